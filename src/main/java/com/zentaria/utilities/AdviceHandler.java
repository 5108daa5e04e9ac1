/*
 * Turns the result codes from the advice loader and poster threads into UI changes on AdvicePage.
 * Code 55 installs a new adapter over adviceList. Codes 56 and 57 finish a send, 29 shows the
 * reply already written into replyContent and replyDate, and 999 restores the page after a
 * failure.
 */
package com.zentaria.utilities;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zentaria.adapter.AdviceAdapter;
import com.zentaria.ess.Advice;
import com.zentaria.ess.R;

final class AdviceHandler extends Handler {
	final AdvicePage page;

	/**
	 * 自定義構造函數
	 */
	AdviceHandler(AdvicePage paramAdvicePage) {
		this.page = paramAdvicePage;
	}

	public final void handleMessage(Message paramMessage) {
		super.handleMessage(paramMessage);
		switch (paramMessage.what) {
		// There is no break here: after the adapter is set, control falls into case 1, so the
		// loading dialog is dismissed both on success and on a parse error.
		case 55:// 成功加载意见列表后的处理
			this.page.adapter = new AdviceAdapter(this.page.context,
					this.page.adviceList);
			this.page.listView.setAdapter(this.page.adapter);
		case 1:
			this.page.loadingDialog.dismiss();
			return;
		case 56:// 成功发表意见后的处理
			Toast.makeText(this.page.context,
					this.page.context.getString(R.string.add_advice_succeeded),
					Toast.LENGTH_SHORT).show();// 提示信息
			((Advice) this.page.context).resetPage();// 重置意见视图
			this.page.contentEdit.setText("");// 清空输入框
			this.page.sendButton.setClickable(true);// 恢复按钮的可点击性

			// Reloads the list so the new entry appears. The loader's later 55, 1 or 999 message
			// dismisses the loading dialog that is shown next.
			new AdviseListLoader(this.page, this.page.empNo).start();// 更新意见列表
			this.page.loadingDialog.show();// 显示进度窗口

			return;
		case 57:// 发表意见失败的处理
			this.page.sendButton.setClickable(true);// 恢复按钮的可点击性
			Toast.makeText(this.page.context,
					this.page.context.getString(R.string.add_advice_failed),
					Toast.LENGTH_SHORT).show();// 提示信息

			return;
		case 29:// 加载管理者回复内容成功后的处理
			AlertDialog.Builder localBuilder = new AlertDialog.Builder(
					this.page.context);
			localBuilder.setTitle("管理者回覆");
			// AdviseReplyLoader sets replyContent to "" when no reply parses, and that empty value
			// selects the no-reply text.
			if (!this.page.replyContent.equals(""))// 判断是否含有管理者回复
			{
				localBuilder.setMessage(this.page.replyContent + "\n\n回覆时间："
						+ this.page.replyDate);// 显示管理者回复及回复时间
			} else {
				localBuilder.setMessage("尚无回覆!");// 显示尚未回复
			}
			localBuilder.setCancelable(false);// 不可以使用返回取消对话框
			localBuilder.setPositiveButton(
					this.page.context.getString(R.string.confirm),
					new NoOpDialogListener(this));// 为窗口中的按钮设定事件
			localBuilder.show();

			this.page.sendingDialog.dismiss();// 关闭进度窗口

			return;
		// Both dialogs are dismissed because 999 can come from the list loader, the reply loader
		// or a post. The send button is re-enabled for the post case.
		case 999:// 网络出错等异常
			this.page.sendButton.setClickable(true);// 恢复按钮的可点击性
			Toast.makeText(this.page.context,
					this.page.context.getString(R.string.task_err_msg),
					Toast.LENGTH_LONG).show();// 网络连接异常
			this.page.loadingDialog.dismiss();// 关闭进度窗口
			this.page.sendingDialog.dismiss();// 关闭回复查询的进度窗口

		}
	}

}
