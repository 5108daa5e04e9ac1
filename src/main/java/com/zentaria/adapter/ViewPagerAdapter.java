package com.zentaria.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/** ViewPager View Adapter */
public final  class ViewPagerAdapter extends android.support.v4.view.PagerAdapter{
	
	public List views;

	/**
	 * Views are used by position. instantiateItem adds views.get(position) at child index 0 and
	 * returns that view as the page key, and destroyItem removes it again.
	 */
	public ViewPagerAdapter(List views) {
		super();
		this.views = views;
	}
	/** 
     * 归还viewpager页面 
     */  
    @Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View)views.get(position));
	}
	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity test matches instantiateItem: a page key is its own view.
		return view == object;
	}

    @Override
	public Object instantiateItem(View container, int position) {
		((ViewPager)container).addView((View)views.get(position), 0);
		return views.get(position);
	}
    

}
