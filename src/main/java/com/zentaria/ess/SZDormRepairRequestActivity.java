/*
 * Collects a dorm repair request and sends it to the server through RepairFormTask. onCreate
 * empties the static photo state in BitmapLoader and requests the category list with TypeListTask.
 * Each category selection then requests that category's subcategories. Task results come back
 * through onListResult, where the flag decides which spinner to fill or which dialog to show.
 * Photos come from the camera (request 199) or the gallery (request 200), both opened from a
 * popup. On submit the photos are Base64-encoded and the submit button stays disabled until
 * onListResult reports back.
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
import android.provider.MediaStore;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.adapter.PhotoGridAdapter;
import com.zentaria.adapter.SpinnerAdapter;
import com.zentaria.model.SpinnerItem;
import com.zentaria.task.RepairFormTask;
import com.zentaria.task.TypeListTask;
import com.zentaria.utilities.AppPrefs;
import com.zentaria.utilities.BitmapLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Screen for filing a dorm repair request: pick a category and subcategory, describe the problem,
 * attach up to three photos, then submit. Photo paths live in the static
 * BitmapLoader.pendingPhotoPaths rather than in this activity.
 */
public class SZDormRepairRequestActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemSelectedListener, ResultListener {

	ImageView backButton, submitButton;
	PopupWindow photoPopupWindow;
	Button takePhotoButton, popupTakePhotoButton, popupFromFileButton;
	GridView photoGrid;
	Spinner categorySpinner, subcategorySpinner;
	EditText descriptionText;
	/**
	 * userAccount and serverCode are set once in onCreate: from the saved login when auto-login is
	 * on, otherwise from the static AppPrefs login fields. The selected names are set by the
	 * spinner callbacks and read again at submit.
	 */
	String userAccount, serverCode, selectedCategory, selectedSubcategory;

	/**
	 * Both lists are replaced by onListResult together with their spinner's adapter, and
	 * onItemSelected indexes them by spinner position, so each must stay the list behind its
	 * spinner's current adapter.
	 */
	public ArrayList categoryItems, subcategoryItems;

	PhotoGridAdapter photoAdapter;
	SpinnerAdapter spinnerAdapter;
	TypeListTask categoryTask;
	RepairFormTask submitTask;

	String encodedPhotos = "";
	/**
	 * Carries the chosen file path from the moment the camera or gallery is launched until
	 * onActivityResult reads it.
	 */
	String pendingPhotoPath = "";
	int photoCount = 0;
	int timeoutSeconds = 30;
	boolean needReload = true;
	HashMap dataMap;
	Handler messageHandler = new RepairRequestHandler(this);

