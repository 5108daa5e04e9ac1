/*
 * Displays one repair record from the replies to two background requests started in onCreate, all
 * delivered to onListResult and told apart by request code. The replies carry the detail fields,
 * the failure and mend lists, the first three photos and, when the extension is first opened, an
 * extended photo grid. Intent extras choose the record number and whether the screen runs in check
 * mode. In check mode, pass starts a result-setting task and fail loads reasons on a thread, then
 * offers them in a dialog. Photos are decoded from base64, shrunk and shown, and tapping one opens
 * DormRepairBigPhoto with a position index.
 */
package com.zentaria.ess;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.adapter.FailDetailAdapter;
import com.zentaria.adapter.MendDetailAdapter;
import com.zentaria.model.CodedRecord;
import com.zentaria.model.DetailItem;
import com.zentaria.model.NoPassReasonItem;
import com.zentaria.task.DetailImageTask;
import com.zentaria.task.DetailInfoTask;
import com.zentaria.task.SetCheckResultTask;
import com.zentaria.utilities.AppPrefs;
import com.zentaria.utilities.DormInfoPager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Shows one repair record with its check details, failure and mend lists and photos. The pass/fail
 * controls appear only when CheckState equals the "我要验收" value. Every photo decoded here is
 * appended to AppState.items, and onDestroy empties that cache.
 */
public class SZDormRepairCheckDetail extends BaseActivity implements View.OnClickListener, ResultListener {
	
	ImageView backButton, successButton, failButton, photoExtendIcon, photoOne, photoTwo, photoThree, unqualifyIcon, mendIcon;
	LinearLayout mainLayout, unqualifyArea, mendArea, unqualifyTitleLayout, mendTitleLayout, photoArea, photoAreaTitle;
	RelativeLayout checkResultLayout;
	EditText timeEdit, numberEdit, categoryEdit, descriptionEdit;
	TextView checkTitleView, repairTitleView, themeView, repairStateView;
	ListView unqualifyList, mendList;
	/**
	 * Each flag records whether its section is expanded, so the next tap on its title goes the
	 * other way; all start collapsed.
	 */
	boolean unqualifyExpanded=false, mendExpanded=false, photoExpanded=false;
	FixLinearLayout photoGrid;
	String repairNumber, checkState, repairState;
	DormInfoPager imageLoader;
	String factory, empNo, photoUrls;
	/**
	 * Holds the comma-split base64 strings of the batch being decoded; each entry is blanked once
	 * its bitmap exists.
	 */
	String[] photoPaths;
	/**
	 * photoBitmaps holds bitmaps only while the first photo batch is decoded and is emptied at its
	 * end; extendPhotoList keeps the last extended-photo reply.
	 */
	ArrayList photoBitmaps, extendPhotoList, extraList;
	DetailInfoTask checkTask;
	DetailImageTask repairTask;
	/**
	 * Built in the constructor with this activity, so it exists before onCreate runs.
	 */
	Handler handler;
	String reasonCode = "";
	/**
	 * Counts extended-photo fetches; only its zero value is tested, so at most one fetch is sent
	 * per screen.
	 */
	int loadCount;

	public SZDormRepairCheckDetail() {
		super();
		handler = new DormRepairCheckHandler(this);
	}
	
