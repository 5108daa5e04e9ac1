/*
 * Feeds a fixed list of pre-built page views to a ViewPager: instantiateItem adds the view for a
 * position to the pager and returns that same view as the page key, and destroyItem removes it
 * again.
 */
package com.zentaria.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class PageViewAdapter extends android.support.v4.view.PagerAdapter 
{
	public List pageViews;  
	public PageViewAdapter(ArrayList pageViewList) 
	{
		// The list is stored, not copied, and each element must be a View because both add and
		// remove cast it.
		this.pageViews = pageViewList;
	}
	

	@Override  
	public int getCount() 
	{
		return pageViews.size();
	}

	
	@Override  
    public boolean isViewFromObject(View view, Object object)
	{
		// This holds because instantiateItem returns the page view itself as its key.
		return view == object;
	}
	
	
	@Override  
    public void destroyItem(View view, int position, Object object)
	{
		((ViewPager) view).removeView((View) pageViews.get(position));
	}

	
	@Override  
    public Object instantiateItem(View view, int position)
	{
		((ViewPager) view).addView((View) pageViews.get(position), 0);
		return pageViews.get(position);
	}

}
