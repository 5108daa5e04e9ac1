/*
 * Hosts a two-page pager: page 0 shows the user's dorm and room details and links to the room info
 * screens, and page 1 offers the repair request, check result and history entries.
 * bindAllComponents resolves empId, wires views from the pages built by DormInfoPager, starts two
 * DormRepairTask loads (types 87 and 88) and a MainInfoThread, and shows a loading dialog. Results
 * come back through onListResult. A type 87 result fills requestStatus, repairMessage and
 * checkResultParts, which onClick then reads to decide whether a repair entry opens its screen or
 * shows a toast. refreshMessageCounts needs mydormMsgCount and pairpageMsgCount to hold integer
 * strings before it runs.
 */
package com.zentaria.ess;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.model.DormInfo;
import com.zentaria.model.LoadRecord;
import com.zentaria.model.UserData;
import com.zentaria.task.DormRepairTask;
import com.zentaria.task.GetUserInfoTask;
import com.zentaria.utilities.AppPrefs;
import com.zentaria.utilities.BannerPagerAdapter;
import com.zentaria.utilities.DialogHelper;
import com.zentaria.utilities.DormInfoPager;
import com.zentaria.utilities.DormNotifyDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ResultListener, so the tasks it starts with itself as listener report back through
 * onListResult and onBooleanResult, keyed by a type number.
 */
public class DormRepairMain extends BaseActivity implements View.OnClickListener, ResultListener {

	LinearLayout mydormDetailLayout, roomDetailLayout, mailInfoLayout, chumInfoLayout, planInfoLayout, propertyInfoLayout,
			hotlineInfoLayout, roomThemeLayout, pairpageRequestLayout, pairpageCheckLayout, pairpageQueryLayout, personThemeLayout;
	FrameLayout mydormTabArea, dormTabArea, chumMessageArea, pairpageResultArea;
	TextView phoneText, chumCountText, resultCountText, mydormTitleText, pairpageTitleText;
	ViewPager viewPager;
	List pageViews;
	ImageView mydormBar, repairBar, backButton, mydormMsgIcon, pairpageMsgIcon;
	/**
	 * The two message counts are kept as strings and parsed with Integer.parseInt wherever they
	 * are used, so a null or non-numeric value throws NumberFormatException.
	 */
	String defaultText = "", empId, mydormMsgCount, pairpageMsgCount;
	/**
	 * Slots hold the comma fields of the last type 87 check info: [0] status, [1] repair number,
	 * [2] check state, [3] message. The array starts as four null entries until a type 87 result
	 * replaces it.
	 */
	String[] checkResultParts = new String[4];
	DormInfoPager pagerAdapter;
	ProgressDialog progressDialog;
	GetUserInfoTask refreshTask;
	UserData dormInfo;
	DormInfo dormInfoView;
	DormRepairTask repairTypeTask, repairLoadTask;
    LoadRecord repairItem;
    /**
     * Stays "" until a type 87 result arrives, so a repair entry tapped before then takes the
     * final else branch in onClick.
     */
    private String requestStatus = "";
    private String repairMessage = "";
    DormNotifyDialog notifyHelper;

	// Shows or hides the unread badges of both tabs from the loaded counts
	static void refreshMessageCounts(DormRepairMain main) {
		int mydormCount = Integer.parseInt(main.mydormMsgCount);
		int pairpageCount = Integer.parseInt(main.pairpageMsgCount);
		if (mydormCount > 0) {
			main.mydormMsgIcon.setVisibility(View.VISIBLE);
			main.chumMessageArea.setVisibility(View.VISIBLE);
			main.chumCountText.setText(main.mydormMsgCount);
		}
		else {
			main.mydormMsgIcon.setVisibility(View.INVISIBLE);
			main.chumMessageArea.setVisibility(View.INVISIBLE);
		}
		if (pairpageCount > 0) {
			main.pairpageMsgIcon.setVisibility(View.VISIBLE);
			main.pairpageResultArea.setVisibility(View.VISIBLE);
			main.resultCountText.setText(main.pairpageMsgCount);
			// With exactly one pending result, the type 87 check info is reloaded so that
			// checkResultParts describes that single item; the check-result click then opens its
			// detail directly.
			if (pairpageCount == 1) {
				main.repairLoadTask = new DormRepairTask(main, main.empId, 87);
				main.repairLoadTask.execute();
			}
		}
		else {
			main.pairpageMsgIcon.setVisibility(View.INVISIBLE);
			main.pairpageResultArea.setVisibility(View.INVISIBLE);
			// With no pending results, the parts go back to four nulls, so stale data from an
			// earlier check is not reused.
			main.checkResultParts = new String[4];
		}
	}
	