	/**
	 * The dialog cannot be cancelled by back or by outside taps, so leaving it goes through the
	 * listener set on notify_known, which receives flag (1 or -1 from onListResult) and the
	 * dialog.
	 */
	private void showNoticeDialog(final int flag, String text) {
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.dorm_notifi_tip, null);
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		LinearLayout notifyHide = (LinearLayout) view.findViewById(R.id.notify_known);
		TextView dormNotice = (TextView) view.findViewById(R.id.txt_dorm_info);
		dormNotice.setText(text);
		dialog.setView(view);
		dialog.setCancelable(false);
		dialog.show();
		notifyHide.setOnClickListener(new DialogCancelClickListener(this, flag, dialog));
	}
	
	// Stretches the list so that all of its rows are shown at once
	private static void setListViewHeight(ListView list) {
		if (list != null) {
			ListAdapter adapter = list.getAdapter();
			if (adapter != null) {
				int sizeTotal = 0;
				for (int i = 0; i < adapter.getCount(); i++) {
					// Each row view is built fresh and measured with spec 0, which is UNSPECIFIED,
					// so it reports its natural height.
					View view = adapter.getView(i, null, list);
					view.measure(0, 0);
					sizeTotal += view.getMeasuredHeight();
				}
				ViewGroup.LayoutParams lParams = list.getLayoutParams();
				// Example: three rows of 60 px with a 2 px divider give 180 + 2 * 2 = 184 px;
				// dividers sit only between rows, hence count - 1.
				lParams.height = sizeTotal + (list.getDividerHeight() * (adapter.getCount() - 1));
				list.setLayoutParams(lParams);
			}
		}
	}
	
	/**
	 * Needs at least three reasons, because entries 0 to 2 fill the three fixed radio buttons and
	 * any further entries are ignored. The fail button, disabled when tapped, becomes clickable
	 * again once this dialog is shown.
	 */
	static void showNoPassReasonDialog(SZDormRepairCheckDetail detail, ArrayList reasons) {
		AlertDialog dialog = new AlertDialog.Builder(detail).create();
		dialog.setCanceledOnTouchOutside(true);
		View view = LayoutInflater.from(detail).inflate(R.layout.diaquality_alert, null);
		RadioButton firstReason = (RadioButton) view.findViewById(R.id.radio0);
		firstReason.setText(((NoPassReasonItem)reasons.get(0)).getReason());
		RadioButton secondReason = (RadioButton) view.findViewById(R.id.radio1);
		secondReason.setText(((NoPassReasonItem)reasons.get(1)).getReason());
		RadioButton thirdReason = (RadioButton) view.findViewById(R.id.radio2);
		thirdReason.setText(((NoPassReasonItem)reasons.get(2)).getReason());
		TextView confirmView = (TextView) view.findViewById(R.id.tv_confirm);
		TextView cancelView = (TextView) view.findViewById(R.id.tv_cancel);
		dialog.setView(view);
		dialog.show();
		// The confirm listener receives all three buttons together with the full reason list.
		confirmView.setOnClickListener(new ReasonSelectClickListener(detail, firstReason, reasons, secondReason, thirdReason, dialog));
		cancelView.setOnClickListener(new DismissDialogClickListener(detail, dialog));
		detail.failButton.setClickable(true);
	}
	
	/**
	 * Only the first record's name is read, as comma-separated base64 images. Each decoded bitmap
	 * is appended to AppState.items. Each view's click listener receives its index i within
	 * this batch.
	 */
	private void showPhotos(ArrayList photoList) {
		photoGrid.removeAllViews();
		photoUrls = ((CodedRecord)photoList.get(0)).getName();
		if (photoUrls != null && !photoUrls.equals("")) {
			photoGrid.setVisibility(View.VISIBLE);
			photoGrid.availableWidth = getWindowManager().getDefaultDisplay().getWidth();
			photoGrid.setItemHeight();
			photoGrid.setItemWidth();
			photoPaths = photoUrls.split(",");
			for(int i=0; i<photoPaths.length; i++) {
				Bitmap bm = imageLoader.decodeBase64Bitmap(photoPaths[i]);
				ImageView image = new ImageView(SZDormRepairCheckDetail.this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				image.setPadding(10, 10, 10, 10);
				image.setLayoutParams(params);
				image.setImageBitmap(bm);
				// Blanking each decoded string here, and photoUrls after the loop, drops these
				// references once the bitmaps exist.
				photoPaths[i] = "";
				photoGrid.addView(image);
				AppState.items.add(bm);
				image.setOnClickListener(new OpenBigPhotoClickListener(this, i));
			}
		}
		photoUrls = "";
	}

	@Override
	public final void onListResult(ArrayList list, int requestCode) {
		// The first detail item fills the header fields; checked and total counts show as, for
		// example, "2/5".
		if (requestCode == 207) {
			DetailItem checkItem = (DetailItem)list.get(0);
			repairStateView.setText(repairState);
			timeEdit.setText(checkItem.getTime());
			numberEdit.setText(checkItem.getNumber());
			categoryEdit.setText(checkItem.getCheckedCount()+"/"+checkItem.getTotalCount());
			descriptionEdit.setText(checkItem.getDescription());
		} else if (requestCode == 208) {
			// An empty failure list hides the whole section instead of showing an empty list.
			if (list.size() != 0) {
				FailDetailAdapter mFailDetailAdapter = new FailDetailAdapter(SZDormRepairCheckDetail.this, list);
				unqualifyList.setAdapter(mFailDetailAdapter);
			} else {
				unqualifyArea.setVisibility(View.GONE);
			}
		} else if (requestCode == 209) {
			// Same rule for mend records: no rows hides the mend section.
			if (list.size() != 0) {
				MendDetailAdapter mMendDetailAdapter = new MendDetailAdapter(SZDormRepairCheckDetail.this, list);
				mendList.setAdapter(mMendDetailAdapter);
			} else {
				mendArea.setVisibility(View.GONE);
			}
		} else if (requestCode == 215) {
			if (list.size() != 0) {
				CodedRecord task = (CodedRecord)list.get(0);
				// The code field is parsed as an integer, so a non-numeric code throws; above 3,
				// for example "4", the extension icon appears, while 3 or less leaves it hidden.
				if (Integer.parseInt(task.getCode()) > 3) {
					photoExtendIcon.setVisibility(View.VISIBLE);
				}
				photoUrls = task.getName();
				// Splitting comes before the empty check; an empty name splits to one empty entry,
				// but the loop is skipped in that case.
				photoPaths = photoUrls.split(",");
				if (!photoUrls.equals("")) {
					photoArea.setVisibility(View.VISIBLE);
					for(int i=0; i<photoPaths.length; i++){
						Bitmap bm = imageLoader.decodeBase64Bitmap(photoPaths[i]);
						Bitmap b;
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
						// With integer division, only output of at least 1025 KiB (1,049,600
						// bytes) counts as over 1024; the stream is then refilled at quality 50.
						if (baos.toByteArray().length / 1024 > 1024) {
							baos.reset();
							bm.compress(Bitmap.CompressFormat.JPEG, 50, baos);
						}
						// The bounds-only pass reads just the size into op and uses up this
						// stream, so a second stream over the same bytes feeds the real decode.
						ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
						BitmapFactory.Options op = new BitmapFactory.Options();
						op.inJustDecodeBounds = true;
						BitmapFactory.decodeStream(bais, null, op);
						op.inJustDecodeBounds = false;
						// sample the photo down to roughly 480x800
						float hh = 800f;
						float ww = 480f;
						int be = 1;
						int w = op.outWidth;
						int h = op.outHeight;
						// Example: 1600x1200 is wider than 480, so be = (int)(1600 / 480) = 3;
						// 1000x2000 is taller than 800, so be = 2; a square image matches neither
						// branch and keeps be = 1.
						if (w > h && w > ww) {
							be = (int) (op.outWidth / ww);
						} else if(w < h && h > hh) {
							be = (int) (op.outHeight / hh);
						}
						if (be <= 0) {
							be = 1;
						}
						op.inSampleSize = be;
						ByteArrayInputStream bais1 = new ByteArrayInputStream(baos.toByteArray());
						b = BitmapFactory.decodeStream(bais1, null, op);
						b = imageLoader.compressBitmap(b);
						// Each bitmap goes to the shared cache and to photoBitmaps; the i checks
						// put only the first three into the fixed views, and later ones reach only
						// the cache.
						AppState.items.add(b);
						photoBitmaps.add(b);
						if (i==0) {
							photoOne.setImageBitmap((Bitmap)photoBitmaps.get(0));
						}
						if (i==1) {
							photoTwo.setImageBitmap((Bitmap)photoBitmaps.get(1));
						}
						if (i==2) {
							photoThree.setImageBitmap((Bitmap)photoBitmaps.get(2));
						}
						photoPaths[i] = "";
					}
					// photoBitmaps serves only this loop, so it is emptied for the next batch.
					photoBitmaps.clear();
				} else {
					// With no photos the title becomes INVISIBLE, which keeps its space, rather
					// than GONE.
					photoAreaTitle.setVisibility(View.INVISIBLE);
				}
				photoUrls = "";
			}
		} else if (requestCode == 216) {
			// The list is kept so later expansions can show it again without requesting it again.
			extendPhotoList = list;
			if (list.size() != 0) {
				showPhotos(extendPhotoList);
			}
		} else if (requestCode == 217) {
			// Replies 217 and 218 carry one "status,message" string: status "1" opens the notice
			// with flag 1 and anything else with -1, and review[1] is the text, so at least one
			// comma must be present.
			String[] review = list.get(0).toString().split(",");
			if (review[0].equals("1")) {
				showNoticeDialog(1, review[1]);
			} else {
				showNoticeDialog(-1, review[1]);
			}
		} else if (requestCode == 218) {
			// Re-enables the pass button, which onClick disabled when it was tapped.
			successButton.setClickable(true);
			String[] review = list.get(0).toString().split(",");
			if (review[0].equals("1")) {
				showNoticeDialog(1, review[1]);
			} else {
				showNoticeDialog(-1, review[1]);
			}
		}
	}

	@Override
	public final void onBooleanResult(boolean flag, int requestCode) {}
	
	@Override
	protected void onActivityResult(int req, int resCode, Intent data) {
		super.onActivityResult(req, resCode, data);
		// Result code 217 from a screen started here closes this one and passes 205 up to the
		// caller.
		if (resCode == 217) {
			setResult(205);
			finish();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.dormrepair_detail_backbtn:
				// Only check mode reports 205 on leaving; otherwise no result is set and the
				// caller gets the default.
				if (checkState.equals("我要验收")) {
					setResult(205);
				}
				finish();
				break;
			case R.id.dormrepair_detail_main:
				// The keyboard is hidden only in check mode, and only when a focused view with a
				// window token exists.
				if (checkState.equals("我要验收")) {
					if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
						inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					}
				}
				break;
			case R.id.dormrepair_detail_unqualifylistTitle:
				if (!unqualifyExpanded) {
					unqualifyIcon.setImageResource(R.drawable.detail_opened);
					setListViewHeight(unqualifyList);
					unqualifyExpanded = true;
				} else {
					unqualifyIcon.setImageResource(R.drawable.detail_open);
					// Collapsing sets a fixed 110 px height, not the height the layout first gave
					// the list.
					ViewGroup.LayoutParams par = unqualifyList.getLayoutParams();
					par.height = 110;
					unqualifyList.setLayoutParams(par);
					unqualifyExpanded = false;
				}
				break;
			case R.id.dormrepair_detail_mendlistTitle:
				if (!mendExpanded) {
					mendIcon.setImageResource(R.drawable.detail_opened);
					setListViewHeight(mendList);
					mendExpanded = true;
				} else {
					mendIcon.setImageResource(R.drawable.detail_open);
					ViewGroup.LayoutParams par = mendList.getLayoutParams();
					par.height = 110;
					mendList.setLayoutParams(par);
					mendExpanded = false;
				}
				break;
			case R.id.dormrepair_detail_photoOne:
				// The three fixed photo views pass positions 0 to 2, which match the order their
				// bitmaps were added in the first batch.
				Intent intent = new Intent(this, DormRepairBigPhoto.class);
				intent.putExtra("POSITION", 0);
				startActivity(intent);
				break;
			case R.id.dormrepair_detail_photoTwo:
				Intent intent1 = new Intent(this, DormRepairBigPhoto.class);
				intent1.putExtra("POSITION", 1);
				startActivity(intent1);
				break;
			case R.id.dormrepair_detail_photoThree:
				Intent intent2 = new Intent(this, DormRepairBigPhoto.class);
				intent2.putExtra("POSITION", 2);
				startActivity(intent2);
				break;
			case R.id.dormrepair_detail_photoExtend:
				if (!photoExpanded) {
					photoExtendIcon.setImageResource(R.drawable.detail_opened);
					// Only the first expansion fetches the extended photos, using the "N" variant.
					// Later expansions show the photos already drawn from extendPhotoList, which
					// holds nothing until the first fetch answers.
					if (loadCount == 0) {
						repairTask = new DetailImageTask(this, "N", factory, repairNumber);
						repairTask.execute();
						loadCount++;
					} else if (extendPhotoList.size() != 0 && photoGrid.getChildCount() != 0) {
						photoGrid.setVisibility(View.VISIBLE);
					}
					photoExpanded = true;
				} else {
					photoExtendIcon.setImageResource(R.drawable.detail_open);
					// Collapsing only hides the grid; its views and extendPhotoList remain for the
					// next expansion.
					photoGrid.setVisibility(View.GONE);
					photoExpanded = false;
				}
				break;
			case R.id.dormrepair_detail_success:
				// Stays disabled until reply 218 re-enables it, so repeated taps cannot send a
				// second result while one is pending.
				successButton.setClickable(false);
				SetCheckResultTask passTask = new SetCheckResultTask(SZDormRepairCheckDetail.this, factory, empNo, repairNumber);
				passTask.execute();
				break;
			case R.id.dormrepair_detail_fail:
				// Reasons load off the main thread; the button becomes clickable again in
				// showNoPassReasonDialog.
				failButton.setClickable(false);
				Thread thread = new Thread(new NoPassReasonLoadRunnable(SZDormRepairCheckDetail.this));
				thread.start();
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dormrepair_checkdetail_sz);
		// With auto-login on, identity comes from saved preferences; otherwise it comes from the
		// in-memory login fields.
		if (AppPrefs.isAutoLogin(this)) {
			empNo = AppPrefs.getUserIdLogin(this);
			factory = AppPrefs.getUserFactory(this);
		} else {
			empNo = AppPrefs.loginEmpNo;
			factory = AppPrefs.loginFactory;
		}
		imageLoader = new DormInfoPager(this, getLayoutInflater(), empNo);
		photoBitmaps = new ArrayList();
		extendPhotoList = new ArrayList();
		backButton = (ImageView) findViewById(R.id.dormrepair_detail_backbtn);
		backButton.setOnClickListener(this);
		mainLayout = (LinearLayout) findViewById(R.id.dormrepair_detail_main);
		mainLayout.setOnClickListener(this);
		checkTitleView = (TextView) findViewById(R.id.dormrepair_detail_checkTitle);
		repairTitleView = (TextView) findViewById(R.id.dormrepair_detail_repairTitle);
		themeView = (TextView) findViewById(R.id.dormrepair_detail_theme);
		repairStateView = (TextView) findViewById(R.id.dormrepair_detail_repairState);
		timeEdit = (EditText) findViewById(R.id.dormrepair_detail_time);
		numberEdit = (EditText) findViewById(R.id.dormrepair_detail_number);
		categoryEdit = (EditText) findViewById(R.id.dormrepair_detail_category);
		descriptionEdit = (EditText) findViewById(R.id.dormrepair_detail_description);
		unqualifyIcon = (ImageView) findViewById(R.id.dormrepair_detail_unqualifyNextIcon);
		unqualifyArea = (LinearLayout) findViewById(R.id.dormrepair_detail_unqualifyArea);
		unqualifyTitleLayout = (LinearLayout) findViewById(R.id.dormrepair_detail_unqualifylistTitle);
		unqualifyTitleLayout.setOnClickListener(this);
		unqualifyList = (ListView) findViewById(R.id.dormrepair_detail_unqualifylist);
		mendIcon = (ImageView) findViewById(R.id.dormrepair_detail_maintenanceNextIcon);
		mendArea = (LinearLayout) findViewById(R.id.dormrepair_detail_mendlistArea);
		mendTitleLayout = (LinearLayout) findViewById(R.id.dormrepair_detail_mendlistTitle);
		mendTitleLayout.setOnClickListener(this);
		mendList = (ListView) findViewById(R.id.dormrepair_detail_maintenancelist);
		checkResultLayout = (RelativeLayout) findViewById(R.id.rl_check_result);
		successButton = (ImageView) findViewById(R.id.dormrepair_detail_success);
		successButton.setOnClickListener(this);
		failButton = (ImageView) findViewById(R.id.dormrepair_detail_fail);
		failButton.setOnClickListener(this);
		photoAreaTitle = (LinearLayout) findViewById(R.id.dormrepair_detail_photoAreaTitle);
		photoArea = (LinearLayout) findViewById(R.id.dormrepair_detail_photoArea);
		photoExtendIcon = (ImageView) findViewById(R.id.dormrepair_detail_photoExtend);
		photoExtendIcon.setOnClickListener(this);
		photoGrid = (FixLinearLayout) findViewById(R.id.dormrepair_detail_photoGrid);
		photoOne = (ImageView) findViewById(R.id.dormrepair_detail_photoOne);
		photoOne.setOnClickListener(this);
		photoTwo = (ImageView) findViewById(R.id.dormrepair_detail_photoTwo);
		photoTwo.setOnClickListener(this);
		photoThree = (ImageView) findViewById(R.id.dormrepair_detail_photoThree);
		photoThree.setOnClickListener(this);
		// All four extras are needed: Bundle.getString returns null for a missing key, and
		// checkState is compared with equals here and in later handlers.
		Bundle par = getIntent().getExtras();
		repairState = par.getString("RepairState");
		repairNumber = par.getString("RepairNumber");
		checkState = par.getString("CheckState");
		themeView.setText(par.getString("RepairTheme"));
		if (checkState.equals("我要验收")) {
			checkResultLayout.setVisibility(View.VISIBLE);
			checkTitleView.setVisibility(View.VISIBLE);
		} else  {
			repairTitleView.setVisibility(View.VISIBLE);
		}
		// The detail request and the "Y" image request both start here; the "N" image request
		// waits for the first extension tap.
		checkTask = new DetailInfoTask(this, factory, repairNumber);
		checkTask.execute();
		repairTask = new DetailImageTask(this, "Y", factory, repairNumber);
		repairTask.execute();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppState.items.clear();
	}
	
	@Override
	public boolean onKeyDown(int k, KeyEvent e) {
		// The back key mirrors the back button: it sets 205 only in check mode and consumes the
		// event.
		if (k == KeyEvent.KEYCODE_BACK) {
			if (checkState.equals("我要验收")) {
				setResult(205);
			}
			finish();
			return true;
		}
		return super.onKeyDown(k, e);
	}
}
