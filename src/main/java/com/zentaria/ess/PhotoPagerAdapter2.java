/*
 * Pager adapter over a list of ready-made views, whose count is cached when items are set.
 */
package com.zentaria.ess;

import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

final class PhotoPagerAdapter2 extends android.support.v4.view.PagerAdapter
{
  public PhotoPagerAdapter2(PhotoActivity context, ArrayList<View> items)
  {
	super();
    this.items = items;
    activity = context;
    // A null list is treated as empty, with a count of 0.
    if (items == null)
      count = 0;
    else 
      count = items.size();
    
  }

  public final int getCount()
  {
    return this.count;
  }

  public final Object instantiateItem(View paramView, int paramInt)
  {
    try
    {
      ((ViewPager)paramView).addView((View)this.items.get(paramInt % this.count), 0);
    }
    catch (Exception localException)
    {
    }
    // Positions are taken modulo count, so with 3 items, position 4 maps to item 1.
    return this.items.get(paramInt % this.count);
  }

  /**
   * The cached count changes only here, so notifyDataSetChanged must follow for the pager to see
   * the new size.
   */
  public final void setItems(ArrayList<View> items)
  {
    this.items = items;
    int count;
    if (items == null)
      count = 0;
    else 
      count = items.size();
    this.count = count;
   
  }

  public final boolean isViewFromObject(View paramView, Object paramObject)
  {
    // instantiateItem returns the view itself, so matching by identity is enough.
    return paramView == paramObject;
  }

  public final int getItemPosition(Object object)
  {
    // -2 is POSITION_NONE, which makes the pager recreate every page after a change; a delete
    // shifts the later views down by one.
    return -2;
  }

  public final void destroyItem(View paramView, int paramInt, Object object)
  {
    ((ViewPager)paramView).removeView((View)this.items.get(paramInt % this.count));
  }
  
  final PhotoActivity activity;


  private int count;
  private ArrayList<View> items;

}
