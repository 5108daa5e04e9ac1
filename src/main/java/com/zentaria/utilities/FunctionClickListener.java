package com.zentaria.utilities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.zentaria.ess.AddShortCut;
import com.zentaria.ess.AppStoreActivity;
import com.zentaria.ess.CardErr;
import com.zentaria.ess.ESSActivity;
import com.zentaria.ess.R;
import com.zentaria.ess.Referral;

/**
 * Click handler for a function tile. It chooses how to open targetClass and refreshes the
 * builder's userToken on every click.
 */
final class FunctionClickListener implements View.OnClickListener {
  final FunctionPageBuilder owner;
  private final Context context; // 父类
  private final Class targetClass; // 目标类
  private final String title; // 标题
  private final String webUrl; // URL

  FunctionClickListener(FunctionPageBuilder owner, Context context, Class targetClass,
      String title, String webUrl) {
    this.owner = owner;
    this.context = context;
    this.targetClass = targetClass;
    this.title = title;
    this.webUrl = webUrl;
  }

  @Override
  public void onClick(View v) {
    // With auto login the token is the stored user id. Otherwise it is set to AppPrefs.loginEmpNo.
    // Referral and tiles with no screen are refused below when the token is empty.
    if (AppPrefs.isAutoLogin(context)){
      this.owner.userToken = AppPrefs.getUserIdLogin(context);
    }else{
      this.owner.userToken = AppPrefs.loginEmpNo;
    }

    if (targetClass == AddShortCut.class) {
      // context must be an ESSActivity. Request code 0 lets it receive AddShortCut's result.
      ESSActivity activity = (ESSActivity) context;
      Intent intent = new Intent(context, targetClass);
      intent.putExtra("title", title);
      activity.startActivityForResult(intent, 0);
    } else if (targetClass == CardErr.class) {
      Bundle bundle = new Bundle();
      // The check-in tile opens CardErr on its card page (0), the error-record tile on page 1.
      bundle.putInt("currentItem",
          Integer.valueOf(R.drawable.btn_checkin_record).equals(v.getTag()) ? 0 : 1);

      Intent intent = new Intent(context, CardErr.class);

      intent.putExtra("title", title);
      intent.putExtras(bundle);
      context.startActivity(intent);
    } else if (targetClass == AppStoreActivity.class) {
      // With the default empty packageName this falls through to the in-app screen. Both paths
      // pass FLAG FL0021.
      if (owner.isPackageInstalled(owner.packageName)) {
        Intent intent = new Intent();
        intent.setClassName(owner.packageName, owner.className);
        intent.putExtra("FLAG", "FL0021");
        intent.putExtra("title", title);
        context.startActivity(intent);
      } else {
        Intent intent = new Intent(context, targetClass);
        intent.putExtra("FLAG", "FL0021");
        intent.putExtra("title", title);
        context.startActivity(intent);
      }
    } else {
      // A tile with no screen opens nothing; logged out, it asks to log in first, as Referral does.
      if (owner.userToken.equals("") && (targetClass == Referral.class || targetClass == null)) {
        Toast.makeText(context, context.getResources().getString(R.string.please_login_first),
            Toast.LENGTH_SHORT).show();
      } else if (targetClass != null) {
        // Only this path passes webUrl, which OtherIcon tiles depend on.
        Intent intent = new Intent(context, targetClass);
        intent.putExtra("title", title);
        intent.putExtra("webUrl", webUrl);
        context.startActivity(intent);
      }
    }

  }
}