	/**
	 * Highlights the first tab's title and shows its underline bar while hiding the other bar;
	 * selectDormTab mirrors this for the second tab.
	 */
	public final void selectMydormTab() {		
		mydormTitleText.setTextColor(getResources().getColor(R.color.orange));		
		pairpageTitleText.setTextColor(getResources().getColor(R.color.black));		
		mydormBar.setVisibility(View.VISIBLE);
		repairBar.setVisibility(View.INVISIBLE);
	}
	public final void selectDormTab() {		
		mydormTitleText.setTextColor(getResources().getColor(R.color.black));		
		pairpageTitleText.setTextColor(getResources().getColor(R.color.dorm_mydorm));		
		repairBar.setVisibility(View.VISIBLE);
		mydormBar.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void onListResult(ArrayList resultList, int type) {
		if(type==16)
		{
			// Only the first element is read, and it is cast to UserData; its mobile number is
			// handed to the pager for display.
			dormInfo = (UserData)resultList.get(0);
			pagerAdapter.bindDormInfo(dormInfoView, dormInfo.getMobile());			
		}
		else if(type==88){
			// Each record shows its own dialog, so several records stack several dialogs.
			for(int i=0;i<resultList.size();i++){
        		repairItem = (LoadRecord) resultList.get(i);
        	    String typeCode = repairItem.getTypeCode();
        	    String message = repairItem.getMessage();
        	    // A new DormNotifyDialog is built for each record so that each dialog carries that
        	    // record's message.
        	    notifyHelper = new DormNotifyDialog(this,message);
        	    // As in SZDormRepairMain (codes 10-13): 5 check, 7 new roommate, 6 and 8 a tip. Other
        	    // numeric codes show nothing, and a non-numeric code throws NumberFormatException.
        	    switch(Integer.parseInt(typeCode)){
        	        case 5:
        	        	notifyHelper.showCheckNotifyDialog(2);
        	        	break;
        	        case 6:
        	        	notifyHelper.showTipDialog();
        	        	break;
        	        case 7:
        	        	notifyHelper.showNewNotifyDialog();
        	        	break;
        	        case 8:
        	        	notifyHelper.showTipDialog();
        	        	break;
        	        default:
        	        	break;
        	            
        	    }
        	}
		}
		else if(type==87){
			// Only the first record of a type 87 result is used.
			repairItem = (LoadRecord) resultList.get(0);
	        String checkInfos = repairItem.getCheckInfo();
	        System.out.println("------------111" + checkInfos);
	        // Needs four comma-separated fields. "1,R1,2,done" gives status "1" and message
	        // "done". The -1 limit keeps trailing empty strings, so "1,R1,2," gives an empty
	        // message.
	        checkResultParts = checkInfos.split(",", -1);
	        requestStatus = checkResultParts[0];
	      	// trim strips spaces around the message, so "1,R1,2, done " gives "done".
	      	repairMessage = checkResultParts[3].trim().toString();
         }

	}

	@Override
	public final void onBooleanResult(boolean success, int type) {
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only resultCode is checked, not requestCode. 321 reloads user info, and 205 and 206 each
		// restart MainInfoThread behind a new loading dialog.
		if (resultCode == 321) {
			refreshTask = new GetUserInfoTask(DormRepairMain.this, empId, true);
			refreshTask.execute();
		}
		if(resultCode == 205){
			new MainInfoThread(this).start();
			progressDialog = DialogHelper.createLoadingDialog(this);
			progressDialog.show();
		}
		else if(resultCode == 206){
			new MainInfoThread(this).start();
			progressDialog = DialogHelper.createLoadingDialog(this);
			progressDialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dormrepair_backbtn:
			finish();
			break;
		case R.id.dormrepair_mydormtitle:
			viewPager.setCurrentItem(0);
			selectMydormTab();
			break;
		case R.id.dormrepair_dormtitle:
			viewPager.setCurrentItem(1);
			selectDormTab();
			break;
		// Opens UpdateUserInfo for the mobile column, passing the shown label, the column key
		// "EmpMobile" and the current number trimmed from the pager's phone text, with request
		// code 0.
		case R.id.dormrepair_mydorm_phone:
			String columnName = getString(R.string.emp_mobile);
			String valueFild = pagerAdapter.phoneText.getText().toString().trim();
			Intent updateIntent = new Intent(DormRepairMain.this, UpdateUserInfo.class);
			updateIntent.putExtra("COLUMN", columnName);
			updateIntent.putExtra("COLUMN_NAME", "EmpMobile");
			updateIntent.putExtra("VALUE", valueFild);
			startActivityForResult(updateIntent, 0);
			break;
		case R.id.dormrepair_pairpage_request:
			Intent requestIntent = new Intent(this, DormRepairRequestActivity.class);
			// Status gating: "1" opens the request screen, "-1" and "3" show the server's message,
			// and any other value, including the initial "", shows the generic error.
			if(requestStatus.equals("1"))
			{
				startActivity(requestIntent);
			}
			else if(requestStatus.equals("-1"))
			{
		        Toast.makeText(this, repairMessage, Toast.LENGTH_SHORT).show();
			}
			else if(requestStatus.equals("3"))
			{
		        Toast.makeText(this, repairMessage, Toast.LENGTH_SHORT).show();
			}
			else{
		        Toast.makeText(this, getString(R.string.task_err_msg), Toast.LENGTH_SHORT).show();	
			}
			break;
		case R.id.dormrepair_pairpage_checkResult:
			if(requestStatus.equals("1"))
			{
				// The check detail opens directly only when there is exactly one result and a
				// repair number is present. With count "1" and check info "1,R1,2,done",
				// DormRepairCheckDetail receives RepairNumber "R1" and RepairState "2".
				if (Integer.parseInt(pairpageMsgCount) == 1 && !checkResultParts[1].equals("")) {
	    			String repairNumber = checkResultParts[1];
	    			String checkState = checkResultParts[2];
	    			Intent checkdetailIntent = new Intent(this, DormRepairCheckDetail.class);
	    			Bundle checkdetailBundle = new Bundle();            			
	    			checkdetailBundle.putString("RepairState", checkState);
	    			checkdetailBundle.putString("RepairNumber", repairNumber);
	    			checkdetailBundle.putString("CheckState", getString(R.string.dormrepair_checkresult));
	    			checkdetailIntent.putExtras(checkdetailBundle);
					startActivityForResult(checkdetailIntent,0);
				} 
				else {
					System.out.println("1111111111111");
					Intent checkIntent = new Intent(DormRepairMain.this, DormRepairChecklist.class);
					// Otherwise the full checklist opens with request code 205.
					startActivityForResult(checkIntent, 205);
				}
			}
			else if(requestStatus.equals("-1"))
			{
		        Toast.makeText(this, repairMessage, Toast.LENGTH_SHORT).show();
			}
			else if(requestStatus.equals("3"))
			{
		        Toast.makeText(this, repairMessage, Toast.LENGTH_SHORT).show();
			}
			else{
					System.out.println("222222222222222");
					Intent checkIntent = new Intent(DormRepairMain.this, DormRepairChecklist.class);
					startActivityForResult(checkIntent, 205);
			}
			break;
		// History opens for status "1" and for any unrecognised status. Only "-1" and "3" block
		// it, with a toast.
		case R.id.dormrepair_pairpage_querylist:
			Intent queryIntent = new Intent(this, DormRepairHistoryList.class);
			if(requestStatus.equals("1"))
			{
				startActivityForResult(queryIntent,206);
			}
			else if(requestStatus.equals("-1"))
			{
		        Toast.makeText(this, repairMessage, Toast.LENGTH_SHORT).show();
			}
			else if(requestStatus.equals("3"))
			{
		        Toast.makeText(this, repairMessage, Toast.LENGTH_SHORT).show();
			}
			else{
		        startActivityForResult(queryIntent,206);	
			}
			break;			
		case R.id.dormrepair_room_chuminfo:
			Intent daughterInfoIntent = new Intent(this, DormChumInfo.class);
			startActivity(daughterInfoIntent);
			break;
		case R.id.dormrepair_room_propertyinfo:
			Intent propertyInfoIntent = new Intent(this, DormEstateInfo.class);
			// Each room info screen is started with Flag "2".
			propertyInfoIntent.putExtra("Flag", "2");
			startActivity(propertyInfoIntent);
			break;
		case R.id.dormrepair_room_planinfo:
			Intent planInfoIntent = new Intent(this, DormPlan.class);
			planInfoIntent.putExtra("Flag", "2");
			startActivity(planInfoIntent);
			break;
		case R.id.dormrepair_room_mailinfo:
			Intent postInfoIntent = new Intent(this, DormPostInfo.class);
			postInfoIntent.putExtra("Flag", "2");
			startActivity(postInfoIntent);
			break;
		case R.id.dormrepair_room_hotlineinfo:
			Intent hotInfoIntent = new Intent(this, DormServiceHotLine.class);
			hotInfoIntent.putExtra("Flag", "2");
			startActivity(hotInfoIntent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dormrepair_main);
		bindAllComponents();
	}

	/**
	 * Order matters: empId must be set before DormInfoPager and the tasks are built with it, and
	 * createPages must run before any view lookup on pageViews.
	 */
	void bindAllComponents() {
        // With auto-login, the login id from AppPrefs is used. Otherwise empId takes
        // AppPrefs.loginEmpNo.
        if (AppPrefs.isAutoLogin(this))
        {
          empId = AppPrefs.getUserIdLogin(this);
        }
        else
        {
          empId = AppPrefs.loginEmpNo;
        }
		backButton = (ImageView) findViewById(R.id.dormrepair_backbtn);
		backButton.setOnClickListener(this);
		TextView textView = (TextView) findViewById(R.id.tv_title);
		textView.setText(getIntent().getStringExtra("title"));
		mydormTitleText = (TextView) findViewById(R.id.dormrepair_mainMydormTitle);
		pairpageTitleText = (TextView) findViewById(R.id.dormrepair_mainPairpageTitle);
		mydormBar = (ImageView) findViewById(R.id.dormrepair_mydormbar);
		repairBar = (ImageView) findViewById(R.id.dormrepair_repairbar);
		mydormMsgIcon = (ImageView) findViewById(R.id.dormrepair_main_mydormMsg);
		pairpageMsgIcon = (ImageView) findViewById(R.id.dormrepair_main_pairpageMsg);
		mydormTabArea = (FrameLayout) findViewById(R.id.dormrepair_mydormtitle);
		mydormTabArea.setOnClickListener(this);
		dormTabArea = (FrameLayout) findViewById(R.id.dormrepair_dormtitle);
		dormTabArea.setOnClickListener(this);		
		pagerAdapter = new DormInfoPager(this, getLayoutInflater(), empId);
		viewPager = (ViewPager) findViewById(R.id.dormrepair_viewpager);
		pageViews = pagerAdapter.createPages();
		// Lookups go through the inflated page views rather than the activity, because the pager
		// pages are separate hierarchies. Index 0 is the dorm page and index 1 is the repair page.
		mydormDetailLayout = (LinearLayout) ((View) pageViews.get(0)).findViewById(R.id.dormrepair_mydorm_detail);				
		personThemeLayout = (LinearLayout) ((View) pageViews.get(0)).findViewById(R.id.dormrepair_mydorm_personTheme);
		personThemeLayout.setOnClickListener(this);
		phoneText = (TextView) ((View) pageViews.get(0)).findViewById(R.id.dormrepair_mydorm_phone);
		phoneText.setOnClickListener(this);
		roomDetailLayout = (LinearLayout) ((View) pageViews.get(0)).findViewById(R.id.dormrepair_room_detail);
		roomThemeLayout = (LinearLayout) ((View) pageViews.get(0)).findViewById(R.id.dormrepair_room_DetailTheme);
		roomThemeLayout.setOnClickListener(this);
		chumInfoLayout = (LinearLayout) ((View) pageViews.get(0)).findViewById(R.id.dormrepair_room_chuminfo);
		chumInfoLayout.setOnClickListener(this);
		propertyInfoLayout = (LinearLayout) ((View) pageViews.get(0)).findViewById(R.id.dormrepair_room_propertyinfo);
		propertyInfoLayout.setOnClickListener(this);
		mailInfoLayout = (LinearLayout) ((View) pageViews.get(0))
				.findViewById(R.id.dormrepair_room_mailinfo);
		mailInfoLayout.setOnClickListener(this);
		planInfoLayout = (LinearLayout) ((View) pageViews.get(0))
				.findViewById(R.id.dormrepair_room_planinfo);
		planInfoLayout.setOnClickListener(this);
		hotlineInfoLayout = (LinearLayout) ((View) pageViews.get(0)).findViewById(R.id.dormrepair_room_hotlineinfo);
		hotlineInfoLayout.setOnClickListener(this);
		chumMessageArea = (FrameLayout) ((View) pageViews.get(0)).findViewById(R.id.dormrepair_room_chunInfo_mesArea);
		chumCountText = (TextView) ((View) pageViews.get(0)).findViewById(R.id.dormrepair_room_chumInfo_mesCount);
		pairpageRequestLayout = (LinearLayout) ((View) pageViews.get(1)).findViewById(R.id.dormrepair_pairpage_request);
		pairpageRequestLayout.setOnClickListener(this);				
		pairpageCheckLayout = (LinearLayout) ((View) pageViews.get(1)).findViewById(R.id.dormrepair_pairpage_checkResult);
		pairpageCheckLayout.setOnClickListener(this);		
		pairpageQueryLayout = (LinearLayout) ((View) pageViews.get(1)).findViewById(R.id.dormrepair_pairpage_querylist);
		pairpageQueryLayout.setOnClickListener(this);
		pairpageResultArea = (FrameLayout) ((View) pageViews.get(1)).findViewById(R.id.dormrepair_pairpage_resultArea);
		resultCountText = (TextView) ((View) pageViews.get(1)).findViewById(R.id.dormrepair_pairpage_resultCount);		
		// BannerPagerAdapter is given the same page list, so the views wired above are the ones
		// shown.
		viewPager.setAdapter(new BannerPagerAdapter(pageViews));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new MainPageChangeListener(this));
		// Both loads are started here, and onListResult tells their results apart by type, 87 for
		// check info and 88 for notifications.
		repairLoadTask = new DormRepairTask(this,empId,87);
		repairLoadTask.execute();
		repairTypeTask = new DormRepairTask(this,empId,88);
		repairTypeTask.execute();
		new MainInfoThread(this).start();
		// A fresh loading dialog is created on each load and stored in progressDialog, replacing
		// the earlier reference.
		progressDialog = DialogHelper.createLoadingDialog(this);
		progressDialog.show();
	}
}
