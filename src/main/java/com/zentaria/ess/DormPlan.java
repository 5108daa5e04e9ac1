/*
 * Shows a dormitory floor plan in a zoomable view. onCreate passes the user id, the plant id and
 * the caller's "Flag" extra to a DormPlanTask. onListResult decodes the Base64 image carried as
 * the name of the first result, or uses a bundled placeholder when none is given.
 */
package com.zentaria.ess;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.zentaria.model.NameOnly;
import com.zentaria.task.DormPlanTask;
import com.zentaria.utilities.AppPrefs;
import com.zentaria.utilities.ZoomImageView;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

public class DormPlan extends BaseActivity implements View.OnClickListener, ResultListener{
	
	ImageView backButton;
	ZoomImageView planView;
	Bitmap planBitmap;
	/**
	 * A placeholder until the first result arrives, when it is replaced by element 0 of the list.
	 */
	NameOnly planData = new NameOnly();
	String planBase64 ="";
	DormPlanTask planTask;
	String userId;
	String plantId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dormrepair_plan);
		if  (AppPrefs.isAutoLogin(this) == true){
			userId = AppPrefs.getUserIdLogin(this);
			plantId = AppPrefs.getUserFactory(this);
		}else {
			userId = AppPrefs.loginEmpNo;
			plantId = AppPrefs.loginFactory;
		}
		String flag = this.getIntent().getStringExtra("Flag");
		backButton = (ImageView) findViewById(R.id.img_back);
		backButton.setOnClickListener(this);
		planView = (ZoomImageView) findViewById(R.id.img_plan);
		
		planTask = new DormPlanTask(this, userId, plantId,flag);
		planTask.execute();
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;

		default:
			break;
		}
	}
	@Override
	public void onListResult(ArrayList list, int taskIndex) {
		// Only element 0 is used, so the result must be non-empty and that element must be a
		// NameOnly.
		planData =(NameOnly) list.get(0);
		
		planBase64 = planData.getName();
		// A null or empty name selects the bundled dorm_nophoto drawable. Otherwise the Base64
		// text becomes bytes and then a stream for decodeStream, which returns null for bytes that
		// are not an image. Base64.decode throws IllegalArgumentException on malformed text.
		if (planBase64 == null || planBase64.equals("")){
			planBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.dorm_nophoto);
		}else {
			planBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(Base64.decode(planBase64, Base64.DEFAULT)));
		}
		planView.setImage(planBitmap);
	}
	@Override
	public void onBooleanResult(boolean success, int taskIndex) {
		
	}

}
