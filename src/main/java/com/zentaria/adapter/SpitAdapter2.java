/*
 * Shows a list of Spit posts, each with name, support count, date, formatted content and a round
 * default avatar, and handles three row taps. Tapping the support area starts a SupportThread or
 * UnsupportThread with the post id and empId and locks further support taps via supportPending.
 * Tapping the content opens a shared PopupWindow near the row offering praise, comment and copy,
 * whose praise icon mirrors the post's support flag. Tapping the expand area opens SpitExpandAll
 * with the raw post text. Two pull-to-refresh lists, one in the page and one in the popup view,
 * get their refresh and load-more listeners in the constructor.
 */
package com.zentaria.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.charon.pulltorefreshlistview.PullRefreshAndLoadMoreListView;
import com.zentaria.ess.R;
import com.zentaria.ess.SpitExpandAll;
import com.zentaria.model.Spit;
import com.zentaria.utilities.ClickGuard;

import java.util.ArrayList;

public final class SpitAdapter2 extends BaseAdapter implements View.OnClickListener 
{
	Context context;
	
	LayoutInflater inflater;
	
	/**
	 * Read directly by getView and onClick; positions stored as view tags index into this list.
	 */
	ArrayList spitList;
	
	private SpitViewHolder2 holder;
	
	/**
	 * Overwritten on every getView call, so it holds the row most recently returned, not the row
	 * last tapped.
	 */
	View currentView;
	
	SpitAdapter2 parentAdapter;
	
	/**
	 * Passed unchanged to the support and unsupport threads together with the post id.
	 */
	String empId="";
	//更多的点击按钮所在List的位置
	int selectedPosition;
	
	//动画播放的锚点
	int anchorPosition;
	
	//动画播放的锚点
	View anchorView;
	
	//支持文字
	TextView animationText;
	
	//没支持文字
	TextView unsupportAnimationText;
	
	//支持按钮
	RelativeLayout supportRoot;
	
	//点击更多
	LinearLayout infoLayout;
	
	LinearLayout commentLayout;
	
	LinearLayout supportLayout;
	
	/**
	 * Loaded once in the constructor from the applaud animation resource.
	 */
	Animation praiseAnimation;
	
	EditText commentInput;
	
	EditText replyInput;
	
	/**
	 * Lives inside the shared popup content, so one icon serves every row; its image and
	 * clickability are reset each time the popup opens.
	 */
	ImageView praiseIcon;
	
	//更多
	PopupWindow actionPopup;
	
	//用于加载原始的页面根布局
	View rootView;
	
	//软键盘
	InputMethodManager inputManager;
	
	Button sendButton;
	
	SpitAdapter popupHelper;
	
	ArrayList newSpits; 
	
	ArrayList cachedSpits;
	
	PullRefreshAndLoadMoreListView spitListView;
	
	//弹出窗
	PullRefreshAndLoadMoreListView popupListView;
	
	View popupContent;
	
	int pageNumber = 1;
	int nextPage = 1;
	
	ArrayList pendingSpits;
	ArrayList approvedSpits;
	
	/**
	 * Set true when a support or unsupport thread starts; while true the popup's praise icon is
	 * made unclickable each time the popup opens.
	 */
	boolean supportPending = false;
	
	/**
	 * Created with a reference to this adapter, so messages it receives can reach the adapter's
	 * state.
	 */
	public Handler handler = new SpitHandler(this);
	
	// 下拉刷新事件的监听方法  
	private com.charon.pulltorefreshlistview.OnRefreshListener listRefreshListener = new SpitRefreshListener(this);
	// 加载更多事件的监听函数  
	private com.charon.pulltorefreshlistview.OnLoadMoreListener listLoadListener = new SpitLoadMoreListener(this);
	
	// 下拉刷新事件的监听方法  
	private com.charon.pulltorefreshlistview.OnRefreshListener popupRefreshListener = new SpitHistoryRefreshListener(this);
	// 加载更多事件的监听函数  
	private com.charon.pulltorefreshlistview.OnLoadMoreListener popupLoadListener = new SpitHistoryLoadMoreListener(this);
	
