/*
 * Trims the description as it is edited, using activity.timeoutSeconds as the character limit.
 * TextWatcher calls onTextChanged before afterTextChanged, so previousText already holds the new
 * text when afterTextChanged measures it.
 */
package com.zentaria.ess;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

/**
 * SZDormRepairRequestActivity's twin of RequestTextWatcher: keeps the description within
 * activity.timeoutSeconds characters.
 */
final class DescriptionTextWatcher implements TextWatcher
{
	final SZDormRepairRequestActivity activity;
	private CharSequence previousText;

	DescriptionTextWatcher(SZDormRepairRequestActivity paramSZDormRepairRequestActivity)
	{
		activity = paramSZDormRepairRequestActivity;
	}

	@Override
	public final void afterTextChanged(Editable paramEditable)
	{
		if (previousText.length() > activity.timeoutSeconds)
		{
			// Removes everything past the limit. For example, with a limit of 200, a paste that
			// makes 230 characters loses characters 200 to 229. The setText call fires this
			// watcher again, and that second pass sees exactly 200 characters and takes the else
			// branch.
			paramEditable.delete(activity.timeoutSeconds, previousText.length());
			activity.descriptionText.setText(paramEditable);
			activity.descriptionText.setSelection(paramEditable.length());
			Toast.makeText(activity,
					   R.string.edittext_limit, Toast.LENGTH_SHORT).show();
		}
		else
		{
			activity.descriptionText.setCursorVisible(true);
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
