/*
 * Shows one photo full screen, decoded from the Base64 string in the "BPSTRING" intent extra.
 * Tapping the surrounding layout closes the screen.
 */
package com.zentaria.ess;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class DormChumBigPhoto extends BaseActivity implements View.OnClickListener{
	
	private ImageView photoView;
	private LinearLayout backLayout;
	private String photoBase64 = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dorm_chum_big_photo);
		photoView = (ImageView) findViewById(R.id.dorm_chum_big_photo);
		backLayout = (LinearLayout) findViewById(R.id.dorm_chum_big_photo_layout);
		backLayout.setOnClickListener(this);
		
		Intent intent =  getIntent();
		photoBase64 = intent.getStringExtra("BPSTRING");
		photoView.setImageBitmap(decodeBase64Bitmap(photoBase64));
	}
	
	/**
	 * Decodes the text with Base64.DEFAULT, then decodes the bytes with BitmapFactory. A null or
	 * malformed string throws, and that exception is swallowed, leaving img null. BitmapFactory
	 * also returns null for bytes that are not an image. Either way the ImageView receives null
	 * and shows nothing.
	 */
	private static Bitmap decodeBase64Bitmap(String base64String){
        byte[] imageAsBytes = null;
        Bitmap img = null;
        try{
            imageAsBytes = Base64.decode(base64String, Base64.DEFAULT);
            img = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
        }
        catch (Exception ex){
        }
        return img;
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dorm_chum_big_photo_layout:
			DormChumBigPhoto.this.finish();
			break;

		default:
			break;
		}
	}

}
