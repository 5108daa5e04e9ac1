/*
 * Presents two help pages in a ViewPager, with a header for each page. Tapping a header highlights
 * it with white text and a visible bar, while the other header turns to the clicked colour and
 * hides its bar; the tap then jumps the pager to the matching page. The page views come from
 * CommonQuestionPage.buildPages, and HelpCenterPageListener receives page changes.
 */
package com.zentaria.ess;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentaria.utilities.BannerPagerAdapter;
import com.zentaria.utilities.CommonQuestionPage;

import java.util.ArrayList;

public class HelpCenter extends BaseActivity implements View.OnClickListener{

	FrameLayout commonQuestionLayout, foxAiLayout;
	TextView commonQuestionText, foxAiText;
	ImageView commonQuestionBar, foxAiBar;
	ViewPager functionPager;
	private ArrayList pageViews;
	
	CommonQuestionPage pageFactory;
	
	ImageView backImage;
	
	/**
	 * The two select methods are mirror images, and each leaves exactly one header white with its
	 * bar visible. Bars use INVISIBLE rather than GONE, so each header keeps its layout size.
	 */
	final void selectCommonQuestion() {
		commonQuestionText.setTextColor(getResources().getColor(R.color.white));
    	commonQuestionBar.setVisibility(View.VISIBLE);
    	
    	foxAiText.setTextColor(getResources().getColor(R.color.new_page_clicked));
    	foxAiBar.setVisibility(View.INVISIBLE);
    }
    
    final void selectFoxAi() {
    	commonQuestionText.setTextColor(getResources().getColor(R.color.new_page_clicked));
    	commonQuestionBar.setVisibility(View.INVISIBLE);
    	
    	foxAiText.setTextColor(getResources().getColor(R.color.white));
    	foxAiBar.setVisibility(View.VISIBLE);
    }

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.img_back:
			finish();
			break;
		case R.id.layout_common_question:
			selectCommonQuestion();
			// Indices 0 and 1 must match the order of the views returned by buildPages.
			functionPager.setCurrentItem(0);
			break;
		case R.id.layout_fox_ai:
			selectFoxAi();
			functionPager.setCurrentItem(1);
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_center);
		
		pageFactory = new CommonQuestionPage(this);
		functionPager = (ViewPager)findViewById(R.id.pager_function);
		backImage = (ImageView)findViewById(R.id.img_back);
		backImage.setOnClickListener(this);
		
		commonQuestionLayout = (FrameLayout)findViewById(R.id.layout_common_question);
		commonQuestionLayout.setOnClickListener(this);
		foxAiLayout = (FrameLayout)findViewById(R.id.layout_fox_ai);
		foxAiLayout.setOnClickListener(this);
		commonQuestionText = (TextView)findViewById(R.id.tv_common_question);
		foxAiText = (TextView)findViewById(R.id.tv_fox_ai);
		commonQuestionBar = (ImageView)findViewById(R.id.img_common_q_bar);
		foxAiBar = (ImageView)findViewById(R.id.img_fox_ai_bar);
		
		pageViews = pageFactory.buildPages(getLayoutInflater());
		
		functionPager.setAdapter(new BannerPagerAdapter(pageViews));
		functionPager.setOnPageChangeListener(new HelpCenterPageListener(HelpCenter.this));
		
		// Page 0 is shown first, but this method does not call selectCommonQuestion, so the
		// headers start with whatever the layout file sets.
		functionPager.setCurrentItem(0);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
}
