/*
 * Shows a list of ready-made Views as pages of a ViewPager for DormRepairBigPhoto. It adds a photo
 * view when a page is created and removes it when the page is destroyed.
 */
package com.zentaria.ess;

import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

final class PhotoPagerAdapter extends android.support.v4.view.PagerAdapter
{
	/**
	 * Fixed at construction from the list size, or 0 for a null list, so later changes to the list
	 * are not seen.
	 */
	private int count;
	private ArrayList photos;
	
	public PhotoPagerAdapter(DormRepairBigPhoto paramDormRepairBigPhoto, ArrayList paramArrayList)
	{
		photos = paramArrayList;
		if (photos == null)
		{
			count = 0;
		}
		else
		{
			count = photos.size();
		}
	}

	@Override
	public final int getCount()
	{
		return this.count;
	}

	@Override
	public final Object instantiateItem(View paramView, int paramInt)
	{
		try
		{
			((ViewPager) paramView).addView((View)this.photos.get(paramInt % this.count), 0);
			return this.photos.get(paramInt % this.count);
		}
		catch (Exception e)
		{
			return this.photos.get(paramInt % this.count);
		} 

	}

	@Override
	public final boolean isViewFromObject(View paramView, Object paramObject)
	{
		return (paramView == paramObject);
	}
	@Override
	public final int getItemPosition(Object object)
	{
		// -2 is PagerAdapter.POSITION_NONE, so every page is rebuilt on notifyDataSetChanged.
		return -2;
	}
	@Override
	public final void destroyItem(View paramView, int paramInt, Object object)
	{
		((ViewPager) paramView).removeView((View)this.photos.get(paramInt % this.count));
	}
}
