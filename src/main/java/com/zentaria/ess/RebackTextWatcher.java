/*
 * Caps the reason text on DormRepairReback at maxLength characters. When an edit goes over the
 * limit, the last character is deleted, the text is set back into reasonEdit and a toast is shown.
 */
package com.zentaria.ess;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.Toast;

final class RebackTextWatcher implements TextWatcher
{
	final DormRepairReback reback;

	RebackTextWatcher(DormRepairReback paramDormRepairReback)
	{
		reback = paramDormRepairReback;
		changeAllowed = true;
	}

	private CharSequence previousText;
	private boolean changeAllowed;

	@Override
	public final void afterTextChanged(Editable paramEditable)
	{
		if (previousText.length() > reback.maxLength)
		{
			// Nothing here sets changeAllowed back to true, so from now on every onTextChanged
			// moves the cursor to the end of reasonEdit.
			changeAllowed = false;
			// This removes the single character at index previousText.length() - 1; for a length
			// of 11 that is index 10.
			paramEditable.delete(-1 + previousText.length(), previousText.length());
			reback.reasonEdit.setText(paramEditable);
			Toast.makeText(reback, R.string.edittext_limit, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
	{
		previousText = paramCharSequence;
	}

	@Override
	public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
	{
		if (!changeAllowed)
		{
			Editable localEditable = reback.reasonEdit.getText();
			Selection.setSelection(localEditable, localEditable.length());
		}
	}
}
