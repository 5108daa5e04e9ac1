/*
 * Collects a reason and up to three photos for a repair item whose check failed, then submits them
 * with SubmitCheckFailTask. Photos come from the camera (request 199) or the gallery (request
 * 200), are checked by loading them with BitmapLoader.loadScaledBitmap, and are appended to the
 * static BitmapLoader.pendingPhotoPaths list that onCreate clears. A background runnable loads the
 * photos on create and on restart, and the grid's cell after the last cached bitmap opens the
 * photo picker. On commit, encodePhotosBase64 builds a comma-terminated Base64 string. Once
 * commitTimes reaches maxNotifyTimes, a warning dialog is shown instead of running the task
 * directly. onListResult re-enables the commit icon and shows either the returned tip or a failure
 * dialog.
 */
package com.zentaria.ess;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.adapter.PhotoGridWithAddAdapter;
import com.zentaria.utilities.AppPrefs;
import com.zentaria.utilities.BitmapLoader;
import com.zentaria.utilities.DormInfoPager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class DormRepairReback extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, ResultListener {

	private Button takePhotoButton, fromFileButton;
	private ImageView backIcon;
	ImageView commitIcon;
	private String reasonText = "", empId = "", repairNumber = "", photoPaths = "";
	EditText reasonEdit;
	private GridView photoGrid;
	PopupWindow photoPopup;
	int maxLength = 30;
    private String photoPath = "";
    /**
     * Read from the "times" extra, default 0. With maxNotifyTimes 2, counts 0 and 1 submit at
     * once, and 2 or more show the warning dialog first.
     */
    private int commitTimes;
    private int maxNotifyTimes = 2;
    int loadType;
    /**
     * Replaced on every onListResult with the list the task returned.
     */
    ArrayList resultList = new ArrayList();
    ArrayList cachedList = new ArrayList();
    boolean needReload = true;
	
	// Joins the pending photos as Base64 JPEG strings, each followed by a comma
	private static String encodePhotosBase64(){
		int size = BitmapLoader.pendingPhotoPaths.size();
		String imagePaths = "";
		for(int i=0;i<size;i++){
			try {
				Bitmap bitmap = BitmapLoader.loadScaledBitmap((String) BitmapLoader.pendingPhotoPaths.get(i));
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// Quality 100 keeps full JPEG quality. NO_WRAP keeps line breaks out of each
				// string, so commas are the only separators: two photos give "A,B,". A photo that
				// throws IOException is skipped.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				byte[] imageBase64 = baos.toByteArray();
				String encodeImage = Base64.encodeToString(imageBase64, Base64.NO_WRAP);
				imagePaths += encodeImage+",";
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return imagePaths;
	}
	
	DormInfoPager pageAdapter;
	SubmitCheckFailTask commitTask;
	Handler uiHandler = new RepairRebackHandler(this);
	
	
	/**
	 * Reads list.get(1), so the result list needs at least two elements. The dialog cannot be
	 * cancelled and closes only through the notify_known click handled by
	 * RebackResultClickListener.
	 */
	final void showNotifyTip(final ArrayList list)
    {
      View notifyView = LayoutInflater.from(this).inflate(R.layout.dorm_notifi_tip, null);
      AlertDialog alert = new AlertDialog.Builder(this).create();
      LinearLayout notifyLayout = (LinearLayout)notifyView.findViewById(R.id.notify_known);
      TextView infoTextView = (TextView)notifyView.findViewById(R.id.txt_dorm_info);
      infoTextView.setText(list.get(1).toString());
      alert.setView(notifyView);
      alert.setCancelable(false);
      alert.show();
      notifyLayout.setOnClickListener(new RebackResultClickListener(this,alert));
    }
	
	/**
	 * Reuses the tip layout with a fixed failure text, and uses a different click listener for its
	 * button.
	 */
	final void showCommitFailTip()
	{
      View notifyView = LayoutInflater.from(this).inflate(R.layout.dorm_notifi_tip, null);
      AlertDialog alert = new AlertDialog.Builder(this).create();
      LinearLayout notifyLayout = (LinearLayout)notifyView.findViewById(R.id.notify_known);
      TextView infoTextView = (TextView)notifyView.findViewById(R.id.txt_dorm_info);
      infoTextView.setText(getString(R.string.dormrepair_commit_fail));
      alert.setView(notifyView);
      alert.setCancelable(false);
      alert.show();
      notifyLayout.setOnClickListener(new RebackCancelClickListener(this,alert));
	}

    private void loadPhotos()
    {
      // Starts a new thread on every call; both onCreate and onRestart call it.
      new Thread(new RebackImageLoaderRunnable(this)).start();
    }

	@Override
	public final void onListResult(ArrayList resultList, int type) {
		loadType = type;
		this.resultList = resultList;
		// Type 1 is treated as success and shows the returned tip, while any other type shows the
		// failure dialog. Both paths re-enable the commit icon that onClick disabled.
		if(loadType==1)
		{
			commitIcon.setClickable(true);
			showNotifyTip(resultList);
		}
		else
		{
			commitIcon.setClickable(true);
			showCommitFailTip();
		}
	}
	
	@Override
	public final void onBooleanResult(boolean isRequesting, int type) {
		
	}
	
	  @Override
	  protected void onActivityResult(int requestCode, int resultCode, Intent data)
	  {
	    super.onActivityResult(requestCode, resultCode, data);
	    switch (requestCode)
	    {
	    case 199: 
	      // photoPath was set in onClick before the camera launched. A photo is added only if
	      // fewer than three are pending and the camera returned RESULT_OK; a load failure shows
	      // the invalid-image toast.
	      if ((BitmapLoader.pendingPhotoPaths.size() < 3) && (resultCode == RESULT_OK)) {
	        try {
	          if ((BitmapLoader.loadScaledBitmap(photoPath) == null) || (BitmapLoader.loadScaledBitmap(photoPath).equals(null))){
	            Toast.makeText(this, getString(R.string.dormrepair_invalid_image), Toast.LENGTH_SHORT).show();
	          }
	          else
	          {
	        	BitmapLoader.pendingPhotoPaths.add(photoPath);
	          }
	        }
	        catch (IOException e)
	        {
	          e.printStackTrace();
	          Toast.makeText(this, getString(R.string.dormrepair_invalid_image), Toast.LENGTH_SHORT).show();
	        }
	      }
	      break;
	    case 200: 
	      if ((BitmapLoader.pendingPhotoPaths.size() < 3) && (resultCode == RESULT_OK) && (data != null) && (!data.equals("")))
	      {
	        Uri selectedImage = data.getData();
	        // Queries the "_data" column for the file path. A null cursor, a missing column or an
	        // empty cursor gives a null path, and then nothing is added.
	        String[] filePathColumn = { "_data" };
	        Cursor cursor = managedQuery(selectedImage, filePathColumn, null, null, null);
	        int columnIndex = cursor == null ? -1 : cursor.getColumnIndex(filePathColumn[0]);
	        String picturePath = (columnIndex >= 0 && cursor.moveToFirst()) ? cursor.getString(columnIndex) : null;
	        if ((picturePath != null) && (picturePath.length() > 0)) {
	          photoPath = picturePath;
	          try
	          {
	            if ((BitmapLoader.loadScaledBitmap(photoPath) == null) || (BitmapLoader.loadScaledBitmap(photoPath).equals(null))){
	              Toast.makeText(this, getString(R.string.dormrepair_invalid_image), Toast.LENGTH_SHORT).show();
	            }
	            else
	            {
	              BitmapLoader.pendingPhotoPaths.add(photoPath);
	            }
	          }
	          catch (IOException e)
	          {
	            // Here an IOException is only logged, whereas the camera branch also shows a
	            // toast.
	            e.printStackTrace();
	          }
	        }
	      }
	      break;
	    }
	  }
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.dormrepair_commit:
			reasonText = reasonEdit.getText().toString();
			// A non-empty reason is required; otherwise a toast is shown and nothing is submitted.
			if (!reasonText.equals("") && reasonText!=null) {
				photoPaths = encodePhotosBase64();
				if(photoPaths.equals("")){
					// With no photos the field becomes "," rather than empty.
					photoPaths = ",";
				}
        		commitTask = new SubmitCheckFailTask(this,empId,repairNumber,reasonText,photoPaths);
    			// Disabled so that further taps do nothing until onListResult re-enables the icon.
    			commitIcon.setClickable(false);
    			if(commitTimes<maxNotifyTimes)
    			{
    				commitTask.execute();
    			}
    			else
    			{
    				View reasonView = LayoutInflater.from(this).inflate(R.layout.dorm_notifi_commit, null);
    				AlertDialog alert = new AlertDialog.Builder(this).create();
    				FrameLayout commitLayout = (FrameLayout)reasonView.findViewById(R.id.notify_commit_now);
    				FrameLayout delayLayout = (FrameLayout)reasonView.findViewById(R.id.notify_commit_wait);
    				TextView infoTextView = (TextView)reasonView.findViewById(R.id.txt_dorm_info);
    				infoTextView.setText(getString(R.string.dormrepair_reback_warning));
    				alert.setView(reasonView);
    				// The warning cannot be dismissed with back, so one of its two buttons must be
    				// tapped.
    				alert.setCancelable(false);
    				alert.show();
    				commitLayout.setOnClickListener(new RebackSubmitClickListener(this,alert));
    				delayLayout.setOnClickListener(new RebackDismissDialogClickListener(this,alert));
    			}
			}
			else {
				Toast.makeText(this, "未通过原因描述不能为空，请填写", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.selectphoto_takephoto:
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			{
				// Creates the folder on external storage if needed and names the file after the
				// current milliseconds. The "output" extra tells the camera where to write the
				// image, and photoPath remembers that file for the 199 result.
				File file = new File(Environment.getExternalStorageDirectory() + "/zentariaImage/");
				if (!file.exists()) {
					file.mkdirs();
				}
				Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
				File photo = new File(file, String.valueOf(System.currentTimeMillis()) + ".JPEG");
				photoPath = photo.getPath();
				intent.putExtra("output", Uri.fromFile(photo));
				intent.putExtra("android.intent.extra.videoQuality", 0);
				startActivityForResult(intent, 199);
			} 
			else {
				Toast.makeText(this, "没有储存卡", Toast.LENGTH_LONG).show();
			}
			// The picker popup is dismissed whether or not the camera was launched.
			photoPopup.dismiss();
			break;
		case R.id.selectphoto_fromfile:
			// Asks any image provider for content, and the chosen URI is resolved to a file path
			// in onActivityResult under request 200.
			Intent intent = new Intent("android.intent.action.GET_CONTENT");
			intent.setType("image/*");
			intent.putExtra("return-data", true);
			intent.putExtra("crop", true);
			startActivityForResult(intent, 200);
			photoPopup.dismiss();
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    if (AppPrefs.isAutoLogin(this)) {
	      this.empId = AppPrefs.getUserIdLogin(this);
	    } else {
	      this.empId = AppPrefs.loginEmpNo;
	    }
		setContentView(R.layout.dormrepair_reback);		
		Intent resonIntent = getIntent();
		repairNumber = resonIntent.getStringExtra("listNumber");
		commitTimes = resonIntent.getIntExtra("times", 0);
		reasonEdit = (EditText) this.findViewById(R.id.dorm_reback_reason);
		reasonEdit.addTextChangedListener(new RebackTextWatcher(this));
		backIcon = (ImageView) this.findViewById(R.id.img_back);
		backIcon.setOnClickListener(this);
		commitIcon = (ImageView) this.findViewById(R.id.dormrepair_commit);
		commitIcon.setOnClickListener(this);
		pageAdapter = new DormInfoPager(this,getLayoutInflater(),empId);
		photoAdapter = new PhotoGridWithAddAdapter(this);
		// Resets the shared static BitmapLoader state, so photos from an earlier visit do not
		// carry over; this must happen before loadPhotos starts.
		BitmapLoader.loadedCount = 0;
		BitmapLoader.pendingPhotoPaths.clear();
		BitmapLoader.cachedBitmaps.clear();
		loadPhotos();
		photoGrid = (GridView) findViewById(R.id.grd_reback_photo);
		photoGrid.setSelector(new ColorDrawable(0));
		photoGrid.setAdapter(photoAdapter);
		photoGrid.setOnItemClickListener(this);
	}

	PhotoGridWithAddAdapter photoAdapter;

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The cell at cachedBitmaps.size() is the add cell. With two photos, positions 0 and 1
		// open PhotoActivity with that index as "ID", and position 2 opens the picker.
		if (position == BitmapLoader.cachedBitmaps.size()) {
			showCamraWindow(view);
		} 
	    else
	    {
	        Intent intent = new Intent(this, PhotoActivity.class);
	        intent.putExtra("ID", position);
	        startActivity(intent);
	    }
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads on return from the camera, gallery or preview, so the grid reflects
		// pendingPhotoPaths.
		needReload = true;
	    loadPhotos();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void showCamraWindow(View view) {
		View layout = getLayoutInflater().inflate(R.layout.selectphotowindow, null);
		// Both sizes are -1 (MATCH_PARENT), so the popup covers the whole window.
		photoPopup = new PopupWindow(layout, -1, -1);
		takePhotoButton = (Button) layout.findViewById(R.id.selectphoto_takephoto);
		takePhotoButton.setOnClickListener(this);
		fromFileButton = (Button) layout.findViewById(R.id.selectphoto_fromfile);
		fromFileButton.setOnClickListener(this);
		ColorDrawable dw = new ColorDrawable(-1342177280);
		photoPopup.setBackgroundDrawable(dw);
		// Outside touches and focus let the popup close on an outside tap or back press; a tap on
		// its own background is handled by RebackDismissClickListener.
		photoPopup.setOutsideTouchable(true);
		photoPopup.setFocusable(true);
		photoPopup.setAnimationStyle(R.style.myStyle);
		photoPopup.showAtLocation(view, 81, 0, 0);
		layout.setOnClickListener(new RebackDismissClickListener(this));
	}
}
