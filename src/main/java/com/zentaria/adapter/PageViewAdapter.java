package com.zentaria.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages come straight from pageViews; the list is held, not copied.
 */
public final class PageViewAdapter extends android.support.v4.view.aa 
{
	public List pageViews;  
	public PageViewAdapter(ArrayList pageViewList) 
	{
		this.pageViews = pageViewList;
	}
	

	@Override  
	public int a() 
	{
		return pageViews.size();
	}

	
	@Override  
    public boolean a(View view, Object object)
	{
		// This holds because a(View, int) returns the page view itself as its key.
		return view == object;
	}
	
	
	@Override  
    public void b(View view, int position)
	{
		((ViewPager) view).removeView((View) pageViews.get(position));
	}

	
	@Override  
    public Object a(View view, int position)
	{
		((ViewPager) view).addView((View) pageViews.get(position), 0);
		return pageViews.get(position);
	}

}
