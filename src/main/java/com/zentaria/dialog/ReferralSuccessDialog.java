/*
 * A dialog with two tappable text views. onCreate sets up a titleless, translucent window and
 * registers this dialog as the click listener for both views. onClick dismisses the dialog for
 * either view, and for the history view it also starts the ReferalHistory activity.
 */
package com.zentaria.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zentaria.ess.R;
import com.zentaria.ess.ReferalHistory;

public final class ReferralSuccessDialog 
	extends Dialog 
	implements View.OnClickListener
{
	Context context;
	TextView historyButton;
	TextView continueButton;

	public ReferralSuccessDialog(Context context)
	{
		super(context, R.style.MyDialog);
		this.context = context;		
	}

	@Override
	public final void onClick(View v)
	{		
		switch (v.getId())
		{		
			case R.id.history_referral: // 查看 历史 推荐
				dismiss();
				Intent intent = new Intent(context, ReferalHistory.class) ;
                context.startActivity(intent);
				break;
				
			case R.id.continue_referral: // 继续 推荐
				dismiss();
				break;
		}
	}

	
	@Override
	protected final void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		// Must run before setContentView, because requesting a window feature after content is
		// added throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Only touches outside the dialog are ignored; the back key can still cancel it, since a
		// Dialog is cancelable by default.
		setCanceledOnTouchOutside(false);

		Window window = getWindow();

		window.setBackgroundDrawableResource(R.drawable.referral_confirm_bg);

		WindowManager.LayoutParams params = window.getAttributes();
		// Makes the whole dialog window 80% opaque.
		params.alpha = 0.8f;
		window.setAttributes(params);

		setContentView(R.layout.referral_success_dialog);
		
		
		// Views can be found only after setContentView has inflated the layout.
		historyButton = (TextView)findViewById(R.id.history_referral);
		historyButton.setOnClickListener(this);
		continueButton = (TextView)findViewById(R.id.continue_referral);
		continueButton.setOnClickListener(this);
	}
}
