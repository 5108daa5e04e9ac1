/*
 * Shows the bitmaps held in AppState.items as a full-screen swipeable gallery. Each bitmap is
 * wrapped in a black-backed ImageView, and the views are handed to a PhotoPagerAdapter. The pager
 * opens at the "POSITION" extra, and the view list is cleared when the activity is destroyed.
 */
package com.zentaria.ess;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class DormRepairBigPhoto extends BaseActivity {
	private ViewPager viewPager;  
	private PhotoPagerAdapter pagerAdapter;  
	private int position;  
	/**
	 * Stays null until the loop adds its first view, so an empty AppState.items gives the adapter
	 * null.
	 */
	private ArrayList photoViews = null ;
	/**
	 * Built at field initialisation with this activity, before onCreate attaches it to the pager.
	 */
	private android.support.v4.view.ViewPager.OnPageChangeListener pageListener = new PhotoPageChangeListener(this);
	RelativeLayout photoLayout;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);
		photoLayout = (RelativeLayout) findViewById(R.id.photo_relativeLayout);
		photoLayout.setVisibility(View.GONE);
		// Defaults to 0 when the caller gives no "POSITION".
		this.position = getIntent().getIntExtra("POSITION", 0); 

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setOnPageChangeListener(pageListener);

		Bitmap item;
		for (int i = 0; i < AppState.items.size(); i++) {
			// The cast requires every element of AppState.items to be a Bitmap.
			item = (Bitmap) AppState.items.get(i);
			if (photoViews == null)
				photoViews = new ArrayList();
			ImageView iv = new ImageView(this);
			iv.setBackgroundColor(Color.BLACK);
			iv.setImageBitmap(item);
			iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			photoViews.add(iv); 
		}

		pagerAdapter = new PhotoPagerAdapter(this, photoViews);
		viewPager.setAdapter(pagerAdapter);
		// Called after setAdapter so the requested index has a page to select.
		viewPager.setCurrentItem(position);

	}
	@Override  
    protected void onDestroy() {  
        super.onDestroy();  
        // The null check covers the case where AppState.items was empty and no list was ever
        // created.
        if (photoViews != null)
            photoViews.clear();
    }  
}
