/*
 * Shows a four-page introduction in a ViewPager. Tapping any of the first three pages moves to the
 * next one, and the start button on the last page records that the introduction has been seen and
 * closes the screen.
 */
package com.zentaria.ess;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.zentaria.adapter.ViewPagerAdapter;
import com.zentaria.utilities.AppPrefs;

import java.util.ArrayList;

public class Help extends BaseActivity implements View.OnClickListener {
	private ViewPager pager;
	private ArrayList pages;

	private View page1;
	private View page2;
	private View page3;
	private View page4;
	private ImageView startButton;
	private LayoutInflater inflater;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Cases 0, 1 and 2 are the ids given to the first three pages in onCreate, not layout
		// resource ids.
		case 0:
			pager.setCurrentItem(pager.getCurrentItem() + 1);
			break;
		case 1:
			pager.setCurrentItem(pager.getCurrentItem() + 1);
			break;
		case 2:
			pager.setCurrentItem(pager.getCurrentItem() + 1);
			break;
		case R.id.img_start_use:
			AppPrefs.markFirstTimeDone(this);
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		inflater = getLayoutInflater();
		
		pager = (ViewPager)findViewById(R.id.help_pager);
		pages = new ArrayList();
		page1 = inflater.inflate(R.layout.help_page1, null);
		page1.setId(0);
		page1.setOnClickListener(this);
		pages.add(page1);
		page2 = inflater.inflate(R.layout.help_page2, null);
		page2.setId(1);
		page2.setOnClickListener(this);
		pages.add(page2);
		page3 = inflater.inflate(R.layout.help_page3, null);
		page3.setId(2);
		page3.setOnClickListener(this);
		pages.add(page3);
		// The fourth page gets no id or page click listener; it can only be left through its start
		// button or by swiping back.
		page4 = inflater.inflate(R.layout.help_page4, null);
		startButton = (ImageView)page4.findViewById(R.id.img_start_use);
		startButton.setOnClickListener(this);
		pages.add(page4);

		pager.setAdapter(new ViewPagerAdapter(pages));
		pager.setCurrentItem(0);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
