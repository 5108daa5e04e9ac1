/*
 * Receives result codes posted to the question page's handler and applies them to that page's
 * views on the handler's thread. Each code reads page fields that must already be set when it is
 * posted: the question list, the answer text or the web address.
 */
package com.zentaria.utilities;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zentaria.adapter.QuestionAdapter;
import com.zentaria.ess.R;

final class CommonQuestionHandler extends Handler {
  final CommonQuestionPage owner;

  CommonQuestionHandler(CommonQuestionPage page) {
    owner = page;
  }

  /**
   * 回调函数
   */
  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);

    AlertDialog.Builder alertDialog;

    switch (msg.what) {

    case 1:
      owner.progressDialog.dismiss();
      break;

    // 获取问题列表回调
    case 52:
      // The adapter is rebuilt from owner.items, the same list that onItemClick indexes by row
      // position.
      owner.adapter = new QuestionAdapter(owner.context, owner.items);

      owner.listView.setAdapter(owner.adapter);

      owner.progressDialog.dismiss();
      break;

    // 获取问题回答回调
    case 53:
      alertDialog = new AlertDialog.Builder(owner.context);
      alertDialog.setTitle(owner.alertInfo.getTitle());
      alertDialog.setMessage(owner.alertInfo.getMessage());
      // Not cancelable, so the answer closes only through the confirm button.
      alertDialog.setCancelable(false);
      alertDialog.setPositiveButton(owner.context.getString(R.string.confirm),
          new AlertDismissListener(this));
      alertDialog.show();
      owner.progressDialog.dismiss();
      break;

    // 获取FoxAi Url回调
    case 61:
      owner.webView.loadUrl(owner.url);
      break;

    // Failure code: shows the error toast and dismisses the loading dialog so the page is not left
    // blocked.
    case 999:
      Toast.makeText(owner.context, owner.context.getString(R.string.task_err_msg),
          Toast.LENGTH_LONG).show();
      owner.progressDialog.dismiss();
      break;

    default:
      break;
    }

  }
}
