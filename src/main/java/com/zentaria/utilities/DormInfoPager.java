/*
 * Builds the two pages of a dorm-information pager and fills the first one with a resident's data.
 * It also offers two static bitmap helpers. createPages inflates both layouts and caches the first
 * page's TextViews in fields. bindDormInfo writes into those fields, so it must be called after
 * createPages, or the fields are still null.
 */
package com.zentaria.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zentaria.ess.R;
import com.zentaria.model.DormInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * 宿舍信息
 * 
 */
public final class DormInfoPager {

	Context context;
	LayoutInflater inflater;

	String title;

	TextView factoryText;
	TextView districtText;
	TextView locationText;
	TextView liveDateText;
	public TextView phoneText;

	ArrayList pages;

	public DormInfoPager(Context context, LayoutInflater inflater, String title) {
		this.context = context;
		this.inflater = inflater;
		this.title = title;
	}

	/**
	 * 得到初始化UI控件后的页面
	 * 
	 * @return a instance of {@link ArrayList}
	 */
	public ArrayList createPages() {
		// Each call builds fresh views and re-binds the fields, dropping references to earlier
		// pages.
		pages = new ArrayList();

		View mydormPage = inflater.inflate(R.layout.dormrepair_mydorminfo,
				null);
		pages.add(mydormPage);

		View pagePair = inflater.inflate(R.layout.dormrepair_pairpage, null);
		pages.add(pagePair);

		factoryText = (TextView) mydormPage
				.findViewById(R.id.dormrepair_mydorm_factory);
		districtText = (TextView) mydormPage
				.findViewById(R.id.dormrepair_mydorm_district);
		locationText = (TextView) mydormPage
				.findViewById(R.id.dormrepair_mydorm_location);
		liveDateText = (TextView) mydormPage
				.findViewById(R.id.dormrepair_mydorm_livedate);
		phoneText = (TextView) mydormPage
				.findViewById(R.id.dormrepair_mydorm_phone);
		return pages;
	}

	/**
	 * 初始化宿舍信息
	 * 
	 * @param resultDorm
	 */
	public void bindDormInfo(DormInfo resultDorm,String empno) {
		factoryText.setText(resultDorm.getFactory());
		districtText.setText(resultDorm.getDistrict());
		// Joins block, floor and room with dashes, e.g. "A", "3", "301" becomes "A-3-301".
		locationText.setText((new StringBuilder()).append(resultDorm.getBlock())
				.append("-").append(resultDorm.getFloor()).append("-")
				.append(resultDorm.getRoom()).toString());
		liveDateText.setText(resultDorm.getLiveDate());
		// The phone field shows the empno argument.
		phoneText.setText(empno);
	}

	/**
	 * 设置图片最大为100k
	 */
	public static Bitmap compressBitmap(Bitmap bitmap) {
		// Lowers JPEG quality in steps of 10 until the encoding is at most 100 KB or quality drops
		// below 0. For a 250 KB first pass, the loop re-encodes at 100, then 90, 80 and so on. It
		// stops at the first size under the limit, or after quality 0 with whatever size that
		// gives. The result is decoded again, so transparency is lost.
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
		int options = 100;
		while (byteArrayOutputStream.toByteArray().length / 1024 > 100
				&& options >= 0) {
			byteArrayOutputStream.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, options,
					byteArrayOutputStream);
			options -= 10;
		}
		ByteArrayInputStream inputStream = new ByteArrayInputStream(
				byteArrayOutputStream.toByteArray());
		bitmap = BitmapFactory.decodeStream(inputStream, null, null);
		return bitmap;
	}

	public static Bitmap decodeBase64Bitmap(String sourceBase64) {
		Bitmap bitmap = null;
		try {
			// A null or malformed string throws and is caught, and bytes that are not an image
			// make decodeByteArray return null, so every failure yields null.
			byte[] bytes = Base64.decode(sourceBase64, Base64.NO_WRAP);
			bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bitmap;
	}

}