	/**
	 * Both rootView and popupView must contain a PullRefreshAndLoadMoreListView with id
	 * lv_spit_list, since each is looked up by that same id.
	 */
	public SpitAdapter2(Context context, ArrayList spitList, String empId, View rootView, View popupView)
	{
		this.context = context;
		this.spitList = spitList;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.empId = empId;
		this.rootView = rootView;
		this.inputManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		
		pendingSpits = new ArrayList();
		approvedSpits = new ArrayList();
		
		spitListView = (PullRefreshAndLoadMoreListView) rootView.findViewById(R.id.lv_spit_list);
        spitListView.setOnRefreshListener(listRefreshListener);
        spitListView.setOnLoadMoreListener(listLoadListener);
        
        praiseAnimation = AnimationUtils.loadAnimation(context, R.anim.applaud_animation); 
        
        //取得弹窗列表
        popupListView = (PullRefreshAndLoadMoreListView)popupView.findViewById(R.id.lv_spit_list);
		
		// These two lists start empty and are only created here.
		cachedSpits = new ArrayList();
		newSpits = new ArrayList();
		
		popupListView.setOnRefreshListener(popupRefreshListener);
	    //弹出窗加载更多事件的监听函数  
	    popupListView.setOnLoadMoreListener(popupLoadListener);
        
	    //赞的弹窗
	    popupContent = inflater.inflate(R.layout.spit_popupwindow, null);
        
        praiseIcon = (ImageView)popupContent.findViewById(R.id.img_spit_praise);
        // The window sizes itself to its content in both directions.
        actionPopup = new PopupWindow(popupContent, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}
	
	@Override
	public int getCount() 
	{
		return spitList.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return spitList.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		// Kept in a field, not a local, because onClick later searches it for the info layout.
		currentView = convertView;
		
		Spit spit = (Spit)this.spitList.get(position);
        
		if (currentView != null) 
		{
			// Recycled rows carry the SpitViewHolder2 stored by the branch below.
			holder = (SpitViewHolder2)currentView.getTag();  
		} 
		else 
		{
			holder = new SpitViewHolder2(this);  
			
			currentView = inflater.inflate(R.layout.list_item_spit_new, parent, false);
			
			//姓名
			holder.nameText = (TextView)currentView.findViewById(R.id.txt_empName);
			
			//支持数量
			holder.supportNumText = (TextView)currentView.findViewById(R.id.txt_support_num);

			//发帖日期
			holder.dateText = (TextView)currentView.findViewById(R.id.txt_spit_create_date);
			
			//帖子内容
			holder.contentText = (TextView)currentView.findViewById(R.id.txt_spit_info);
			
			//头像
			holder.unsupportIcon = (ImageView)currentView.findViewById(R.id.img_user_photo);
			
			//点赞
			holder.supportIcon = (ImageView)currentView.findViewById(R.id.img_support);
			
			holder.supportLayout = (LinearLayout)currentView.findViewById(R.id.lay_expand_all);
			
			holder.commentLayout = (LinearLayout)currentView.findViewById(R.id.lay_spit_info);
			
			holder.itemLayout = (RelativeLayout)currentView.findViewById(R.id.lay_spit_support);
			
			currentView.setTag(holder);
		}		
		
		holder.nameText.setText(spit.getEmpName());
		holder.supportNumText.setText(spit.getSupportNum());
		// The position is stored on each clickable view so onClick can map a tap back to its post;
		// onClick casts it to Integer.
		holder.supportNumText.setTag(position);
		holder.dateText.setText(spit.getCreateDate());
		
		String temp = spit.getSpitInfo();
		
		// Turns the post's markers into HTML, for example "a%&@b#&@c" becomes "a<font
		// color=\"#3DBBEB\">b</font>c", which Html.fromHtml then renders as styled text.
		String info = temp.replaceAll("%&@", "<font color=\"#3DBBEB\">").replaceAll("#&@", "</font>");
		
		//内容
		holder.contentText.setText(Html.fromHtml(info));
		holder.contentText.setTag(position);
		
		holder.itemLayout.setTag(position);
		holder.itemLayout.setOnClickListener(this);
		
		holder.commentLayout.setTag(position);
		holder.commentLayout.setOnClickListener(this);
		
		holder.supportLayout.setTag(position);
		holder.supportLayout.setOnClickListener(this);
		
        // The default avatar is decoded and rounded again on every bind, with a radius of half the
        // bitmap width.
        Bitmap mbitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.user_icon);   
                
        Bitmap circleBitmap = ChumAdapter.roundBitmap(mbitmap, mbitmap.getWidth()/2);
        
        holder.unsupportIcon.setImageBitmap(circleBitmap);
		
		// A flag of exactly "Y" selects the clicked icon; any other value selects the plain one,
		// and a null flag throws. Both branches show the same count.
		if(spit.getSupportFlag().equals("Y"))
		{
			holder.supportIcon.setImageResource(R.drawable.spit_support_clicked);
			holder.supportNumText.setText(spit.getSupportNum());
		}
		else
		{
			holder.supportIcon.setImageResource(R.drawable.spit_support);
			holder.supportNumText.setText(spit.getSupportNum());
		}
		
		// Uses integer division on the rendered text length: 84 characters give 84 / 14 = 6 > 5,
		// so the expand area shows, while 83 characters give 5 and it is hidden.
		if(Html.fromHtml(info).length() / 14 > 5)
		{
			holder.supportLayout.setVisibility(View.VISIBLE);
		}	
		else
		{
			holder.supportLayout.setVisibility(View.GONE);
		}
			
		return currentView;
	}

