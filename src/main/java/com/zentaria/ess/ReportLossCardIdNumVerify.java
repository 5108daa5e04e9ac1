/*
 * Asks for the user's ID number before a card-loss report is sent. The confirm button rejects
 * empty input, checks the number with CardVerifier.verifyIdNumber and, only on "success", shows a
 * loading dialog and runs CardLossSubmitRunnable on a new thread, with CardLossResultHandler built
 * for this activity. The "phone" extra and the user id are kept in fields, and another button
 * opens the report log.
 */
package com.zentaria.ess;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.zentaria.utilities.AppPrefs;
import com.zentaria.utilities.CardVerifier;
import com.zentaria.utilities.DialogHelper;

public class ReportLossCardIdNumVerify extends BaseActivity implements
		View.OnClickListener {

	ImageView backButton;
	Button confirmButton;
	EditText idNumEdit;
	ProgressDialog progressDialog;
	String userId = "";
	String submitReply = "";
	String phoneNumber = "";
	Button recordButton;
	Runnable verifyRunnable = new CardLossSubmitRunnable(this);
	Handler verifyHandler = new CardLossResultHandler(this);

	// Formats an IPv4 address held in an int (lowest byte first) as dotted text
	static String formatIpAddress(int ip) {
		return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "."
				+ ((ip >> 16) & 0xff) + "." + ((ip >> 24) & 0xff);
	}

	@Override
	public void onClick(View view) {
		try {
			switch (view.getId()) {
			case R.id.img_report_loss_card_back:
				// The back button returns RESULT_OK to the caller.
				setResult(RESULT_OK);
				finish();
				break;

			case R.id.btn_confirm_send:
				// A new loading dialog is made on every confirm tap, but it is only shown when
				// verification passes.
				progressDialog = DialogHelper.createLoadingDialog(this);
				if (idNumEdit.getText() == null || idNumEdit.getText().toString().equals("")) {
					Toast.makeText(this, getString(R.string.pls_input_idno), Toast.LENGTH_LONG).show();
				} else {

					// ID number verification
					String result = CardVerifier.verifyIdNumber(idNumEdit.getText().toString());
					if (result == "success") {
						progressDialog.show();
						new Thread(verifyRunnable).start();
					} else {
						Toast.makeText(this, getString(R.string.card_person_fail), Toast.LENGTH_LONG).show();
					}
				}
				break;

			case R.id.report_loss_record:
				startActivity(new Intent(this, ReportLossCardLog.class));
				break;
			}
		} catch (Exception e) {
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_loss_card_id_num_verify);
		backButton = (ImageView) findViewById(R.id.img_report_loss_card_back);
		backButton.setOnClickListener(this);
		confirmButton = (Button) findViewById(R.id.btn_confirm_send);
		confirmButton.setOnClickListener(this);
		idNumEdit = (EditText) findViewById(R.id.edt_id_num_verify);
		recordButton = (Button) findViewById(R.id.report_loss_record);
		recordButton.setOnClickListener(this);
		if (AppPrefs.isAutoLogin(this)) {
			userId = AppPrefs.getUserIdLogin(this);
		} else {
			userId = AppPrefs.loginEmpNo;
		}
		Bundle bundle = this.getIntent().getExtras();
		// getExtras returns null without extras, so this screen needs the "phone" extra.
		phoneNumber = bundle.getString("phone");
	}
}
