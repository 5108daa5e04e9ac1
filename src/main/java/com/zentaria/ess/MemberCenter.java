/*
 * Shows a grid of the user's functions and a bottom navigation bar. onCreate picks the user id,
 * opens a per-user CacheManager and posts any cached "commentString" to the handler. It then
 * starts FunctionListFetchTask on a thread and shows a loading dialog. showFunctionGroups fills
 * three group layouts with rows of four cells. It maps built-in function numbers to icons and
 * click listeners, queues icon URLs for linked items and starts AppIconLoadTask when any are
 * queued. showMoreFunctions lays out such items with matching drawables in moreInfoLayout.
 * loadCachedImage and saveImageToCache read and write icon PNGs in a folder on external storage.
 */
package com.zentaria.ess;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.model.FunctionItem;
import com.zentaria.utilities.AppPrefs;
import com.zentaria.utilities.CacheManager;
import com.zentaria.utilities.DialogHelper;
import com.zentaria.utilities.NetworkUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class MemberCenter extends BaseActivity implements View.OnClickListener {
	ImageView backButton;
	
	private LinearLayout myHomeLayout;
	private LinearLayout moreServiceLayout;
	private LinearLayout serviceLayout;
	private LinearLayout settingLayout;
	ArrayList menuItems;
	LinearLayout personInfoLayout,cardInfoLayout,otherInfoLayout,moreInfoLayout;
	LinearLayout moreInfoContainer;
	/**
	 * lastItemCode ends up holding the code of the last item laid out by showMoreFunctions; an
	 * empty userId is treated as not logged in.
	 */
	String lastItemCode="",userId;
	String deviceModel="",osVersion="",macAddress="";
	/**
	 * Set in onCreate to a path that ends with a slash; both image methods build file paths from
	 * it.
	 */
	String imageCacheDir = "";
	ProgressDialog loadingDialog;
	Handler handler = new FunctionListHandler(this);
	/**
	 * Rebuilt on every showFunctionGroups call and filled in group order with the icon URLs of
	 * items that have a link URL.
	 */
	ArrayList pendingImageUrls;
	CacheManager cacheStore;
	
	// Lays out the built-in functions of each group in rows of four icons
	static void showFunctionGroups(MemberCenter center, ArrayList groups) {
		// All four containers are cleared, including moreInfoLayout, even though this method only
		// adds rows to the first three.
		center.personInfoLayout.removeAllViewsInLayout();
		center.cardInfoLayout.removeAllViewsInLayout();
		center.otherInfoLayout.removeAllViewsInLayout();
		center.moreInfoLayout.removeAllViewsInLayout();
		center.pendingImageUrls = new ArrayList();
		for (int group = 0; group < groups.size(); group++) {
			ArrayList items = (ArrayList) groups.get(group);
			int itemCount = items.size();
			// Rounds up to whole rows of four: 5 items give (5+3)/4 = 2 rows, 8 give 2, and 0 give
			// no rows.
			int rowCount = (itemCount + 3) / 4;
			for (int row = 0; row < rowCount; row++) {
				LinearLayout rowLayout = new LinearLayout(center);
				rowLayout.setGravity(Gravity.CENTER);
				rowLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				// Every row always gets four equally weighted cells, so a short last row keeps its
				// columns aligned with the rows above.
				for (int col = 0; col < 4; col++) {
					LinearLayout cell = new LinearLayout(center);
					cell.setGravity(Gravity.CENTER);
					cell.setOrientation(LinearLayout.VERTICAL);
					cell.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
					ImageView icon = new ImageView(center);
					TextView label = new TextView(center);
					label.setGravity(Gravity.CENTER);
					// Cells are numbered row by row, so row 1, column 2 is item 6.
					int index = row * 4 + col;
					if (index < itemCount) {
						FunctionItem item = (FunctionItem) items.get(index);
						label.setText(item.getName());
						// An empty link URL marks a built-in function drawn from local drawables;
						// otherwise the icon gets no image here and its URL is queued for
						// download.
						if (item.getLinkUrl().equals("")) {
							// function number follows a two-character prefix in the code
							int functionNo = Integer.parseInt(item.getCode().substring(2));
							String name = item.getName();
							// In each case, status "1" gives the active drawable and a listener,
							// and the break inside the if skips the disabled drawable; any other
							// status leaves the icon without a listener.
							switch (functionNo) {
							case 1:
								if (item.getStatus().equals("1")) {
									icon.setImageResource(R.drawable.btn_edu_training);
									icon.setOnClickListener(new EducationClickListener(center, name));
									break;
								}
								icon.setImageResource(R.drawable.edu_training_disabled);
								break;
							case 2:
								if (item.getStatus().equals("1")) {
									icon.setImageResource(R.drawable.btn_reward_punish);
									icon.setOnClickListener(new RewardClickListener(center, name));
									break;
								}
								icon.setImageResource(R.drawable.reward_punish_disabled);
								break;
							case 3:
								if (item.getStatus().equals("1")) {
									icon.setImageResource(R.drawable.contract_info);
									icon.setOnClickListener(new NoOpClickListener1(center));
									break;
								}
								icon.setImageResource(R.drawable.contract_info_disabled);
								break;
							case 4:
								if (item.getStatus().equals("1")) {
									icon.setImageResource(R.drawable.alteration_info);
									icon.setOnClickListener(new NoOpClickListener2(center));
									break;
								}
								icon.setImageResource(R.drawable.alternation_info_disabled);
								break;
							case 5:
								if (item.getStatus().equals("1")) {
									icon.setImageResource(R.drawable.btn_leave_info);
									icon.setOnClickListener(new LeaveClickListener(center, name));
									break;
								}
								icon.setImageResource(R.drawable.leave_info_disable);
								break;
							case 6:
								if (item.getStatus().equals("1")) {
									icon.setImageResource(R.drawable.btn_work_overtime);
									icon.setOnClickListener(new OverTimeClickListener(center, name));
									break;
								}
								icon.setImageResource(R.drawable.work_overtime_disable);
								break;
							case 7:
								if (item.getStatus().equals("1")) {
									icon.setImageResource(R.drawable.btn_checkin_record);
									icon.setOnClickListener(new CardErrClickListener(center, name));
									break;
								}
								icon.setImageResource(R.drawable.checkin_record_disabled);
								break;
							case 9:
								if (item.getStatus().equals("1")) {
									icon.setImageResource(R.drawable.btn_personal_consume);
									icon.setOnClickListener(new ConsumptionClickListener(center, name));
									break;
								}
								icon.setImageResource(R.drawable.personal_consume_disable);
								break;
							case 10:
								if (item.getStatus().equals("1")) {
									icon.setImageResource(R.drawable.personal_insurance);
									icon.setOnClickListener(new NoOpClickListener3(center));
									break;
								}
								icon.setImageResource(R.drawable.personal_insurance_disabled);
								break;
							case 11:
								if (item.getStatus().equals("1")) {
									icon.setImageResource(R.drawable.medical_treatment);
									icon.setOnClickListener(new NoOpClickListener4(center));
									break;
								}
								icon.setImageResource(R.drawable.medical_treatment_disabled);
								break;
							case 12:
								if (item.getStatus().equals("1")) {
									icon.setImageResource(R.drawable.fixed_assets);
									icon.setOnClickListener(new NoOpClickListener5(center));
									break;
								}
								icon.setImageResource(R.drawable.fixed_assets_disabled);
								break;
							case 13:
								if (item.getStatus().equals("1")) {
									icon.setImageResource(R.drawable.btn_work_schedule);
									icon.setOnClickListener(new WorkClassClickListener(center, name));
									break;
								}
								icon.setImageResource(R.drawable.work_schedule_disabled);
								break;
							case 16:
								if (item.getStatus().equals("1")) {
									icon.setImageResource(R.drawable.btn_dorm_info);
									icon.setOnClickListener(new DormRepairClickListener(center, name));
									break;
								}
								icon.setImageResource(R.drawable.leave_info_disable);
								break;
							case 18:
								if (item.getStatus().equals("1")) {
									icon.setImageResource(R.drawable.btn_report_loss_card);
									icon.setOnClickListener(new ReportLossCardClickListener(center, name));
									break;
								}
								icon.setImageResource(R.drawable.report6c);
								break;
							case 19:
								if (item.getStatus().equals("1")) {
									icon.setImageResource(R.drawable.btn_question);
									icon.setOnClickListener(new QNClickListener(center, name));
									break;
								}
								icon.setImageResource(R.drawable.icon_question_c);
								break;
							case 20:
								if (item.getStatus().equals("1")) {
									icon.setImageResource(R.drawable.btn_bunds);
									icon.setOnClickListener(new BonusClickListener(center, name));
									break;
								}
								icon.setImageResource(R.drawable.bunds_icon_disable);
								break;
							case 22:
								if (item.getStatus().equals("1")) {
									icon.setImageResource(R.drawable.btn_credential);
									icon.setOnClickListener(new CredentialCheckClickListener(center, name));
									break;
								}
								icon.setImageResource(R.drawable.credential_disable);
								break;
							case 25:
								if (item.getStatus().equals("1")) {
									icon.setImageResource(R.drawable.btn_dorm_info);
									icon.setOnClickListener(new SZDormRepairClickListener(center, name));
									break;
								}
								icon.setImageResource(R.drawable.leave_info_disable);
								break;
							// Numbers with no case, such as 8, 14 or 21, keep their layout space
							// with an invisible icon while the label still shows the name.
							default:
								icon.setImageResource(R.drawable.fixed_assets_disabled);
								icon.setVisibility(View.INVISIBLE);
								break;
							}
						} else {
							String iconUrl = item.getIconUrl();
							center.pendingImageUrls.add(iconUrl);
						}
						cell.addView(icon);
						cell.addView(label);
					} else {
						icon.setImageResource(R.drawable.fixed_assets_disabled);
						cell.addView(icon);
						cell.addView(label);
						cell.setVisibility(View.INVISIBLE);
					}
					rowLayout.addView(cell);
				}
				// Rows built for a fourth or later group are not added to any layout.
				switch (group) {
				case 0:
					center.personInfoLayout.addView(rowLayout);
					break;
				case 1:
					center.cardInfoLayout.addView(rowLayout);
					break;
				case 2:
					center.otherInfoLayout.addView(rowLayout);
					break;
				default:
					break;
				}
			}
		}
		// The download thread starts only when at least one linked item was found.
		if (center.pendingImageUrls.size() > 0) {
			new Thread(new AppIconLoadTask(center, center.pendingImageUrls)).start();
		}
	}
	
	// Lays out the additional functions with their downloaded icons in rows of four
	static void showMoreFunctions(MemberCenter center, ArrayList items, ArrayList icons) {
		// icons must line up with items by index, because each enabled item takes icons.get(index)
		// for its own position.
		center.moreInfoLayout.removeAllViewsInLayout();
		int itemCount = items.size();
		int rowCount = (itemCount + 3) / 4;
		for (int row = 0; row < rowCount; row++) {
			LinearLayout rowLayout = new LinearLayout(center);
			rowLayout.setGravity(Gravity.CENTER);
			rowLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			for (int col = 0; col < 4; col++) {
				LinearLayout cell = new LinearLayout(center);
				cell.setGravity(Gravity.CENTER);
				cell.setOrientation(LinearLayout.VERTICAL);
				cell.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
				cell.setPadding(0, 10, 0, 0);
				ImageView icon = new ImageView(center);
				// The icon is fixed at 60 density-independent pixels on each side, converted by
				// getIconSizePx.
				icon.setLayoutParams(new LinearLayout.LayoutParams(getIconSizePx(center), getIconSizePx(center)));
				TextView label = new TextView(center);
				label.setGravity(Gravity.CENTER);
				int index = row * 4 + col;
				if (index < itemCount) {
					FunctionItem item = (FunctionItem) items.get(index);
					String code = item.getCode();
					String packageName = item.getPackageName();
					String linkUrl = item.getLinkUrl();
					String functionId = item.getId();
					String name = item.getName();
					// Both values are overwritten for each item, so after the loop they refer to
					// the last item in the list.
					center.lastItemCode = item.getCode();
					AppPrefs.setLastTag(functionId);
					label.setText(item.getName());
					// An item whose status is not "1" shows its label with an empty icon and no
					// listener.
					if (item.getStatus().equals("1")) {
						// The stored flag is rewritten for each enabled item, so the value left in
						// place comes from the last one.
						AppPrefs.setIsExist(center, center.isPackageInstalled(packageName));
						icon.setImageDrawable((Drawable) icons.get(index));
						icon.setOnClickListener(new AppLaunchClickListener(center, packageName, linkUrl, functionId, code, name));
					}
					cell.addView(icon);
					cell.addView(label);
				} else {
					icon.setImageResource(R.drawable.fixed_assets_disabled);
					cell.addView(icon);
					cell.addView(label);
					cell.setVisibility(View.INVISIBLE);
				}
				rowLayout.addView(cell);
			}
			center.moreInfoLayout.addView(rowLayout);
		}
	}
	
	/**
	 * Converts 60 dp to pixels, with +0.5 rounding to the nearest pixel: density 2.0 gives 120.5,
	 * truncated to 120, and 1.5 gives 90.5, truncated to 90.
	 */
	private static int getIconSizePx(Context context) {
		int iconSize;
		// 根据屏幕密度计算出图标的显示像素
		float density = context.getResources().getDisplayMetrics().density;
		iconSize = (int) ((density * 60.0f) + 0.5f);
		return iconSize;
	}
	
	/**
	 * getApplicationInfo throws NameNotFoundException for a package that is not installed; a null
	 * or empty name returns false without asking the package manager.
	 */
	boolean isPackageInstalled(String packageName) {
		boolean installed = false;
		if ((packageName == null) || (packageName.equals(""))) {
			installed = false;
		} else {
			PackageManager pm = getPackageManager();
			try {
				pm.getApplicationInfo(packageName, 0);
				installed = true;
			} catch (PackageManager.NameNotFoundException e) {
				installed = false;
			}
		}
		return installed;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_center);
		
		// With auto-login on, the saved id is used; otherwise the id set by the login screen in
		// the static AppPrefs field is used.
		if (AppPrefs.isAutoLogin(this)) userId =  AppPrefs.getUserIdLogin(this);
		else userId = AppPrefs.loginEmpNo;
		
		// The cache is scoped to this user id, so cached data from another user is not read.
		cacheStore = CacheManager.getInstance(this, userId);
		
		backButton = (ImageView)findViewById(R.id.img_back);
		backButton.setOnClickListener(this);
		myHomeLayout = (LinearLayout)findViewById(R.id.layout_my_home);
		myHomeLayout.setOnClickListener(this);
		moreServiceLayout = (LinearLayout)findViewById(R.id.layout_more_service);
		moreServiceLayout.setOnClickListener(this);
		this.serviceLayout = (LinearLayout)findViewById(R.id.layout_service);
		serviceLayout.setOnClickListener(this);
		this.settingLayout = (LinearLayout)findViewById(R.id.layout_setting);
		this.settingLayout.setOnClickListener(this);
		this.personInfoLayout = (LinearLayout)findViewById(R.id.person_info);
		this.cardInfoLayout = (LinearLayout)findViewById(R.id.card_info);
		this.otherInfoLayout = (LinearLayout)findViewById(R.id.other_info);
		this.moreInfoLayout = (LinearLayout)findViewById(R.id.more_info);
		moreInfoContainer = (LinearLayout)findViewById(R.id.ll_more_info);
		
		String tempstr;
		// Any failure while reading the cache is swallowed so the screen still opens and the fetch
		// below still starts.
		try{
			tempstr = cacheStore.getString("commentString");
			if((tempstr != null)&&(!tempstr.equals(""))){
				Message msg = new Message();
				msg.what = 0x01;
				msg.obj = tempstr;
				handler.sendMessage(msg);
			}
		}catch(Exception e){
			
		}
		menuItems = new ArrayList();
		imageCacheDir = Environment.getExternalStorageDirectory().getPath()+"/zentariaImage/";
		TelephonyManager tm = (TelephonyManager)getSystemService(
				Context.TELEPHONY_SERVICE);
		this.deviceModel = android.os.Build.MODEL;
		this.osVersion = Build.VERSION.RELEASE;
		this.macAddress = NetworkUtil.getMacAddress();
		// The list is fetched on a background thread while the loading dialog is shown.
		Thread getCardNumbers = new Thread(new FunctionListFetchTask(this,userId));
		getCardNumbers.start();
		loadingDialog = DialogHelper.createLoadingDialog(this);
		loadingDialog.show();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.img_back:
				this.onBackPressed();		
				break;
			case R.id.layout_my_home:
				finish();
				overridePendingTransition(R.anim.back_enter, R.anim.back_leave);
				break;
			case R.id.layout_service:
				// This screen finishes after starting the next one, so it is not left on the back
				// stack.
				startActivity(new Intent(this, CustomerService.class));
				finish();	
				overridePendingTransition(R.anim.front_enter, R.anim.front_leave);
				break;
			case R.id.layout_setting:
				if(this.userId.equals("")){
					Toast.makeText(this, getString(R.string.not_login_func), Toast.LENGTH_SHORT).show();
				}else{
					Intent intent = new Intent(this,PersonalSetting.class);
					startActivity(intent);
					finish();
					overridePendingTransition(R.anim.front_enter, R.anim.front_leave);
				}
				break;				
		}	
	}
	
	public final Drawable loadCachedImage(String imageName) {
		Drawable d = null;
		
		// Because imageCacheDir already ends with a slash, this path and the one decoded below
		// name the same file.
		File jpgfile = new File(imageCacheDir + "/" + imageName);
		if (jpgfile.exists()) {
			Bitmap tmp = BitmapFactory.decodeFile(imageCacheDir + imageName,null);
			// Returns null when the file exists but cannot be decoded as a bitmap.
			if (tmp == null || tmp.toString().length() <= 3) return null;
			d = new BitmapDrawable(tmp);
		}
		return d;
	}
	
	/**
	 * icon must be a BitmapDrawable; any other drawable type makes the cast throw
	 * ClassCastException.
	 */
	public final void saveImageToCache(Drawable icon, String imgFileName) {
	    Bitmap img_png = ((BitmapDrawable) icon).getBitmap();
	    
	    if (img_png != null){
	        try {
	        	File tmppath = new File(imageCacheDir);
	        	// The cache folder is created on the first save.
	        	if (!tmppath.exists()) tmppath.mkdirs();
	        	
	        	File f = new File(tmppath + "/" + imgFileName);
	            FileOutputStream fos = null;	            
	            fos = new FileOutputStream(f);
	            try {
	            	// The quality value 100 is ignored for PNG, which is lossless.
	            	img_png.compress(Bitmap.CompressFormat.PNG, 100, fos);
	            	fos.flush();
	            } finally {
	            	// Closing in finally releases the file even when compress or flush throws.
	            	fos.close();
	            }
	        } catch (FileNotFoundException e) {
	            Log.w("ImageFileCache", "FileNotFoundException");
	        } catch  (IOException e) {
	            Log.w("ImageFileCache", "IOException");
	        }
	    }
	}

	@Override
	public void onBackPressed() {
		// finish and the back animation run before super.onBackPressed, so the custom transition
		// is the one applied.
		finish();
		overridePendingTransition(R.anim.back_enter, R.anim.back_leave);
		super.onBackPressed();
	}
}
