/*
 * Toggles support for the spit at anchorPosition: a flag of "Y" starts an UnsupportThread,
 * anything else a SupportThread, each given the anchored row view. Both paths make supportRoot and
 * praiseIcon unclickable before the result arrives and close the action popup.
 */
package com.zentaria.adapter;

import android.view.View;

import com.zentaria.model.Spit;

final class SupportClickListener implements View.OnClickListener {
	private SpitAdapter2 host;
	
	SupportClickListener(SpitAdapter2 _host) {
		host = _host;
	}
	
	public final void onClick(View view) {
	    if (((Spit)this.host.spitList.get(this.host.anchorPosition)).getSupportFlag().equals("Y"))
	    {
	      new UnsupportThread(host, ((Spit)this.host.spitList.get(this.host.anchorPosition)).getSpitId(), host.empId, host.anchorView).start();
	      this.host.supportRoot.setClickable(false);
	      this.host.praiseIcon.setClickable(false);
	      this.host.actionPopup.dismiss();
	      return;
	    }
	    new SupportThread(host, ((Spit)this.host.spitList.get(this.host.anchorPosition)).getSpitId(), host.empId, host.anchorView).start();
	    this.host.supportRoot.setClickable(false);
	    this.host.praiseIcon.setClickable(false);
	    this.host.actionPopup.dismiss();
	}
}