	@Override
	public void onClick(View v) 
	{
		//快速操作监控，避免用户在高速操作下出现系统问题
		if(!ClickGuard.isFastClick())
		{
			switch(v.getId())
			{
				case R.id.lay_spit_support:
					// The tag is the row position set in getView.
					selectedPosition = (Integer)v.getTag();
					Spit supportContent = (Spit)spitList.get(selectedPosition);
					String spitId = supportContent.getSpitId();
					// These lookups search inside the tapped support area, and are kept in fields
					// for later use by other members.
					animationText = (TextView)v.findViewById(R.id.animation);
					unsupportAnimationText = (TextView)v.findViewById(R.id.unsupport_animation);
					supportRoot = (RelativeLayout)v.findViewById(R.id.lay_spit_support);
					// Searched in currentView, the row most recently returned by getView.
					infoLayout = (LinearLayout)currentView.findViewById(R.id.lay_spit_info);
					
					// The post's current flag picks the request: "Y" withdraws support, anything
					// else adds it.
					if(supportContent.getSupportFlag().equals("Y"))
					{
						UnsupportThread asyncUnsupport = new UnsupportThread(this, spitId, this.empId, v);
						asyncUnsupport.start();
						// Both branches disable the row's support area and the popup praise icon
						// and set supportPending, so a second request cannot start while one is
						// running.
						supportRoot.setClickable(false);
						praiseIcon.setClickable(false);
						supportPending = true;
						if(actionPopup.isShowing())
						{
							actionPopup.dismiss();
						}
					}
					else
					{
						SupportThread asyncSupport = new SupportThread(this, spitId, this.empId, v);
						asyncSupport.start();
						supportRoot.setClickable(false);
						praiseIcon.setClickable(false);
						supportPending = true;
						if(actionPopup.isShowing())
						{
							actionPopup.dismiss();
						}
					}
					
					break;
				// Opens the shared action popup for this post, anchored on the tapped content
				// area.
				case R.id.lay_spit_info:
					selectedPosition = (Integer)v.getTag();
					int [] location = new int[2];  
				    // Fills location with the view's screen x and y, which position the popup
				    // below.
				    v.getLocationOnScreen(location); 
				    anchorPosition = selectedPosition;
				    anchorView = v;
				    // A background drawable together with outside-touchable lets a tap outside the
				    // popup dismiss it.
				    actionPopup.setBackgroundDrawable(new BitmapDrawable());  
				    actionPopup.setOutsideTouchable(true); 
				    actionPopup.setFocusable(true); 
				   

				    //评论
				    ImageView commentIcon = (ImageView)popupContent.findViewById(R.id.img_spit_comment);
				    //复制
				    ImageView copyIcon = (ImageView)popupContent.findViewById(R.id.img_spit_copy);
				    
				    animationText = (TextView)v.findViewById(R.id.animation);
				    unsupportAnimationText = (TextView)v.findViewById(R.id.unsupport_animation);
				    supportRoot = (RelativeLayout)v.findViewById(R.id.lay_spit_support);
				    infoLayout = (LinearLayout)v.findViewById(R.id.lay_spit_info);
				    
				    // The icon offers the opposite of the current state: unpraise when the post is
				    // already supported, praise otherwise.
				    if(((Spit)spitList.get(anchorPosition)).getSupportFlag().equals("Y"))
					{
					    praiseIcon.setImageResource(R.drawable.spit_unpraise);
					}
				    else
				    {
				    	 praiseIcon.setImageResource(R.drawable.spit_praise);
				    }
				    
				    // Keeps the praise icon locked while a support request is pending, since the
				    // popup is shared across rows.
				    if(supportPending)
					{
						praiseIcon.setClickable(false);
					}
				    else
				    {
				    	praiseIcon.setClickable(true);
				    }
				    
					// Fresh listeners are attached on every opening, replacing those from the
					// previous opening.
					praiseIcon.setOnClickListener(new SupportClickListener(this));
					commentIcon.setOnClickListener(new CommentInputClickListener(this));
					copyIcon.setOnClickListener(new CopySpitClickListener(this));
					
				    // Gravity 0 with screen coordinates places the popup at an offset from the
				    // view, for example a view at (100, 400) opens it at (130, 450).
				    actionPopup.showAtLocation(v, 0, location[0] + 30, location[1] + 50);  
				    
					break;
				case R.id.lay_expand_all:
					// Passes the raw post text under the key "spitInfo", before any marker
					// replacement done in getView.
					Intent intent = new Intent(this.context, SpitExpandAll.class);
					Bundle bundle = new Bundle();
					Spit spit = (Spit)spitList.get((Integer)v.getTag());
					bundle.putString("spitInfo", spit.getSpitInfo());
					intent.putExtras(bundle);
					context.startActivity(intent);
					
					break;
			}
		}
	}
}
