/*
 * Shows the text passed as the "spitInfo" extra, rendered as HTML. The markers %&@ and #&@ become
 * a colored font tag's opening and closing, so "a%&@b#&@" shows b in color. Tapping the text goes
 * to FinishClickListener.
 */
package com.zentaria.ess;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

public class SpitExpandAll extends Activity {

	TextView expandAllText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spit_expand_all);

		expandAllText = (TextView) findViewById(R.id.txt_expand_all);
		Bundle txtSpit = getIntent().getExtras();
		String txt = txtSpit.getString("spitInfo");
		
		txt = txt.replaceAll("%&@", "<font color=\"#3DBBEB\">");
		txt = txt.replaceAll("#&@", "</font>");
		
		expandAllText.setText(Html.fromHtml(txt));
		expandAllText.setOnClickListener(new FinishClickListener(this));

	}

}
