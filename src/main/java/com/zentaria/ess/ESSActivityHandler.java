package com.zentaria.ess;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.zentaria.utilities.AppPrefs;
import com.zentaria.utilities.BannerPagerAdapter;

final class ESSActivityHandler extends Handler {
  private final ESSActivity activity;
  
  ESSActivityHandler(ESSActivity activity) {
    this.activity = activity;
  }
  
  public final void handleMessage(Message message) {
    super.handleMessage(message);
    Log.i("ESSActivity", String.valueOf(activity.handler) + "更新textview中.....");
    // Each case reads fields of the activity, so this handler runs on the thread that owns those
    // views. Any other what value is ignored.
    switch (message.what) {
      case 1:
        // An empty count and "0" both mean there is no unread news.
        if (AppPrefs.getNewsCount(activity.getApplicationContext())
            .equals("") || AppPrefs.getNewsCount(activity.getApplicationContext()).equals("0")) {
          activity.isLoginLayout.setVisibility(View.INVISIBLE);
          activity.newsCheckText.setText(R.string.no_news);
          activity.newsBadge.hide();
        } else {
          activity.isLoginLayout.setVisibility(View.VISIBLE);
          activity.newsCheckText.setText(R.string.unread_news);
          activity.newsBadge
              .setText(AppPrefs.getNewsCount(activity.getApplicationContext()));
          activity.newsBadge.show();
        }
        break;
      case 2:
        ESSActivity.showUserInfo(activity, activity.userInfo);
        break;
      case 3:
        // FLAG must be a valid index into both listOne and listTwo.
        int idx = message.getData().getInt("FLAG");
        activity.listOne.get(idx).setVisibility(View.VISIBLE);
        activity.listOne.get(idx).setImageBitmap(activity.unusedBitmap);
        activity.listTwo.get(idx).setVisibility(View.GONE);
        break;
      // The shortcut pages are rebuilt. The pager goes back to page 0 and pageCount is reset,
      // because the old dot views are removed.
      case 6:
        activity.pageItems = activity.adsHelper
            .buildShortCutPages(activity.getLayoutInflater());
        activity.functionPager
            .setAdapter(new BannerPagerAdapter(activity.pageItems));
        activity.functionPager.setCurrentItem(0);
        activity.pageCount = 0;
        activity.pageNumLayout.removeAllViews();
        // addPageIndicators is called only when there is more than one page.
        if (activity.pageItems.size() > 1) {
          ESSActivity.addPageIndicators(activity);
        }
        ESSActivity.clearUserInfo(activity);
        break;
      // This case rebuilds the pages from activity.data and makes the same pager reset as case 6.
      case 36:
        activity.pageItems = activity.adsHelper
            .buildFunctionPages(activity.getLayoutInflater(),activity.data);
        activity.functionPager
            .setAdapter(new BannerPagerAdapter(activity.pageItems));
        activity.functionPager.setCurrentItem(0);
        activity.pageCount = 0;
        activity.pageNumLayout.removeAllViews();
        if (activity.pageItems.size() > 1) {
          ESSActivity.addPageIndicators(activity);
        }
        break;
      case 47:
        activity.userIconView.setImageBitmap(ESSActivity.userIcon);
        break;
      // Login verification failed. Auto-login is turned off and the logged-in employee number is
      // cleared, then Login is opened with request code 0.
      case 101:
        Toast.makeText(activity, "验证失败", Toast.LENGTH_LONG).show();
        ESSActivity.firstResume2 = true;
        AppPrefs.saveLastLoginTime(activity);
        AppPrefs.loginEmpNo = "";
        AppPrefs.setAutoLogin(activity, false);
        Intent intent = new Intent(activity, Login.class);
        activity.startActivityForResult(intent, 0);
    }
  }
}
