/*
 * Screen for submitting a piece of advice: the PARTY_ADVICE intent extra picks one of two layouts,
 * and a spinner offers three fixed advice categories. Send validates the text and starts an
 * AddAdviseTask with the user id, adviceCode and content. The task reports back through
 * ResultListener: onBooleanResult toasts and closes the screen on success, or toasts and stays
 * open on failure. onListResult copies the values of a SingleValue list into mTypeList.
 */
package com.zentaria.ess;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.zentaria.model.SingleValue;
import com.zentaria.task.AddAdviseTask;
import com.zentaria.utilities.AppPrefs;

import java.util.ArrayList;
import java.util.Iterator;

public class AddAdvice extends BaseActivity implements View.OnClickListener,
		ResultListener {
	
	SingleValue mType;
	ImageView backButton;
	ImageView sendButton;
	EditText contentView;
	
	AddAdviseTask mAddAdviseTask;
	
	String adviceCode;
	String userName2;
	Intent intent;
	boolean isParty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intent = getIntent();
		// Absent extra means ordinary (non-party) advice.
		isParty = intent.getBooleanExtra("PARTY_ADVICE", false);
		if (isParty) {
			this.setContentView(R.layout.party_add_advice);
		} else {
			this.setContentView(R.layout.add_advice);
		}
		
		// The id sent with the advice is the stored login id only under auto-login. Otherwise
		// AppPrefs.loginEmpNo is sent in its place.
		if(AppPrefs.isAutoLogin(this)){
			userName2=AppPrefs.getUserIdLogin(this);
		}else{
			userName2=AppPrefs.loginEmpNo;
		}
		// initialize SpinnerView
		menuItems = new String[] { "关于本App", "党委意见反馈", "集团相关政策服务" };

		mTypeList = new ArrayList<String>();
		mTypeSpinner = (Spinner) this.findViewById(R.id.spi_advice_type);

		// initialize ImageView
		backButton = (ImageView) this.findViewById(R.id.img_back);
		backButton.setOnClickListener(this);
		sendButton = (ImageView) this.findViewById(R.id.img_advice_send);
		sendButton.setOnClickListener(this);
		
		// initialize EditText
		contentView = (EditText) this.findViewById(R.id.edt_advice_content);

	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Rebuilt on every resume from the fixed menuItems, not from mTypeList.
		ArrayAdapter<String> mSpinnerAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, menuItems);
		mTypeSpinner.setAdapter(mSpinnerAdapter);
		mTypeSpinner
				.setOnItemSelectedListener(new AddAdviceItemSelectedListener(
						this));
	}

	@Override
	public final void onListResult(ArrayList list, int requestCode) {
		// Replaces earlier contents, so repeated results do not accumulate.
		mTypeList.clear();

		Iterator iterator = list.iterator();
		while (iterator.hasNext()) {
			mType = (SingleValue) iterator.next();
			mTypeList.add(mType.getValue());
		}
	}

	@Override
	public final void onBooleanResult(boolean success, int requestCode) {
		if (success) {
			Toast.makeText(this, getString(R.string.add_advice_succeeded),
					Toast.LENGTH_SHORT).show();
			finish();
		} else {
			Toast.makeText(this, getString(R.string.add_advice_failed),
					Toast.LENGTH_SHORT).show();

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.img_advice_send:
			// Trimming makes whitespace-only input count as empty: "  " becomes length 0, only the
			// empty-content toast appears, and no task starts.
			String contentText = contentView.getText().toString().trim();
			boolean canClose = false;
			if (!isParty) {
				if (contentText.length() == 0)// 判断是否输入一般意见内容
				{
					Toast.makeText(this,
							getString(R.string.advice_content_empty),
							Toast.LENGTH_SHORT).show();
				} else {
					canClose = true;
				}

			} else {
				if (contentText.length() == 0)// 判断是否输入党委意见内容
				{
					Toast.makeText(this,
							getString(R.string.advice_content_empty),
							Toast.LENGTH_SHORT).show();
				} else {
					canClose = true;
				}
			}
			if (canClose == true) {
				// adviceCode is sent exactly as the field holds it at tap time; it is
				// package-visible, and the spinner listener is given this activity.
				mAddAdviseTask=new AddAdviseTask(this, userName2, this.adviceCode, contentText);
				mAddAdviseTask.execute();
			}
			break;

		}
	}
	
	
	
	private ArrayList<String> mTypeList;
	private Spinner mTypeSpinner;
	String[] menuItems;
	
}
