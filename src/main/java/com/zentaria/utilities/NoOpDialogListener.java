/*
 * Positive-button listener for the reply dialog. The click does nothing here, and AlertDialog's
 * own dismissal closes the dialog.
 */
package com.zentaria.utilities;

import android.content.DialogInterface;

/**
 * 提示管理者回復內容
 *
 */

final class NoOpDialogListener implements DialogInterface.OnClickListener {
	final AdviceHandler handler;

	/**
	 * 自定義構造函數
	 */
	NoOpDialogListener(AdviceHandler paramAdviceHandler) {
		this.handler = paramAdviceHandler;
	}

	/**
	 * 確認按鈕事件，不做處理
	 */
	public final void onClick(DialogInterface paramDialog, int paramInt) {
	}
}
