/*
 * Applies the results that the spit worker threads post: support and unsupport outcomes (75 to
 * 78), comment outcomes (79, 80), loaded pages of the spit list (58) and of the history popup list
 * (81), and failures (999). Each case updates the shared SpitAdapter2 fields and views, re-enables
 * controls its click listener disabled, and ends the pull-to-refresh or load-more state. Messages
 * are handled on the thread of the Looper this Handler belongs to. The worker threads shown only
 * fill lists and send messages, so all view changes happen here.
 */
package com.zentaria.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.ess.R;
import com.zentaria.model.Spit;
import com.zentaria.model.SpitHistoryItem;

import java.util.ArrayList;
import java.util.Iterator;

final class SpitHandler extends Handler {
	/**
	 * The adapter whose lists, page counters and views every case reads and changes.
	 */
	final SpitAdapter2 host;
	
	SpitHandler(SpitAdapter2 _host) {
		host = _host;
	}
	
	public final void handleMessage(Message message) {
		  super.handleMessage(message);
		    // Only the support results 75 and 77 read the selected item's count, which must be a
		    // decimal string; the list may be empty for the others.
		    String cur_support_num = message.what != 75 && message.what != 77 ? "0" : ((Spit)this.host.spitList.get(this.host.selectedPosition)).getSupportNum();
		    // Example: for 75 with a stored count of "4" this is 4, and the row and model become
		    // "5" with flag "Y". For codes other than 75 and 77 it is the unused 0.
		    int cur_support_number = Integer.valueOf(cur_support_num).intValue();
		    switch (message.what)
		    {
		    // Unlisted codes are ignored once the count line has run.
		    default:
		      return;
		    case 999:
		    	// SubmitCommentThread, SupportThread and UnsupportThread send 999 without setting
		    	// arg1, which stays 0, so for them only this toast runs.
		    	Toast.makeText(this.host.context, this.host.context.getString(R.string.task_err_msg), Toast.LENGTH_LONG).show();
		    	// arg1 names the list whose page failed (58 spits, 81 history). That list stops
		    	// loading, and its page counter goes back so the next load-more asks for the same page.
		    	if (message.arg1 == 58) {
		    		// Example: a failed page 3 sets pageNumber to 2, so the next load-more
		    		// increments it back to 3. A failed page 1 keeps 1 through Math.max.
		    		this.host.pageNumber = Math.max(1, this.host.pageNumber - 1);
		    		// Both completions are called because the failed request may have come from
		    		// either a refresh or a load-more.
		    		this.host.spitListView.onRefreshComplete();
		    		this.host.spitListView.onLoadMoreComplete();
		    	} else if (message.arg1 == 81) {
		    		this.host.nextPage = Math.max(1, this.host.nextPage - 1);
		    		this.host.popupListView.onRefreshComplete();
		    		this.host.popupListView.onLoadMoreComplete();
		    	}
		    	return;
		    case 75:
		    {
		    	  // support succeeded
		    	  View popupView = this.host.inflater.inflate(R.layout.toast_digg, null);
		          Context context = this.host.context;
		          Toast popupToast = new Toast(context);
		          popupToast.setGravity(17, 0, 0);
		          popupToast.setDuration(Toast.LENGTH_SHORT);
		          popupToast.setView(popupView);
		          popupToast.show();
		          this.host.animationText.setVisibility(View.VISIBLE);
		          this.host.animationText.startAnimation(host.praiseAnimation);
		          // A Handler made here posts HideSupportRunnable after 1000 ms to hide the
		          // animation text again.
		          new Handler().postDelayed(new HideSupportRunnable(this), 1000L);
		          // obj is the row view SupportThread was given, so that row's icon and count
		          // change at once, before the list rebinds.
		          this.host.currentView = ((View)message.obj);
		          ((ImageView)this.host.currentView.findViewById(R.id.img_support)).setVisibility(View.VISIBLE);
		          ((TextView)this.host.currentView.findViewById(R.id.txt_support_num)).setVisibility(View.VISIBLE);
		          ((ImageView)this.host.currentView.findViewById(R.id.img_support)).setImageResource(R.drawable.spit_support_clicked);
		          ((TextView)this.host.currentView.findViewById(R.id.txt_support_num)).setText(String.valueOf(cur_support_number + 1));
		          (((Spit)this.host.spitList.get(this.host.selectedPosition))).setSupportNum(String.valueOf(cur_support_number + 1));
		          (((Spit)this.host.spitList.get(this.host.selectedPosition))).setFlag("Y");
		          // The model was changed as well, so rows rebuilt by this call show the new count
		          // and flag.
		          this.host.notifyDataSetChanged();
		          // Re-enables the two controls SupportClickListener disabled and clears
		          // supportPending, letting the user toggle again.
		          this.host.supportRoot.setClickable(true);
		          this.host.praiseIcon.setClickable(true);
		          this.host.supportPending = false;
		          return;
		    }
		    // On failure the stored count and flag stay as they were.
		    case 76:
		    	  // support failed
		    	  Toast.makeText(this.host.context, this.host.context.getString(R.string.spit_support_fail), Toast.LENGTH_SHORT).show();
		    	  this.host.supportRoot.setClickable(true);
		    	  this.host.praiseIcon.setClickable(true);
		          this.host.supportPending = false;
		          return;
		    case 77:
		    {
		    	 // unsupport succeeded
		    	 Toast popupToast = Toast.makeText(this.host.context, this.host.context.getString(R.string.spit_unsupport_success), Toast.LENGTH_SHORT);
		          popupToast.setGravity(17, 0, 0);
		          popupToast.show();
		          this.host.unsupportAnimationText.setVisibility(View.VISIBLE);
		          this.host.unsupportAnimationText.startAnimation(this.host.praiseAnimation);
		          new Handler().postDelayed(new HideUnsupportRunnable(this), 1000L);
		          this.host.currentView = ((View)message.obj);
		          // Example: a count of "3" becomes "2". A count of "0" stays "0" rather than
		          // going negative, though the flag still becomes "N".
		          if (cur_support_number == 0)
		          {
		            ((ImageView)this.host.currentView.findViewById(R.id.img_support)).setImageResource(R.drawable.spit_support);
		            ((TextView)this.host.currentView.findViewById(R.id.txt_support_num)).setText(String.valueOf(cur_support_number));
		            (((Spit)this.host.spitList.get(this.host.selectedPosition))).setSupportNum(String.valueOf(cur_support_number));
		            (((Spit)this.host.spitList.get(this.host.selectedPosition))).setFlag("N");
		          }
		          else
		          {
		            ((ImageView)this.host.currentView.findViewById(R.id.img_support)).setImageResource(R.drawable.spit_support);
		            ((TextView)this.host.currentView.findViewById(R.id.txt_support_num)).setText(String.valueOf(cur_support_number - 1));
		            (((Spit)this.host.spitList.get(this.host.selectedPosition))).setSupportNum(String.valueOf(cur_support_number - 1));
		            (((Spit)this.host.spitList.get(this.host.selectedPosition))).setFlag("N");
		          }
		          this.host.notifyDataSetChanged();
		          this.host.supportRoot.setClickable(true);
		          return;
		    }
		    case 78:
		    {
		    	  // unsupport failed
		    	  Toast popupToast = Toast.makeText(this.host.context, this.host.context.getString(R.string.spit_unsupport_fail), Toast.LENGTH_SHORT);
			      popupToast.setGravity(17, 0, 0);
			      popupToast.show();
			      this.host.supportRoot.setClickable(true);
		          return;
		    }
		    case 79:
		    	  // comment sent: reload both lists
		    	  this.host.inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		          Toast.makeText(this.host.context,this.host.context.getString(R.string.spit_comment_success), Toast.LENGTH_SHORT).show();
		          this.host.commentInput.setText("");
		          // Reloads the first spit page and the first history page so the new comment
		          // appears; the page counters go back to 1 with them.
		          new SpitUserInfoThread(host, host.pageNumber = 1, host.empId).start();
		          // Both counters are reset inside the argument expressions before each thread
		          // starts, so the next load-more asks for page 2.
		          new SpitHistoryThread(host, host.nextPage = 1, host.empId).start();
		          // Re-enables the send button SendCommentClickListener disabled; case 80 does the
		          // same.
		          this.host.sendButton.setClickable(true);
		          // If the input method is no longer active, the comment bar stays open; otherwise
		          // the support bar comes back in its place.
		          if (!this.host.inputManager.isActive())
		          {
		            this.host.commentLayout.setVisibility(View.VISIBLE);
		            this.host.supportLayout.setVisibility(View.GONE);
		            return;
		          }
		          this.host.commentLayout.setVisibility(View.GONE);
		          this.host.supportLayout.setVisibility(View.VISIBLE);
		          return;
		    case 80:
		    	  Toast.makeText(this.host.context,this.host.context.getString(R.string.spit_comment_fail), Toast.LENGTH_SHORT).show();
		    	  this.host.sendButton.setClickable(true);
		          return;
		    // Page 1 shows the pendingSpits that SpitUserInfoThread filled afresh and rebinds the
		    // adapter; later pages append approvedSpits. arg1 is the page that thread loaded.
		    case 58:
		    	  // spit list page loaded
		    	  if (message.arg1 == 1)
			        {
			          // spitList becomes the very list object pendingSpits refers to. The next
			          // page-1 load assigns a new pendingSpits rather than clearing this one, so
			          // later appends to spitList are kept.
			          this.host.spitList = this.host.pendingSpits;
			          this.host.spitListView.setCanLoadMore(true);
			          this.host.parentAdapter = this.host;
			          this.host.spitListView.setAdapter(this.host.parentAdapter);
			          this.host.spitListView.onRefreshComplete();
			        }
			        else
			        {
			          // Example: a page 2 of 20 spits is appended and load-more stays on. A page
			          // with no spits turns load-more off until a refresh turns it back on.
			          if (this.host.approvedSpits.size() != 0)
			          {
			            Iterator iterator = this.host.approvedSpits.iterator();
			            while (iterator.hasNext())
			              this.host.spitList.add((Spit)iterator.next());
			            this.host.parentAdapter = this.host;
			            this.host.parentAdapter.notifyDataSetChanged();
			            this.host.spitListView.setCanLoadMore(true);
			          }
			          else
			          {
			            this.host.spitListView.setCanLoadMore(false);
			          }
			          this.host.spitListView.onLoadMoreComplete();
			        }
			        return;
		    case 81:
		    	 // history list page loaded
		    	 if (message.arg1 == 1)
		         {
		          this.host.popupListView.setCanLoadMore(true);
		          Context context = this.host.context;
		          ArrayList cached_spits = this.host.cachedSpits;
		          String account_name = this.host.empId;
		          // A new SpitAdapter is built around cachedSpits for each first page; later pages
		          // add to that same list and notify this adapter.
		          this.host.popupHelper = new SpitAdapter(context, cached_spits);
		          this.host.popupListView.setAdapter(this.host.popupHelper);
		         
		          this.host.popupListView.onRefreshComplete();
		        }
		        else
		        {
		          // An empty later page, including one emptied by a parse failure, turns load-more
		          // off for the popup list.
		          if (this.host.newSpits.size() != 0)
		          {
		            Iterator iterator = this.host.newSpits.iterator();
		            while (iterator.hasNext())
		              this.host.cachedSpits.add((SpitHistoryItem)iterator.next());
		            this.host.popupHelper.notifyDataSetChanged();
		            this.host.popupListView.setCanLoadMore(true);
		          }
		          else
		          {
		            this.host.popupListView.setCanLoadMore(false);
		          }
		          this.host.popupListView.onLoadMoreComplete();
		        }
		        return;
		    }
	}
}
