/*
 * Builds and drives two advice pages: a list of the employee's earlier advice and a form for
 * sending new advice. buildViews inflates both pages, starts AdviseListLoader and shows the
 * loading dialog. Sending starts AddAdviseThread, and tapping a list entry starts
 * AdviseReplyLoader with the sending dialog shown. The threads write into this object's
 * package-visible fields and report through handler, and AdviceHandler updates widgets that only
 * buildViews assigns.
 */
package com.zentaria.utilities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zentaria.adapter.AdviceAdapter;
import com.zentaria.ess.R;
import com.zentaria.model.AdviceItem;

import java.util.ArrayList;

/**
 * @ClassName: AdvicePage
 * @Description: 呈現意見視圖
 * 
 */
public final class AdvicePage implements View.OnClickListener, AdapterView.OnItemClickListener {

	Spinner typeSpinner;
	/**
	 * The spinner labels in display order. AdviceTypeSelectListener copies the chosen label into
	 * selectedType by its position.
	 */
	final String[] adviceTypes;
	/**
	 * Sent as the advice title. It stays null until the spinner reports a selection.
	 */
	String selectedType;
	EditText contentEdit;
	ImageView sendButton;
	ProgressDialog loadingDialog;
	ProgressDialog sendingDialog;
	ListView listView;
	AdviceAdapter adapter;
	ArrayList adviceList;

	String replyDate;

	String replyContent;

	Context context;
	private LayoutInflater inflater;
	String empNo;
	public Handler handler = new AdviceHandler(this);

	/**
	 * 自定義構造函數
	 */
	public AdvicePage(Context paramContext,
			LayoutInflater paramLayoutInflater, String paramString) {
		this.context = paramContext;
		this.inflater = paramLayoutInflater;
		this.empNo = paramString;
		this.adviceTypes = new String[] { "关于本App", "党委意见反馈", "集团相关政策服务" };

		// Two separate dialogs are kept: loadingDialog covers list loads and sendingDialog covers
		// reply lookups, so AdviceHandler can dismiss each one on its own.
		this.loadingDialog = DialogHelper.createLoadingDialog(paramContext);

		this.sendingDialog = DialogHelper.createLoadingDialog(paramContext);
		this.sendingDialog.setCanceledOnTouchOutside(false);
		this.sendingDialog.dismiss();
	}

	/**
	 * 建立視圖
	 */
	public final ArrayList buildViews() {
		ArrayList localArrayList = new ArrayList();
		View adviceView = this.inflater.inflate(R.layout.advice_view, null);
		this.listView = ((ListView) adviceView
				.findViewById(R.id.lv_advice_list));
		TextView localTextView1 = (TextView) adviceView
				.findViewById(R.id.tv_no_data);
		this.listView.setOnItemClickListener(this);
		// AdapterView shows this empty view while the adapter is null or empty, which includes the
		// time before the first load finishes.
		this.listView.setEmptyView(localTextView1);
		new AdviseListLoader(this, this.empNo).start();
		this.loadingDialog.show();

		View addAdviceView = this.inflater.inflate(R.layout.add_advice_view,
				null);
		this.typeSpinner = ((Spinner) addAdviceView
				.findViewById(R.id.spi_advice_type));
		ArrayAdapter localArrayAdapter = new ArrayAdapter(this.context,
				android.R.layout.simple_spinner_item, this.adviceTypes);
		this.typeSpinner.setAdapter(localArrayAdapter);
		this.typeSpinner
				.setOnItemSelectedListener(new AdviceTypeSelectListener(this));

		this.sendButton = ((ImageView) addAdviceView
				.findViewById(R.id.img_advice_send));
		this.sendButton.setOnClickListener(this);
		this.contentEdit = ((EditText) addAdviceView
				.findViewById(R.id.edt_advice_content));
		localArrayList.add(adviceView);
		localArrayList.add(addAdviceView);
		return localArrayList;
	}

	/**
	 * 處理發表意見事件
	 */
	public final void onClick(View paramView) {
		switch (paramView.getId())
		{
		case R.id.img_advice_send:
			String strAdviseContent = this.contentEdit.getText().toString()
					.trim();
			// The content is trimmed first, so input made only of spaces counts as empty and
			// nothing is sent.
			if (strAdviseContent.length() == 0) {
				Toast.makeText(this.context,
						this.context.getString(R.string.advice_content_empty),
						Toast.LENGTH_SHORT).show();
			} else {
				// The button stays disabled until AdviceHandler receives 56, 57 or 999, which
				// blocks a second send while this one is running.
				this.sendButton.setClickable(false);
				new AddAdviseThread(this, this.empNo, this.selectedType,
						strAdviseContent).start();
			}
			break;
		}
	}

	/**
	 * 點擊意見記錄，查詢管理者回覆
	 */
	public final void onItemClick(AdapterView paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		// paramInt indexes adviceList directly. This matches the list rows because case 55 builds
		// the adapter from that same list.
		AdviceItem adviceItem = (AdviceItem) this.adviceList
				.get(paramInt);
		new AdviseReplyLoader(this, adviceItem.getId()).start();

		this.sendingDialog.show();
	}

}
