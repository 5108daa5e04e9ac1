package com.zentaria.ess;

final class PhotoPageChangeListener2 implements android.support.v4.view.bo
{
  PhotoPageChangeListener2(PhotoActivity paramPhotoActivity)
  {
    this.activity = paramPhotoActivity;
  }

  public final void a(int paramInt)
  {
    // Keeps index at the received value; the delete listener uses index to pick the photo to
    // remove.
    this.activity.index = paramInt;
  }

  public final void a(int paramInt, float paramFloat)
  {
  }

  public final void b(int paramInt)
  {
  }
  
  final PhotoActivity activity;
}
