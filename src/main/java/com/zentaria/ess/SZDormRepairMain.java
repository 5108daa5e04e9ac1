/*
 * Runs a two-page dorm screen in a ViewPager. Page 0 holds the employee's dorm and room details
 * and links to the roommate, notice, plan, mail and hotline screens; page 1 holds the repair
 * request, acceptance check and repair history entries. onCreate reads the employee number and
 * factory, builds the pages through DormInfoPager, then starts two DormRepairTask runs and a
 * DormInfoThread behind a loading dialog. onListResult handles results by task type: 16 binds user
 * data, 88 raises notification dialogs, and 87 sets repairState and repairMessage, which control
 * the repair-page clicks. updateMessageCount turns the count strings into badges, and
 * onActivityResult reloads data when a child screen returns 321, 205 or 206.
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
 * 报修选择页
 */
public class SZDormRepairMain extends BaseActivity 
	implements View.OnClickListener, ResultListener
{
	// 返回按钮
	ImageView backButton,mydormBar,repairBar,mydormMsgIcon,pairpageMsgIcon;
	// 关于我的宿舍，关于报修
	TextView mydormTab,pairpageTab,mydormCountView,pairpageCountView,phoneView;
	
	/**
	 * The two title areas are the tab click targets; chumMsgArea and pairpageResultArea are the
	 * count badges that updateMessageCount shows or hides.
	 */
	FrameLayout mydormTitleArea,dormTitleArea,chumMsgArea,pairpageResultArea;
	
	UserData repairInfo;
	
	LinearLayout mydormDetailLayout,roomDetailLayout,requestLayout,checkResultLayout,queryListLayout,mailInfoLayout,chumInfoLayout,planInfoLayout,propertyInfoLayout,hotlineInfoLayout,personThemeLayout,roomDetailThemeLayout;
	
	// 页面容器
	ViewPager viewPager;
	// 页面内容数据
	List pageViews;
	
	/**
	 * Only dormNo gets an initial value. empNo and factory stay null until onCreate sets them.
	 */
	String empNo,factory,dormNo = "";
	/**
	 * Starts as four nulls. A type-87 result replaces it with the split fields, and a repair count
	 * of zero resets it to four nulls. The check-result click reads entries 1 and 2 when the count
	 * is 1.
	 */
	String[] repairParts = new String[4];//存放报修过来的信息
	
	// 我的宿舍数据
	DormInfo userInfo;
	/**
	 * Builds both pages and owns phoneText, whose current text the phone click passes on as the
	 * value to edit.
	 */
	DormInfoPager dormInfoPager;

	// 加载对话框
	ProgressDialog progressDialog;
	
	// 加载宿舍报修信息任务
	DormRepairTask myDormTask,dormInfoTask;
	//获取用户信息任务
	GetUserInfoTask checkResultTask;

    /**
     * Holds the record being handled from a type-88 result and is overwritten for each record in
     * the loop.
     */
    LoadRecord checkItem;
    
    /**
     * Controls the repair-page clicks: "1" allows the action and "-1" shows repairMessage as a
     * toast. The empty start value falls through to each click's remaining branch.
     */
    private String repairState = "";
    private String repairMessage= "";
 	//报修次数
 	String pairpageCount,mydormCount;

    DormNotifyDialog statusNotifier;

	// 根据待处理数量显示或隐藏提示标记
	static void updateMessageCount(SZDormRepairMain main)
	{
		// Both count strings must hold integers by the time this runs, since parseInt throws on
		// null or non-numeric text. For example, mydormCount "3" and pairpageCount "1" show both
		// badges with those numbers and start one more DormRepairTask.
		int mydormNum = Integer.parseInt(main.mydormCount);
		int pairpageNum = Integer.parseInt(main.pairpageCount);
		if(mydormNum > 0){
			main.mydormMsgIcon.setVisibility(View.VISIBLE);
			main.chumMsgArea.setVisibility(View.VISIBLE);
			main.mydormCountView.setText(main.mydormCount);
		}else{
			main.mydormMsgIcon.setVisibility(View.INVISIBLE);
			main.chumMsgArea.setVisibility(View.INVISIBLE);
		}
		if(pairpageNum > 0){
			main.pairpageMsgIcon.setVisibility(View.VISIBLE);
			main.pairpageResultArea.setVisibility(View.VISIBLE);
			main.pairpageCountView.setText(main.pairpageCount);
			// Exactly one pending check starts a further DormRepairTask. With that count, the
			// check-result click reads repairParts[1] and [2] instead of opening the list.
			if(pairpageNum == 1){
				main.myDormTask = new DormRepairTask(main,main.empNo,main.factory);
				main.myDormTask.execute();
			}
		}else{
			main.pairpageMsgIcon.setVisibility(View.INVISIBLE);
			main.pairpageResultArea.setVisibility(View.INVISIBLE);
			// With no pending checks, any earlier parsed record is replaced by four nulls.
			main.repairParts = new String[4];
		}
	}
	
	@Override
	public void onListResult(ArrayList result, int taskType) 
	{
		if (taskType == 16) {
			// Only the first element is read, so an empty type-16 result throws here. Its mobile
			// number is bound to the pager together with userInfo.
			repairInfo = (UserData) result.get(0);
			dormInfoPager.bindDormInfo(userInfo, repairInfo.getMobile());
		}else if (taskType == 88) {
			for(int i=0;i<result.size();i++)
			{
				checkItem = (LoadRecord) result.get(i);
				
				String CheckState = checkItem.getTypeCode();
				String CheckResult = checkItem.getMessage();
				
				// A new dialog is built for each record, so a result with several records can
				// raise several dialogs.
				statusNotifier = new DormNotifyDialog(this,CheckResult);

				// typeCode must be numeric. Code 10 shows the check dialog, 12 the new-notice
				// dialog, and 11 or 13 the tip dialog; any other code shows nothing for that
				// record.
				switch (Integer.parseInt(CheckState)) {
				case 10:
					statusNotifier.showCheckNotifyDialog(1);
					break;
				case 12:
					statusNotifier.showNewNotifyDialog();
					break;
				case 11:
				case 13:
					statusNotifier.showTipDialog();
					break;
				default:
					break;
				}
			}
			
		}else if (taskType == 87) {
			// The first result must split into at least four fields, or repairParts[3] throws. For
			// example, "1,R01,2,done" gives state "1", number "R01", repair state "2" and message
			// "done". The -1 limit keeps trailing empty fields, so "1,R01,2," gives an empty message.
			repairParts = result.get(0).toString().split(",", -1);
			
			// repairState keeps the first field as it is, while the message is trimmed, so " done"
			// becomes "done".
			repairState  = repairParts[0].toString();
			repairMessage  = repairParts[3].trim().toString();
			
		}
	}

	@Override
	public void onBooleanResult(boolean finished, int taskType) {
	}
	
	/**
	 * 接受子activity页面所返回的结果
	 */
	@Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
        super.onActivityResult(requestCode, resultCode, data); 
        // Only the result code is checked, so any child screen that returns 321 triggers a fresh
        // user info load, whatever request code opened it.
        if(resultCode == 321){
        	checkResultTask = new GetUserInfoTask(this,empNo,true);
        	checkResultTask.execute();
        }
        //加载宿舍报修信息
		if(resultCode == 205){
			// Results 205 and 206 do the same work: restart DormInfoThread and show a new loading
			// dialog.
			new DormInfoThread(SZDormRepairMain.this).start();
			
			// 加载显示对话框
			String loading = getString(R.string.loading_please_wait);
			progressDialog = DialogHelper.createLoadingDialog(SZDormRepairMain.this);
			progressDialog.show();
		}
		
		// SZDormRepairHistoryList sets 206 from both its back image and its back key.
		if(resultCode == 206){
			//加载宿舍报修提示
			new DormInfoThread(SZDormRepairMain.this).start();
			
			// 加载显示对话框
			String loading = getString(R.string.loading_please_wait);
			progressDialog = DialogHelper.createLoadingDialog(SZDormRepairMain.this);
			progressDialog.show();
		}
		
	}
	
	/**
	 * 显示“我的宿舍”选项卡
	 */
	public void showMydormTab()
	{
		// 设置“我的宿舍”字体为精橙色
		this.mydormTab.setTextColor(this.getResources().getColor(R.color.orange));
		// 设置“关于报修”字体为黑色
		this.pairpageTab.setTextColor(this.getResources().getColor(R.color.black));
		//显示我的宿舍
		mydormBar.setVisibility(View.VISIBLE);
		repairBar.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * 显示“关于报修”选项卡
	 */
	public void showPairpageTab()
	{
		// 设置“我的宿舍”字体为黑色
		this.mydormTab.setTextColor(this.getResources().getColor(R.color.black));
		// 设置“关于报修”字体为选中色
		this.pairpageTab.setTextColor(this.getResources().getColor(R.color.dorm_mydorm));
		repairBar.setVisibility(View.VISIBLE);
		mydormBar.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * 控件的事件监听
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.dormrepair_backbtn:
				finish();
				break;
			case R.id.dormrepair_mydormtitle:
				// Clicking a tab moves the pager to that page index and recolors both tabs.
				viewPager.setCurrentItem(0);
				showMydormTab();
				break;
			case R.id.dormrepair_dormtitle:
				viewPager.setCurrentItem(1);
				showPairpageTab();
				break;
			// Opens UpdateUserInfo with request code 0, passing the display title, the column key
			// EmpMobile and the phone number currently shown.
			case R.id.dormrepair_mydorm_phone:
				// 设置数据获取页标题
				String columnName = getString(R.string.emp_mobile);
				// 先读取原值
				String value = dormInfoPager.phoneText.getText().toString().trim();
				// 打开数据获取页
				Intent mydorm_intent = new Intent(this,UpdateUserInfo.class);
				// 设置页标题
				mydorm_intent.putExtra("COLUMN", columnName);
				// 设置列名，用于提交修改后的数据
				mydorm_intent.putExtra("COLUMN_NAME", "EmpMobile");
				// 设置原值，用于将原始数据设置给编辑框
				mydorm_intent.putExtra("VALUE", value);
				// 尝试跳转
				startActivityForResult(mydorm_intent,0);
				break;
			case R.id.dormrepair_pairpage_request:
				Intent intent = new Intent(this,SZDormRepairRequestActivity.class);
				// A request screen opens only when repairState is "1". For "-1" the toast shows,
				// and any other value, including the initial empty string, does nothing.
				if(repairState.equals("1")){
					startActivity(intent);
				}else if(repairState.equals("-1")){
					// 弹出提示信息
					Toast.makeText(this,repairMessage, Toast.LENGTH_SHORT).show();
				}
				
				break;
			case R.id.dormrepair_pairpage_checkResult://跳转检查验收信息
				if(repairState.equals("1")){
					// pairpageCount must be numeric here. A count of 1 goes straight to the detail
					// screen with the parsed record number and state and a fixed CheckState; any
					// other count opens the check list with request code 205.
					int countNum = Integer.parseInt(pairpageCount);
					System.out.println("----------------"+repairParts.length);
					if(countNum == 1){
						String RepairNumber = repairParts[1];
						String RepairState = repairParts[2];
						
						Intent intent1 = new Intent(SZDormRepairMain.this,SZDormRepairCheckDetail.class);
						//Bundle是用来装载一些基础类型数据的类容器
						Bundle bundle = new Bundle();
						bundle.putString("RepairState", RepairState);
						bundle.putString("RepairNumber", RepairNumber);
						bundle.putString("CheckState", "我要验收");
						intent1.putExtras(bundle);
						startActivityForResult(intent1, 0);
					}else{
						 startActivityForResult(new Intent(SZDormRepairMain.this,SZDormRepairCheckList.class),205);
					}
				}else if(repairState.equals("-1")){
					// 弹出提示信息
					Toast.makeText(this,repairMessage, Toast.LENGTH_SHORT).show();
				}else{
					// Any repairState other than "1" or "-1", including the empty start value,
					// still opens the check list.
					startActivityForResult(new Intent(SZDormRepairMain.this,SZDormRepairCheckList.class),205);
				}
				break;
			case R.id.dormrepair_pairpage_querylist://跳转报修记录
				Intent queryIntent = new Intent(SZDormRepairMain.this,SZDormRepairHistoryList.class);
				// The toast shows only for "-1"; every other state, including "1" and the empty
				// start value, opens the history list with request code 206.
				if(!repairState.equals("1") && repairState.equals("-1")){
					// 弹出提示信息
					Toast.makeText(this,repairMessage, Toast.LENGTH_SHORT).show();
				}else{
					startActivityForResult(queryIntent, 206);  
				}
				break;
			case R.id.dormrepair_room_chuminfo://我的室友
				Intent chumInfo = new Intent(SZDormRepairMain.this,DormChumInfo.class);
				startActivity(chumInfo);
				break;
			case R.id.dormrepair_room_propertyinfo://物业通告
				Intent propertyInfo = new Intent(SZDormRepairMain.this,DormEstateInfo.class);
				propertyInfo.putExtra("Flag","1");
				startActivity(propertyInfo);
				break;
			case R.id.dormrepair_room_planinfo://验收计划
				Intent planInfo = new Intent(SZDormRepairMain.this,DormPlan.class);
				planInfo.putExtra("Flag","1");
				startActivity(planInfo);
				break;
			case R.id.dormrepair_room_mailinfo://邮件签收
				
				Intent mailInfo = new Intent(SZDormRepairMain.this,DormPostInfo.class);
				mailInfo.putExtra("Flag","1");
				startActivity(mailInfo);
				break;
			case R.id.dormrepair_room_hotlineinfo://服务热线
				
				Intent hotlineInfo = new Intent(SZDormRepairMain.this,DormServiceHotLine.class);
				hotlineInfo.putExtra("Flag","1");
				startActivity(hotlineInfo);
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dormrepair_main);
		
		// With auto login on, the stored prefs are read; otherwise the static login fields on
		// AppPrefs are used.
		if(AppPrefs.isAutoLogin(this))
		{
			empNo = AppPrefs.getUserIdLogin(this);
			factory = AppPrefs.getUserFactory(this);
		}
		else
		{
			empNo = AppPrefs.loginEmpNo;
			factory = AppPrefs.loginFactory;
		}
		
		// 获取布局控件：返回按钮
		backButton = (ImageView) findViewById(R.id.dormrepair_backbtn);
		// 绑定点击事件
		backButton.setOnClickListener(this);
		
		// 获取布局控件：导航标题
		String title = getIntent().getStringExtra("title");  
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);  
		tvTitle.setText(title); 
		
		// 获取布局控件：选项卡
		mydormTab = (TextView) findViewById(R.id.dormrepair_mainMydormTitle);
		pairpageTab = (TextView) findViewById(R.id.dormrepair_mainPairpageTitle);
		mydormBar = (ImageView) findViewById(R.id.dormrepair_mydormbar);
		repairBar = (ImageView) findViewById(R.id.dormrepair_repairbar);
		
		mydormMsgIcon = (ImageView) findViewById(R.id.dormrepair_main_mydormMsg);
		pairpageMsgIcon = (ImageView) findViewById(R.id.dormrepair_main_pairpageMsg);
		// 获取布局控件：单击区域
		mydormTitleArea = (FrameLayout) findViewById(R.id.dormrepair_mydormtitle);
		// 绑定点击事件
		mydormTitleArea.setOnClickListener(this);
		// 获取布局控件：单击区域
		dormTitleArea = (FrameLayout) findViewById(R.id.dormrepair_dormtitle);
		// 绑定点击事件
		dormTitleArea.setOnClickListener(this);
		
		// 获取页面容器
        viewPager = (ViewPager) this.findViewById(R.id.dormrepair_viewpager); 
        dormInfoPager = new DormInfoPager(this,this.getLayoutInflater(),empNo);
        // The returned list must hold at least two views, because index 0 is searched for the dorm
        // views and index 1 for the repair views below.
        pageViews = dormInfoPager.createPages();
		
        // 获取布局控件：我的宿舍布局
        mydormDetailLayout = (LinearLayout) ((View) pageViews.get(0)).findViewById(R.id.dormrepair_mydorm_detail);
        //个人详情区域
        personThemeLayout = (LinearLayout) ((View) pageViews.get(0)).findViewById(R.id.dormrepair_mydorm_personTheme);
      //绑定点击事件
        personThemeLayout.setOnClickListener(this);
        phoneView = (TextView) ((View) pageViews.get(0)).findViewById(R.id.dormrepair_mydorm_phone);
        phoneView.setOnClickListener(this);
       
        // 获取布局控件：房间详情布局
        roomDetailLayout = (LinearLayout) ((View) pageViews.get(0)).findViewById(R.id.dormrepair_room_detail);
        //房间详情区域
        roomDetailThemeLayout = (LinearLayout) ((View) pageViews.get(0)).findViewById(R.id.dormrepair_room_DetailTheme);
      //绑定点击事件
        roomDetailThemeLayout.setOnClickListener(this);
        //我的室友
        chumInfoLayout = (LinearLayout) ((View) pageViews.get(0)).findViewById(R.id.dormrepair_room_chuminfo);
        //绑定点击事件
        chumInfoLayout.setOnClickListener(this);
        //物业通告 
        propertyInfoLayout = (LinearLayout) ((View) pageViews.get(0)).findViewById(R.id.dormrepair_room_propertyinfo);
        //绑定点击事件
        propertyInfoLayout.setOnClickListener(this);
        //验收计划  
        planInfoLayout = (LinearLayout) ((View) pageViews.get(0)).findViewById(R.id.dormrepair_room_planinfo);
        //绑定点击事件
        planInfoLayout.setOnClickListener(this);
        //邮件签收  
        mailInfoLayout = (LinearLayout) ((View) pageViews.get(0)).findViewById(R.id.dormrepair_room_mailinfo);
        //绑定点击事件
        mailInfoLayout.setOnClickListener(this);
        //服务热线 
        hotlineInfoLayout = (LinearLayout) ((View) pageViews.get(0)).findViewById(R.id.dormrepair_room_hotlineinfo);
        //绑定点击事件
        hotlineInfoLayout.setOnClickListener(this);
        //我的室友有待进入信息时
        chumMsgArea = (FrameLayout) ((View) pageViews.get(0)).findViewById(R.id.dormrepair_room_chunInfo_mesArea);
        mydormCountView = (TextView) ((View) pageViews.get(0)).findViewById(R.id.dormrepair_room_chumInfo_mesCount);
        
        //获取布局控件：申请区域
        requestLayout = (LinearLayout) ((View) pageViews.get(1)).findViewById(R.id.dormrepair_pairpage_request);
		// 绑定点击事件
        requestLayout.setOnClickListener(this);
        //获取布局控件：验收区域
        checkResultLayout = (LinearLayout) ((View) pageViews.get(1)).findViewById(R.id.dormrepair_pairpage_checkResult);
		// 绑定点击事件
        checkResultLayout.setOnClickListener(this);
        //验收数量提示
		pairpageResultArea = (FrameLayout) ((View) pageViews.get(1)).findViewById(R.id.dormrepair_pairpage_resultArea);
		pairpageCountView = (TextView) ((View) pageViews.get(1)).findViewById(R.id.dormrepair_pairpage_resultCount);
		//获取布局控件：查询区域
        queryListLayout = (LinearLayout) ((View) pageViews.get(1)).findViewById(R.id.dormrepair_pairpage_querylist);
		// 绑定点击事件
        queryListLayout.setOnClickListener(this);
                
		// 绑定页面适配器
		viewPager.setAdapter(new BannerPagerAdapter(pageViews));
		viewPager.setCurrentItem(0);
		
		// 绑定页面切换监听器
		viewPager.setOnPageChangeListener(new DormPageChangeListener(this));
		
        // 创建并启动“我的宿舍”数据获取任务
		myDormTask = new DormRepairTask(this,empNo,factory);
		// This task, the type-88 task and DormInfoThread are all started before the loading dialog
		// is shown.
		myDormTask.execute();
		
        // The 88 passed here is the same number that onListResult handles as notification records.
        dormInfoTask = new DormRepairTask(this,empNo,88);
		dormInfoTask.execute();
		
		new DormInfoThread(SZDormRepairMain.this).start();
		
		// 加载显示对话框
		String loading = getString(R.string.loading_please_wait);
		progressDialog = DialogHelper.createLoadingDialog(this);
		progressDialog.show();
	}

}
