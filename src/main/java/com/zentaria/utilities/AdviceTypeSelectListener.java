/*
 * Keeps AdvicePage.selectedType in step with the spinner by using the selected position as an
 * index into adviceTypes. When nothing is selected, the previous value stays in place.
 */
package com.zentaria.utilities;

import android.view.View;
import android.widget.AdapterView;

/**
 * 切換意見類型事件
 * 
 */
final class AdviceTypeSelectListener implements
		AdapterView.OnItemSelectedListener {
	final AdvicePage page;

	/**
	 * 自定義構造函數
	 */
	AdviceTypeSelectListener(AdvicePage paramAdvicePage) {
		this.page = paramAdvicePage;
	}

	/**
	 * 切換意見類型
	 */
	public final void onItemSelected(AdapterView paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		this.page.selectedType = this.page.adviceTypes[paramInt];
	}

	/**
	 * 移除意見類型選中狀態
	 */
	public final void onNothingSelected(AdapterView paramAdapterView) {
	}
}
