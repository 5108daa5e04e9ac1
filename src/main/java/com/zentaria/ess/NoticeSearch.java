/*
 * Collects notice search criteria (end date, title and type) and returns them to the caller as an
 * activity result. A NoticeTypeLoader runnable is started on its own thread in onCreate, with a
 * NoticeTypeHandler created alongside it. The date comes from a DatePickerDialog whose choice goes
 * to SearchDateListener.
 */
package com.zentaria.ess;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zentaria.utilities.AppPrefs;

import java.util.Calendar;

public class NoticeSearch extends Activity implements View.OnClickListener {
	ImageView backButton;
	ImageView searchButton;
	ImageView dateButton;
	String noticeTypesJson;
	TextView dateText;
	DatePickerDialog dateDialog;
	Spinner typeSpinner;
	EditText titleEdit;
	Runnable initTask = new NoticeTypeLoader(this);
	Handler handler = new NoticeTypeHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notification_search);
		backButton = (ImageView) findViewById(R.id.img_notice_back);
		backButton.setOnClickListener(this);
		typeSpinner = (Spinner) findViewById(R.id.spin_type);
		dateButton = (ImageView) findViewById(R.id.img_end_date);
		dateButton.setOnClickListener(this);
		dateText = (TextView) findViewById(R.id.tv_end_date);
		titleEdit = (EditText) findViewById(R.id.edt_title);
		searchButton = (ImageView) findViewById(R.id.img_search);
		searchButton.setOnClickListener(this);
		new Thread(initTask).start();
	}

	DatePickerDialog.OnDateSetListener dateListener = new SearchDateListener(this);

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.img_notice_back:
				finish();
				break;
			case R.id.img_end_date:
				// Starts at AppPrefs' year and day with Calendar's zero-based month, the form
				// DatePickerDialog expects.
				dateDialog = new DatePickerDialog(this, dateListener,
						AppPrefs.getCurYear(this),
						Calendar.getInstance().get(Calendar.MONTH),
						AppPrefs.getCurDay(this));
				dateDialog.show();
				break;
			case R.id.img_search:
				String dateString = dateText.getText().toString();
				String title = titleEdit.getText().toString();
				// Position 0 and no selection (-1) both send an empty type string.
				String typeString = this.typeSpinner.getSelectedItemPosition() <= 0 ? ""
						: this.typeSpinner.getSelectedItem().toString();
				// These keys must match the ones NoticeList reads in onActivityResult; the date is
				// sent exactly as the label text shows it.
				Bundle bun = new Bundle();
				bun.putString("datestring", dateString);
				bun.putString("titleString", title);
				bun.putString("typeString", typeString);
				Intent data = new Intent();
				data.putExtras(bun);
				setResult(RESULT_OK, data);
				finish();
				break;
			}
		} catch (Exception ex) {
		}
	}
}