	// Joins the Base64 JPEG data of all selected photos, each followed by a comma
	private static String encodePhotosToBase64() {

		Bitmap bitmap;
		String encodedString = "";
		ByteArrayOutputStream byteStream;

		// A photo whose load throws IOException is skipped, so the result can hold fewer entries
		// than pendingPhotoPaths. Two photos give "A,B," and no photos give "".
		for (int i = 0; i < BitmapLoader.pendingPhotoPaths.size(); i++) {
			try {
				bitmap = BitmapLoader.loadScaledBitmap((String) BitmapLoader.pendingPhotoPaths
						.get(i));
				byteStream = new ByteArrayOutputStream();
				// Quality 100 is the highest JPEG setting.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteStream);
				encodedString += Base64.encodeToString(byteStream.toByteArray(),
						2) + ",";
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return encodedString;
	}

	/**
	 * Runs RefreshDataRunnable on a new background thread each call; onCreate and onRestart both
	 * call it.
	 */
	public final void refreshData() {
		new Thread(new RefreshDataRunnable(this)).start();
	}

	/**
	 * The flag picks the branch: 5 fills the category spinner, 6 fills the subcategory spinner, 1
	 * shows the success dialog, and any other flag shows the first entry's text as a tip.
	 */
	@Override
	public final void onListResult(ArrayList arrayList, int flag) {
		View noticeView;
		AlertDialog noticeDialog;
		if (flag == 5) {
			categoryItems = arrayList;
			spinnerAdapter = new com.zentaria.adapter.SpinnerAdapter(this,
					categoryItems);
			categorySpinner.setAdapter(spinnerAdapter);

		} else if (flag == 6) {
			subcategoryItems = arrayList;
			spinnerAdapter = new com.zentaria.adapter.SpinnerAdapter(this,
					subcategoryItems);
			subcategorySpinner.setAdapter(spinnerAdapter);

		} else if (flag == 1) {
			// The first list entry is read as comma-separated text and its second field is shown,
			// so "x, y" displays "y"; the entry needs at least one comma.
			String ticketNo = arrayList.get(0).toString().split(",")[1]
					.toString().trim();
			noticeView = LayoutInflater.from(this).inflate(
					R.layout.dormrepair_submitsuccess, null);
			noticeDialog = new AlertDialog.Builder(this).create();
			((TextView) noticeView.findViewById(R.id.dormrepair_submit_title))
					.setText(ticketNo);
			FrameLayout fLHistory = (FrameLayout) noticeView
					.findViewById(R.id.dormrepair_submit_lookhistory);
			FrameLayout fLContinue = (FrameLayout) noticeView
					.findViewById(R.id.dormrepair_submit_continue);
			noticeDialog.setView(noticeView);
			// Not cancelable, so back presses and outside taps leave it open; both frame listeners
			// are given the dialog so they can close it.
			noticeDialog.setCancelable(false);
			noticeDialog.show();
			fLHistory.setOnClickListener(new LookHistoryClickListener(this, noticeDialog));
			fLContinue.setOnClickListener(new ContinueRequestClickListener(this, noticeDialog));

			// Re-enables the submit button that onClick disabled before starting the task.
			submitButton.setClickable(true);

		} else {

			String tip = arrayList.get(0).toString().split(",")[1].toString()
					.trim();

			noticeView = LayoutInflater.from(this).inflate(
					R.layout.dorm_notifi_tip, null);
			noticeDialog = new AlertDialog.Builder(this).create();
			LinearLayout knownBtn = (LinearLayout) noticeView
					.findViewById(R.id.notify_known);
			((TextView) noticeView.findViewById(R.id.txt_dorm_info))
					.setText(tip);
			noticeDialog.setView(noticeView);
			noticeDialog.setCancelable(false);
			noticeDialog.show();
			knownBtn.setOnClickListener(new RequestCancelClickListener(this, noticeDialog));

			// Every result except 5 and 6 re-enables submit, so a rejected request can be sent
			// again.
			submitButton.setClickable(true);

		}
	}

	/**
	 * Does nothing; this screen handles task results only in onListResult.
	 */
	@Override
	public final void onBooleanResult(boolean result, int flag) {
	}

	/**
	 * resultCode is not checked. Both branches add pendingPhotoPath to the shared list only if it
	 * loads as a bitmap.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {

		case 199:
			// Once three paths are held, any further result is dropped without a message.
			if (BitmapLoader.pendingPhotoPaths.size() < 3) {
				try {
					// A null bitmap shows the invalid-image toast, and break leaves the switch
					// before the path is added.
					if (BitmapLoader.loadScaledBitmap(pendingPhotoPath) == null
							|| BitmapLoader.loadScaledBitmap(pendingPhotoPath)
									.equals(null)) {
						Toast.makeText(this,
								getString(R.string.dormrepair_invalid_image),
								Toast.LENGTH_SHORT).show();
						break;
					}
					BitmapLoader.pendingPhotoPaths.add(pendingPhotoPath);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			break;

		case 200:
			// Guards against the picker returning no intent, which happens when the user backs
			// out.
			if (BitmapLoader.pendingPhotoPaths.size() < 3 && data != null
					&& !data.equals("")) {
				Uri selectedImageUri = data.getData();
				// Queries the MediaStore DATA column to turn the content URI into a file path;
				// managedQuery ties the cursor's life to this activity.
				String coloumns[] = { MediaStore.Images.Media.DATA };
				Cursor cursor = managedQuery(selectedImageUri, coloumns, null,
						null, null);
				int columnIndex = cursor
						.getColumnIndexOrThrow("_data");
				cursor.moveToFirst();

				String selectedImagePath = cursor.getString(columnIndex);

				if (selectedImagePath != null
						&& selectedImagePath.length() > 0) {
					// Stored in pendingPhotoPath so this branch adds paths the same way the camera
					// branch does.
					pendingPhotoPath = selectedImagePath;
					try {
						if (BitmapLoader.loadScaledBitmap(pendingPhotoPath) == null
								|| BitmapLoader
										.loadScaledBitmap(pendingPhotoPath)
										.equals(null)) {
							Toast.makeText(
									this,
									getString(R.string.dormrepair_invalid_image),
									Toast.LENGTH_SHORT).show();
							break;
						}
						BitmapLoader.pendingPhotoPaths.add(pendingPhotoPath);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Handles the back button, the photo button, both popup buttons and submit, all through this
	 * one listener.
	 */
	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.dormrepair_request_backbtn:
			finish();
			break;

		case R.id.dormrepair_request_takephotobtn:

			// The cap reads pendingPhotoPaths itself, so photos added in onActivityResult count.
			if (BitmapLoader.pendingPhotoPaths.size() >= 3)
				Toast.makeText(this, "您上传照片已经达到上限", Toast.LENGTH_SHORT)
						.show();
			else
				showCamraWindow(view);
			break;

		// Gallery pick returns as request 200; the popup is dismissed once the picker starts.
		case R.id.selectphoto_fromfile:
			Intent intent = new Intent("android.intent.action.PICK",
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
			intent.putExtra("return-data", true);
			startActivityForResult(intent, 200);
			photoPopupWindow.dismiss();
			break;
		// Reads the spinners' current items, using "" when a spinner is empty, rather than relying
		// only on the fields onItemSelected set.
		case R.id.dormrepair_request_submit:
			SpinnerItem selectedCategoryItem = (SpinnerItem) categorySpinner
					.getSelectedItem();
			if (selectedCategoryItem != null)
				selectedCategory = selectedCategoryItem.getName();
			else
				selectedCategory = "";
			SpinnerItem selectedSubcategoryItem = (SpinnerItem) subcategorySpinner
					.getSelectedItem();
			if (selectedSubcategoryItem != null)
				selectedSubcategory = selectedSubcategoryItem.getName();
			else
				selectedSubcategory = "";
			String description = descriptionText.getText().toString().trim();
			// The text is trimmed first, so a description of only spaces is rejected too.
			if (description == "" || description.equals(""))
				Toast.makeText(this, getString(R.string.description_not_null),
						Toast.LENGTH_SHORT).show();
			else {
				encodedPhotos = encodePhotosToBase64();

				// With no photos the encoder returns "", which is sent as ","; two photos give
				// "A,B,".
				if (encodedPhotos.equals(""))
					encodedPhotos = ",";
				// Disabled so repeated taps can't send duplicate requests; onListResult turns it
				// back on.
				submitButton.setClickable(false);
				submitTask = new RepairFormTask(this, userAccount,
						serverCode, selectedCategory, selectedSubcategory,
						description, encodedPhotos);
				submitTask.execute(new Void[0]);
			}
			break;

		case R.id.selectphoto_takephoto:
			// The camera writes the image to the file passed as "output", so its path is kept in
			// pendingPhotoPath for the 199 result. Files are named "<current millis>.JPEG" under
			// zentariaImage on external storage.
			if (Environment.getExternalStorageState().equals("mounted")) {
				File file = new File(Environment.getExternalStorageDirectory()
						+ "/zentariaImage/");
				if (!file.exists())
					file.mkdirs();

				Intent camera = new Intent("android.media.action.IMAGE_CAPTURE");

				File imageFile = new File(file, (new StringBuilder(String
						.valueOf(String.valueOf(System.currentTimeMillis()))))
						.append(".JPEG").toString());

				pendingPhotoPath = imageFile.getPath();

				camera.putExtra("output", Uri.fromFile(imageFile));
				camera.putExtra("android.intent.extra.videoQuality", 0);
				startActivityForResult(camera, 199);
			} else {
				Toast.makeText(this, "没有储存卡", Toast.LENGTH_SHORT).show();
			}
			photoPopupWindow.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * The BitmapLoader photo lists and counter are static and outlive this activity, so they are
	 * reset here to keep an earlier request's photos out of this one.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dormrepair_request_sz);
		if (AppPrefs.isAutoLogin(this)) {
			userAccount = AppPrefs.getUserIdLogin(this);
			serverCode = AppPrefs.getUserFactory(this);
		} else {
			serverCode = AppPrefs.loginFactory;
			userAccount = AppPrefs.loginEmpNo;
		}

		photoAdapter = new PhotoGridAdapter(this);
		BitmapLoader.loadedCount = 0;
		BitmapLoader.pendingPhotoPaths.clear();
		BitmapLoader.cachedBitmaps.clear();
		refreshData();

		photoGrid = (GridView) findViewById(R.id.grd_request_photo);
		// A transparent selector hides the grid's tap highlight.
		photoGrid.setSelector(new ColorDrawable(0));
		photoGrid.setAdapter(photoAdapter);
		photoGrid.setOnItemClickListener(this);

		dataMap = new HashMap();
		categoryItems = new ArrayList();
		subcategoryItems = new ArrayList();
		categorySpinner = (Spinner) findViewById(R.id.dormrepair_request_category);
		categorySpinner.setOnItemSelectedListener(this);
		// The first request passes an empty parent name. Its items reach the category spinner
		// through onListResult, and selecting a category sends the subcategory request.
		categoryTask = new TypeListTask(this, serverCode, "Ws_Get_BigType",
				"", 1);
		categoryTask.execute(new Void[0]);

		subcategorySpinner = (Spinner) findViewById(R.id.dormrepair_request_subcategory);
		subcategorySpinner.setOnItemSelectedListener(this);
		descriptionText = (EditText) findViewById(R.id.dormrepair_request_desctxt);
		descriptionText.addTextChangedListener(new DescriptionTextWatcher(this));

		takePhotoButton = (Button) findViewById(R.id.dormrepair_request_takephotobtn);
		takePhotoButton.setOnClickListener(this);
		submitButton = (ImageView) findViewById(R.id.dormrepair_request_submit);
		submitButton.setOnClickListener(this);
		backButton = (ImageView) findViewById(R.id.dormrepair_request_backbtn);
		backButton.setOnClickListener(this);
	}

	/**
	 * Opens PhotoActivity with the tapped grid position passed as "ID".
	 */
	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		Intent intent = new Intent(this, PhotoActivity.class);
		intent.putExtra("ID", i);
		startActivity(intent);
	}

	/**
	 * A category selection reuses categoryTask to request "Ws_Get_SmallType" for the chosen name
	 * with flag 2, and its result replaces the subcategory list. A subcategory selection only
	 * records the name.
	 */
	@Override
	public void onItemSelected(AdapterView adapterview, View view, int i,
			long l) {
		switch (adapterview.getId()) {
		case R.id.dormrepair_request_category:
			selectedCategory = ((SpinnerItem) categoryItems.get(i)).getName();
			categoryTask = new TypeListTask(this, serverCode,
					"Ws_Get_SmallType", selectedCategory, 2);
			categoryTask.execute(new Void[0]);
			break;

		case R.id.dormrepair_request_subcategory:
			selectedSubcategory = ((SpinnerItem) subcategoryItems.get(i))
					.getName();
			break;
		default:
			break;

		}
	}

	@Override
	public void onNothingSelected(AdapterView adapterview) {
	}

	/**
	 * Runs when the activity comes back after being stopped, for example after the camera, the
	 * gallery or PhotoActivity. It reruns refreshData and records how many photos are now held.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		needReload = true;
		refreshData();
		photoCount = BitmapLoader.pendingPhotoPaths.size();
	}

	/**
	 * Both popup buttons send clicks to this activity's onClick, which dismisses the popup after
	 * launching the camera or gallery. Focusable and outside-touchable let the popup take touches
	 * and close when touched outside.
	 */
	public void showCamraWindow(View view) {
		View camraView = getLayoutInflater().inflate(R.layout.selectphotowindow,
				null);
		photoPopupWindow = new PopupWindow(camraView, -1, -1);

		popupTakePhotoButton = (Button) camraView
				.findViewById(R.id.selectphoto_takephoto);
		popupTakePhotoButton.setOnClickListener(this);
		popupFromFileButton = (Button) camraView
				.findViewById(R.id.selectphoto_fromfile);
		popupFromFileButton.setOnClickListener(this);
		ColorDrawable colordrawable = new ColorDrawable(-1342177280);
		photoPopupWindow.setBackgroundDrawable(colordrawable);
		photoPopupWindow.setOutsideTouchable(true);
		photoPopupWindow.setFocusable(true);
		photoPopupWindow.setAnimationStyle(R.style.myStyle);
		photoPopupWindow.showAtLocation(view, 81, 0, 0);

		// Taps on the popup's root view go to PopupViewClickListener.
		camraView.setOnClickListener(new PopupViewClickListener(this));
	}

}
