/*
 * Keeps PhotoActivity.index equal to the selected page, so the delete handler removes the bitmap,
 * path and view the user is looking at.
 */
package com.zentaria.ess;

final class PhotoPageChangeListener2 implements android.support.v4.view.ViewPager.OnPageChangeListener
{
  PhotoPageChangeListener2(PhotoActivity paramPhotoActivity)
  {
    this.activity = paramPhotoActivity;
  }

  public final void onPageSelected(int paramInt)
  {
    this.activity.index = paramInt;
  }

  public final void onPageScrolled(int paramInt, float paramFloat, int offsetPixels)
  {
  }

  public final void onPageScrollStateChanged(int paramInt)
  {
  }
  
  final PhotoActivity activity;
}
