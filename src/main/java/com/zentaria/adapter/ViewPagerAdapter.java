package com.zentaria.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/** ViewPager View Adapter */
public final  class ViewPagerAdapter extends android.support.v4.view.aa{
	
	public List views;

	/**
	 * Views are used by position. a(View,int) adds views.get(position) at child index 0 and
	 * returns that view as the page key, and b removes it again.
	 */
	public ViewPagerAdapter(List views) {
		super();
		this.views = views;
	}
	/** 
     * 归还viewpager页面 
     */  
    @Override
	public void b(View container, int position) {
		((ViewPager) container).removeView((View)views.get(position));
	}
	@Override
	public int a() {
		return views.size();
	}

	@Override
	public boolean a(View view, Object object) {
		// Identity test matches a(View,int): a page key is its own view.
		return view == object;
	}

    @Override
	public Object a(View container, int position) {
		((ViewPager)container).addView((View)views.get(position), 0);
		return views.get(position);
	}
    

}
