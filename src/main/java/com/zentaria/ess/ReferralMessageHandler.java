package com.zentaria.ess;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.zentaria.dialog.ReferralSuccessDialog;
import com.zentaria.model.NamedCode;
import com.zentaria.model.NamedItem;
import com.zentaria.model.NamedRecord;

import java.util.List;

/**
 * Applies what WantReferral's loaders and tasks left on the activity. 62, 66 and 82 fill the
 * business-group, relationship and award spinners (sent once per loaded row), 63 shows my mobile
 * number, 65 reports saving it and 67 reports the referral itself. It also takes the three spinners'
 * selections, which pick the codes that confirm sends.
 */
final class ReferralMessageHandler extends Handler implements AdapterView.OnItemSelectedListener {
	final WantReferral referral;

	ReferralMessageHandler(WantReferral referral) {
		this.referral = referral;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 62:
			// relationshipList holds the business-group names (PushedBgLoader).
			fillSpinner(referral.referralSpinner, referral.relationshipList);
			break;
		case 63:
			// referralNote holds TEL; referralType (FLAG) is read on confirm.
			referral.myPhoneEdit.setText(referral.referralNote);
			break;
		case 65:
			// shipName holds isSuccess and contactPhone the server's Message.
			Toast.makeText(referral, referral.contactPhone, Toast.LENGTH_SHORT).show();
			break;
		case 66:
			// businessGroupList holds the relationship names (RelationshipLoader).
			fillSpinner(referral.relationshipSpinner, referral.businessGroupList);
			break;
		case 82:
			// shipList holds the award type names (AwardTypeLoader).
			fillSpinner(referral.rewardSpinner, referral.shipList);
			break;
		case 67:
			referral.progressDialog.dismiss();
			// businessGroupCode holds isSuccess and resultMessage the server's Message.
			if (Boolean.parseBoolean(referral.businessGroupCode)) {
				new ReferralSuccessDialog(referral).show();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(referral);
				builder.setMessage(referral.resultMessage);
				builder.setPositiveButton(referral.getString(R.string.dialog_confirm), null);
				builder.show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Rebuilds the spinner over the names loaded so far, keeping the current choice.
	 */
	private void fillSpinner(Spinner spinner, List names) {
		int selected = spinner.getSelectedItemPosition();
		ArrayAdapter adapter = new ArrayAdapter(referral, android.R.layout.simple_spinner_item, names);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		if (selected > 0 && selected < names.size()) {
			spinner.setSelection(selected);
		}
		spinner.setOnItemSelectedListener(this);
	}

	/**
	 * The lists the loaders fill next to the names hold the (id, name) rows, with the id in the
	 * name slot, so getName() gives the code to send.
	 */
	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.referral_spinner:
			referral.businessGroup = ((NamedRecord) referral.rewardList.get(position)).getName();
			break;
		case R.id.relationship_spinner:
			referral.shipCode = ((NamedItem) referral.awardTypeList.get(position)).getName();
			break;
		case R.id.referral_reward:
			referral.awardCode = ((NamedCode) referral.spinnerItems.get(position)).getName();
			break;
		default:
			break;
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
