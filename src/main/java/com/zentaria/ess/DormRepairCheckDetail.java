/*
 * Shows one repair record's details and lets the user accept the repair with a satisfaction rating
 * or open a rejection screen, depending on the CheckState extra. onCreate reads the extras,
 * decides which areas are visible and editable, then starts three background tasks. onListResult
 * branches on a numeric mode to fill the text fields, the two item lists, the first three
 * thumbnails, the extra photo grid and the rejection count. Decoded bitmaps gather in the static
 * AppState.items until onDestroy. Accepting runs CheckPassTask, whose outcome arrives as a mode of
 * 1 or less and opens a blocking dialog.
 */
package com.zentaria.ess;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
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
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentaria.adapter.FailDetailAdapter;
import com.zentaria.adapter.MendDetailAdapter;
import com.zentaria.model.CodedRecord;
import com.zentaria.model.RepairDetailInfo;
import com.zentaria.task.CheckPassTask;
import com.zentaria.task.DetailImageTask;
import com.zentaria.task.DetailInfoTask2;
import com.zentaria.task.FailNumTask;
import com.zentaria.utilities.AppPrefs;
import com.zentaria.utilities.DormInfoPager;

import java.util.ArrayList;

public class DormRepairCheckDetail extends BaseActivity implements View.OnClickListener,ResultListener {
	/**
	 * Compared against two literal values: "我要验收" enables the rating, description and pass/fail
	 * buttons; "已验收" shows the rating read-only. Any other value leaves those areas at their
	 * layout defaults. It must be present in the extras, because every comparison calls equals on
	 * it.
	 */
	String checkState;
	String repairState;
	String repairNumber;
	String timesText;
	/**
	 * Rejection count taken from the mode 211 result and sent to DormRepairReback as the "times"
	 * extra. It stays 0 if that result has not arrived before the fail button is pressed.
	 */
	int times;
	DetailInfoTask2 detailTask;
	DetailImageTask photoTask;
	FailNumTask repairInfoTask;
	String empNo;
	String photoUrls;
	/**
	 * Holds the last CheckPassTask code seen in onListResult, 1 for success and anything lower for
	 * failure.
	 */
	public int verifyResult;
	/**
	 * Split pieces of photoUrls, each a Base64 image string, blanked one by one once decoded.
	 */
	String[] photoPaths;
	/**
	 * Staging list for one batch of thumbnails in mode 215, cleared when the batch is done.
	 */
	ArrayList photoBitmaps;
	ArrayList unqualifyItems;
	ArrayList photoItems;
	ArrayList timesItems;
	DormInfoPager dormInfoPager;
	//布局文件
	LinearLayout mainLayout;
	LinearLayout unqualifyTitle;
	LinearLayout mendTitle;
	LinearLayout photoArea;
	LinearLayout satisfyArea;
	LinearLayout unqualifyArea;
	LinearLayout mendArea;
	RelativeLayout checkResultArea;
	FixLinearLayout photoGrid;
	//文本行
	TextView themeText;
	TextView repairStateText;
	TextView checkTitleText;
	TextView repairTitleText;
	EditText timeEdit;
	EditText numberEdit;
	EditText ugcDegreeEdit;
	EditText categoryEdit;
	EditText descriptionEdit;
	EditText satisfyDescEdit;
	EditText locationEdit;
	//满意度评分
	RatingBar ratingBar;
	/**
	 * Sent as the score when the pass button is pressed. The default "5" matches the five stars
	 * shown when the record has no stored score, so an untouched bar still submits 5.
	 */
	String satisfyScore = "5";
	//未验收项列表
	ListView unqualifyList;
	//保养项列表
	ListView mendList;
	//按钮
	ImageView photoOne;
	ImageView photoTwo;
	ImageView photoThree;
	ImageView unqualifyNextIcon;
	ImageView maintenanceNextIcon;
	ImageView backButton;
	ImageView successButton;
	ImageView failButton;
	ImageView photoExtendIcon;
	ImageView satisfyIcon;
	//标志位
	boolean satisfyExpanded;
	boolean photoExpanded;
	/**
	 * 0 until the first photo expansion fetches the extra images, then 1, so the fetch runs only
	 * once.
	 */
	int photoLoadCount;
	/**
	 * When false the list is collapsed to a fixed height of 110 pixels; when true it is sized to
	 * show every row.
	 */
	boolean unqualifyExpanded = false;
	boolean mendExpanded = false;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dormrepair_checkdetail);
		// The employee number comes from saved preferences under auto login, otherwise from the
		// static login field. It is later sent with the acceptance.
		if(AppPrefs.isAutoLogin(this))
		{
			empNo = AppPrefs.getUserIdLogin(this);
		}
		else
		{
			empNo = AppPrefs.loginEmpNo;
		}
		// Used in this class only to turn Base64 image strings into bitmaps.
		dormInfoPager = new DormInfoPager(this,getLayoutInflater(),empNo);
		photoBitmaps = new ArrayList();
		photoItems = new ArrayList();
		
		//单击空白处，收起键盘
		mainLayout = (LinearLayout)findViewById(R.id.dormrepair_detail_main);
		mainLayout.setOnClickListener(this);
		//查找View句柄
		checkTitleText = (TextView)findViewById(R.id.dormrepair_detail_checkTitle);
		repairTitleText = (TextView)findViewById(R.id.dormrepair_detail_repairTitle);
		themeText = (TextView)findViewById(R.id.dormrepair_detail_theme);
		repairStateText = (TextView)findViewById(R.id.dormrepair_detail_repairState);
		timeEdit = (EditText)findViewById(R.id.dormrepair_detail_time);
		numberEdit = (EditText)findViewById(R.id.dormrepair_detail_number);
		ugcDegreeEdit = (EditText)findViewById(R.id.dormrepair_detail_ugcDegree);
		categoryEdit = (EditText)findViewById(R.id.dormrepair_detail_category);
		descriptionEdit = (EditText)findViewById(R.id.dormrepair_detail_description);
		satisfyDescEdit = (EditText)findViewById(R.id.dormrepair_detail_satisfyDesc);
		unqualifyNextIcon = (ImageView)findViewById(R.id.dormrepair_detail_unqualifyNextIcon);
		maintenanceNextIcon = (ImageView)findViewById(R.id.dormrepair_detail_maintenanceNextIcon);
		photoArea = (LinearLayout)findViewById(R.id.dormrepair_detail_photoArea);
		checkResultArea = (RelativeLayout)findViewById(R.id.dormrepair_detail_checkResult);
		photoExtendIcon = (ImageView)findViewById(R.id.dormrepair_detail_photoExtend);
		photoExtendIcon.setOnClickListener(this);
		photoGrid = (FixLinearLayout)findViewById(R.id.dormrepair_detail_photoGrid);	
		satisfyArea = (LinearLayout)findViewById(R.id.dormrepair_detail_satisfyArea);
		satisfyArea.setOnClickListener(this);
		satisfyIcon = (ImageView)findViewById(R.id.dormrepair_detail_satisfybtn);
		locationEdit = (EditText)findViewById(R.id.dormrepair_detail_location);
		unqualifyArea = (LinearLayout)findViewById(R.id.dormrepair_detail_unqualifyArea);
		mendArea = (LinearLayout)findViewById(R.id.dormrepair_detail_mendlistArea);
		unqualifyTitle = (LinearLayout)findViewById(R.id.dormrepair_detail_unqualifylistTitle);
		unqualifyTitle.setOnClickListener(this);
		unqualifyList = (ListView)findViewById(R.id.dormrepair_detail_unqualifylist);
		mendTitle = (LinearLayout)findViewById(R.id.dormrepair_detail_mendlistTitle);
		mendTitle.setOnClickListener(this);
		mendList = (ListView)findViewById(R.id.dormrepair_detail_maintenancelist);
		backButton = (ImageView)findViewById(R.id.dormrepair_detail_backbtn);
   	    backButton.setOnClickListener(this);
   	    successButton = (ImageView)findViewById(R.id.dormrepair_detail_success);
   	    successButton.setOnClickListener(this);
   	    failButton = (ImageView)findViewById(R.id.dormrepair_detail_fail);
   	    failButton.setOnClickListener(this);
   	    photoOne = (ImageView)findViewById(R.id.dormrepair_detail_photoOne);
		photoOne.setOnClickListener(this);
		photoTwo = (ImageView)findViewById(R.id.dormrepair_detail_photoTwo);
		photoTwo.setOnClickListener(this);
		photoThree = (ImageView)findViewById(R.id.dormrepair_detail_photoThree);
		photoThree.setOnClickListener(this);
		ratingBar = (RatingBar)findViewById(R.id.dormrepair_detail_satisfybar);
		//获取传递值
		Bundle bundle = this.getIntent().getExtras();
		repairState = bundle.getString("RepairState");
		repairNumber = bundle.getString("RepairNumber");
		checkState = bundle.getString("CheckState");
		themeText.setText(bundle.getString("RepairTheme"));
		
		if(checkState.equals("我要验收"))
		{
			checkResultArea.setVisibility(View.VISIBLE);
			satisfyArea.setVisibility(View.VISIBLE);
			checkTitleText.setVisibility(View.VISIBLE);
			// The satisfaction description can be edited only in the "我要验收" state; the "已验收"
			// branch makes it read-only.
			satisfyDescEdit.setFocusable(true);
			satisfyDescEdit.setFocusableInTouchMode(true);
		}
		else if(checkState.equals("已验收"))
		{
			satisfyArea.setVisibility(View.VISIBLE);
			ratingBar.setIsIndicator(true);
			satisfyDescEdit.setFocusable(false);
			satisfyDescEdit.setFocusableInTouchMode(false);
			repairTitleText.setVisibility(View.VISIBLE);
		}
		else
		{
			ratingBar.setIsIndicator(true);	
			repairTitleText.setVisibility(View.VISIBLE);
		}
		// These three tasks are not chained, so the results below can arrive in any order and each
		// mode branch fills its own part of the screen.
		detailTask = new DetailInfoTask2(this,repairNumber);
		detailTask.execute();
		// The "Y" fetch fills the three thumbnails; the "N" fetch is made only when the photo area
		// is first expanded.
		photoTask = new DetailImageTask(this,"Y",repairNumber);
		photoTask.execute();
		repairInfoTask = new FailNumTask(this,repairNumber);
		repairInfoTask.execute();
		ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float size, boolean fromUser) {
				// The star value is truncated to an integer string, so 3.5 stars is sent as "3".
				satisfyScore = String.valueOf(Float.valueOf(size).intValue());
			}
		});
	}
	/**
	 * 加载图片列表
	 * @param list
	 */
	private void loadPhotos(ArrayList list)
	{
		// Clearing first means redrawing the grid on a later expansion replaces the photos instead
		// of adding a second copy.
		photoGrid.removeAllViews();
		// Only the first record's name is read. It holds all images as one comma-separated string,
		// and a null or empty value leaves the grid empty.
		photoUrls  = ((CodedRecord)list.get(0)).getName();
		if(photoUrls != null && !photoUrls.equals(""))
		{
			photoGrid.setVisibility(View.VISIBLE);
			//设置可用宽度
			photoGrid.availableWidth = getWindowManager()
					.getDefaultDisplay().getWidth();
			//计算子项尺寸
			photoGrid.setItemHeight();
			photoGrid.setItemWidth();
			//循环加载数据
			photoPaths = photoUrls.split(",");
			for(int i=0;i<photoPaths.length;i++)
			{
				// Copied per pass so each click listener gets the index of its own image within
				// this batch, starting at 0.
				int index = i;
				Bitmap mBitmap = dormInfoPager.decodeBase64Bitmap(photoPaths[i]);
				ImageView imageView = new ImageView(DormRepairCheckDetail.this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				imageView.setPadding(10, 10, 10, 10);
				imageView.setLayoutParams(params);
				imageView.setImageBitmap(mBitmap);
				// The Base64 text is dropped once decoded, so only the bitmap stays referenced.
				photoPaths[i] = "";
				photoGrid.addView(imageView);
				// Each bitmap is also appended to the shared AppState.items, which onDestroy empties.
				AppState.items.add(mBitmap);
				imageView.setOnClickListener(new ViewPhotoClickListener(this,index));
			}
		}
		photoUrls = "";
	}
	@Override
	public void onListResult(ArrayList list, int mode){
		// Mode 207 carries the record detail as the first element of the list.
		if(mode == 207)
		{
			RepairDetailInfo dormDetailModel = (RepairDetailInfo)list.get(0);
			repairStateText.setText(repairState);
			timeEdit.setText(dormDetailModel.getTime());
			numberEdit.setText(dormDetailModel.getNumber());
			ugcDegreeEdit.setText(dormDetailModel.getUgcDegree());
			categoryEdit.setText(dormDetailModel.getCategory());
			descriptionEdit.setText(dormDetailModel.getDescription());
			locationEdit.setText(dormDetailModel.getLocation());
			String ratingText = dormDetailModel.getSatisfyScore();
			satisfyDescEdit.setText(dormDetailModel.getSatisfyDesc());
			// A missing score shows five stars, matching the default satisfyScore. Otherwise the
			// text is parsed, so "4" shows 4.0 stars.
			if(ratingText == null || ratingText.equals(""))
			{
				ratingBar.setRating(5);
			}
			else
			{
				ratingBar.setRating(Float.parseFloat(ratingText));
			}
		}
		else if(mode == 208)
		{
			// Mode 208 holds unqualified items. An empty list hides the whole area instead of
			// showing an empty list.
			unqualifyItems = list;
			if(list.size() != 0)
			{
				FailDetailAdapter unqualifyAdapter = new FailDetailAdapter(this,list);
				unqualifyList.setAdapter(unqualifyAdapter);
			}
			else
			{
				unqualifyArea.setVisibility(View.GONE);
			}
		}
		else if(mode == 209)
		{
			// Mode 209 holds maintenance items and follows the same rule: an empty list hides its
			// area.
			if(list.size() != 0)
			{
				MendDetailAdapter mendAdapter = new MendDetailAdapter(this,list);
				mendList.setAdapter(mendAdapter);
			}
			else
			{
				mendArea.setVisibility(View.GONE);
			}		
		}
		else if(mode == 211)
		{
			// Mode 211: the first element's string form is the rejection count, so "2" gives times
			// = 2. A non-numeric value would throw here.
			timesItems = list;
			timesText = (timesItems.get(0)).toString();
			times = Integer.parseInt(timesText);	
		}
		else if(mode == 215)
		{
			// Mode 215 carries the thumbnail images. The record code is compared with 3 because
			// only three thumbnail slots exist. A code of 5, for example, shows the expand icon
			// that leads to the full grid.
			if(list.size() != 0)
			{
				final CodedRecord model = (CodedRecord)list.get(0);
				if(Integer.parseInt(model.getCode()) > 3)
				{
					photoExtendIcon.setVisibility(View.VISIBLE);
				}
				photoUrls = model.getName();
				//循环加载数据
				photoPaths = photoUrls.split(",");
				if(photoPaths.length != 0)
				{
					photoArea.setVisibility(View.VISIBLE);
				}
				for(int i=0;i<photoPaths.length;i++)
				{
					Bitmap mBitmap = dormInfoPager.decodeBase64Bitmap(photoPaths[i]);
					AppState.items.add(mBitmap);
					photoBitmaps.add(mBitmap);
					// Only the first three bitmaps go into photoOne to photoThree. Every decoded
					// bitmap still goes to AppState.items.
					if(i == 0)
					{
						photoOne.setImageBitmap((Bitmap) photoBitmaps.get(0));
					}
					if(i == 1)
					{
						photoTwo.setImageBitmap((Bitmap) photoBitmaps.get(1));
					}
					if(i == 2)
					{
						photoThree.setImageBitmap((Bitmap) photoBitmaps.get(2));
					}
					photoPaths[i] = "";		
				}
				// photoBitmaps only stages this batch. After clearing, AppState.items is what keeps
				// the bitmaps.
				photoBitmaps.clear();
				photoUrls = "";
			}
		}
		else if(mode == 216)
		{
			// Mode 216 is kept in photoItems so collapsing and reopening the photo area can redraw
			// the grid from this list without fetching again.
			photoItems = list;
			if(list.size() != 0)
			{
				loadPhotos(photoItems);
			}
		}
		else if(mode <= 1)
		{
			// CheckPassTask's code: 1 passed, anything else failed. Either opens a dialog that back
			// cannot dismiss. Closing it is left to DialogOkClickListener, which receives caseFlag
			// and the dialog.
			verifyResult = mode;
			int result = verifyResult;
	        int caseFlag = verifyResult;
	        LayoutInflater inflater = LayoutInflater.from(this);
 		    View view = inflater.inflate(R.layout.dorm_notifi_tip, null);
 		    AlertDialog dialog = new AlertDialog.Builder(this).create();
 		    LinearLayout okLayout = (LinearLayout)view.findViewById(R.id.notify_known);
 		    TextView notifiText = (TextView)view.findViewById(R.id.txt_dorm_info);
 		    if(caseFlag == 1){
 		    	notifiText.setText("验收成功");
 		    }else
 		    {
 		    	notifiText.setText("因网络原因，提交验收信息失败，请重试！");
 		    }
 		    dialog.setView(view);
 		    dialog.setCancelable(false);
 		    dialog.show();
 		    okLayout.setOnClickListener(new DialogOkClickListener(this,caseFlag,dialog));	
		}
	}
	@Override
	public void onBooleanResult(boolean isLoading, int mode) {
		
	}
	@Override
	protected void onDestroy(){
		super.onDestroy();
		// AppState.items is static, so it is emptied here to keep one record's bitmaps from
		// carrying into the next detail screen.
		AppState.items.clear();
	}
	
	/**
	 * Sums each row's measured height with no size constraint, plus one divider between each pair
	 * of rows. Three rows of 40 px with a 2 px divider give 40*3 + 2*2 = 124 px. A null list or a
	 * list with no adapter is left unchanged.
	 */
	private static void measureListHeight(ListView listView) {
	    if (listView == null) {
	        return;
	    }
	     // 获取ListView对应的Adapter
	    ListAdapter listAdapter = listView.getAdapter();
	    if (listAdapter == null) {
	        return;
	    }

	    int totalHeight = 0;
	    for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
	        // A new row view is built for each position only to measure it; it is never attached
	        // to the list.
	        View listItem = listAdapter.getView(i, null, listView);
	        listItem.measure(0, 0); // 计算子项View 的宽高
	        totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
	    }

	    ViewGroup.LayoutParams params = listView.getLayoutParams();
	    params.height = totalHeight
	            + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
	    listView.setLayoutParams(params);
	}

	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		super.onActivityResult(requestCode,resultCode,data);
		// Only DormRepairReback is started for a result here. When it returns 217, this screen
		// passes 205 back to its own caller and closes.
		if(resultCode == 217)
		{
			setResult(205);
			finish();
		}
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// Result 205 is set only in the acceptance state. DormRepairHistoryList reloads its
			// first page when it receives it.
			if(checkState.equals("我要验收"))
			{
				setResult(205);
			}
			finish();
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.dormrepair_detail_backbtn:
			// Matches the back key: 205 is returned only in the acceptance state.
			if(checkState.equals("我要验收"))
			{
				setResult(205);
			}
			finish();
			break;
		case R.id.dormrepair_detail_main:
			// Tapping outside the fields hides the keyboard, and only in the acceptance state,
			// where the description can be edited.
			if(checkState.equals("我要验收") && getCurrentFocus() != null)
			{
				inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			break;
		case R.id.dormrepair_detail_unqualifylistTitle:
			if(!unqualifyExpanded)
			{
				unqualifyNextIcon.setImageResource(R.drawable.detail_opened);
				// Expanding sizes the list to its full content height so the list does not need to
				// scroll inside the page.
				measureListHeight(unqualifyList);
				unqualifyExpanded = true;
			}
			else
			{
				unqualifyNextIcon.setImageResource(R.drawable.detail_open);
				ViewGroup.LayoutParams params = unqualifyList.getLayoutParams();
				// Collapsing returns to a fixed 110 px, whatever the row count.
				params.height = 110;
				unqualifyList.setLayoutParams(params);
				unqualifyExpanded = false;
			}
			break;
		
		case R.id.dormrepair_detail_mendlistTitle:
			if(!mendExpanded)
			{
				maintenanceNextIcon.setImageResource(R.drawable.detail_opened);
				measureListHeight(mendList);
				mendExpanded = true;
			}
			else
			{
				maintenanceNextIcon.setImageResource(R.drawable.detail_open);
				ViewGroup.LayoutParams params = mendList.getLayoutParams();
				params.height = 110;
				mendList.setLayoutParams(params);
				mendExpanded = false;
			}
			break;
		// The three thumbnails open the large view at positions 0, 1 and 2, the same order in
		// which mode 215 fills them.
		case R.id.dormrepair_detail_photoOne:
			Intent intent1 = new Intent(DormRepairCheckDetail.this,DormRepairBigPhoto.class);
	        intent1.putExtra("POSITION", 0);
	        startActivity(intent1);
			break;
		case R.id.dormrepair_detail_photoTwo:
			Intent intent2 = new Intent(DormRepairCheckDetail.this,DormRepairBigPhoto.class);
	        intent2.putExtra("POSITION", 1);
	        startActivity(intent2);
			break;
		case R.id.dormrepair_detail_photoThree:
			Intent intent3 = new Intent(DormRepairCheckDetail.this,DormRepairBigPhoto.class);
	        intent3.putExtra("POSITION", 2);
	        startActivity(intent3);
			break;
		case R.id.dormrepair_detail_photoExtend:
			if(!photoExpanded)
			{
				photoExtendIcon.setImageResource(R.drawable.detail_opened);
				// The first expansion fetches the extra images, and the grid is drawn when mode
				// 216 arrives. Later expansions redraw from the stored photoItems, which also
				// makes the grid visible again.
				if(photoLoadCount == 0)
				{	
					photoTask = new DetailImageTask(DormRepairCheckDetail.this,"N",repairNumber);
					photoTask.execute();				
					photoLoadCount++;
				}
				else if(photoItems.size() != 0)
				{
					loadPhotos(photoItems);
				}				
				photoExpanded = true;
			}
			else
			{
				photoExtendIcon.setImageResource(R.drawable.detail_open);
				// Collapsing only hides the grid. The images stay in place, and loadPhotos clears
				// them before the next redraw.
				photoGrid.setVisibility(View.GONE);
				photoExpanded = false;
			}
			break;
		case R.id.dormrepair_detail_satisfyArea:
			if(!satisfyExpanded)
			{
				satisfyDescEdit.setVisibility(View.VISIBLE);
				satisfyIcon.setImageResource(R.drawable.detail_opened);
				satisfyExpanded = true;
			}
			else
			{
				satisfyDescEdit.setVisibility(View.GONE);
				satisfyIcon.setImageResource(R.drawable.detail_open);
				satisfyExpanded = false;
			}
			break;
		case R.id.dormrepair_detail_success:
			// The pass request sends the current integer score, the description text and the
			// employee number. Its result comes back through onListResult as a mode of 1 or less.
			String desc = satisfyDescEdit.getText().toString();
			CheckPassTask task = new CheckPassTask(this,repairNumber,satisfyScore,desc,empNo);
			task.execute();			
			break;
		case R.id.dormrepair_detail_fail:
			// Rejection goes through DormRepairReback with request code 0. Its result 217 is
			// handled in onActivityResult.
			Intent refuseIntent = new Intent(DormRepairCheckDetail.this,DormRepairReback.class);
			refuseIntent.putExtra("listNumber", repairNumber);
			refuseIntent.putExtra("times", times);
			startActivityForResult(refuseIntent,0);		
			break;
		}
	}
}
