/*
 * Limits the repair description to activity.pageSize characters. Text past that limit is cut off
 * and put back into descriptionEdit with a toast. For edits within the limit, the cursor is made
 * visible again.
 */
package com.zentaria.ess;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

final class RequestTextWatcher implements TextWatcher
{
	final DormRepairRequestActivity activity;

	RequestTextWatcher(DormRepairRequestActivity paramDormRepairRequestActivity)
	{
		activity = paramDormRepairRequestActivity;
		changeAllowed = true;
	}

	private CharSequence previousText;
	private boolean changeAllowed;

	@Override
	public final void afterTextChanged(Editable paramEditable)
	{
		// previousText is set in onTextChanged, so it holds the text after the edit. With a limit
		// of 200 and 205 characters, the characters at indexes 200 to 204 are deleted.
		if (previousText.length() > activity.pageSize)
		{
			changeAllowed = false;
			paramEditable.delete(activity.pageSize, previousText.length());
			activity.descriptionEdit.setText(paramEditable);
			activity.descriptionEdit.setSelection(previousText.length());
			Toast.makeText(activity, 
					   R.string.edittext_limit, Toast.LENGTH_SHORT).show();
		}
		else
		{
			activity.descriptionEdit.setCursorVisible(true);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
	{
	}

	@Override
	public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
	{
		previousText = paramCharSequence;
	}
}
