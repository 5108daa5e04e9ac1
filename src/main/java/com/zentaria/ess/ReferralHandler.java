/*
 * Redraws the Referral screen on the handler's thread from the report strings that
 * ReferralReportLoader stores before sending. what=69, sent when RecommendCount is above zero,
 * shows the detailed layout with a progress gauge, a pie and the counts. what=70 leaves layout
 * visibility as it is, sets the totals text and shows the empty scale gauge.
 */
package com.zentaria.ess;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ReferralHandler extends Handler {
	final Referral referral;

	ReferralHandler(Referral referral2) {
		referral = referral2;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 69:
			referral.noReferralLayout.setVisibility(View.GONE);
			referral.haveReferralLayout.setVisibility(View.VISIBLE);
			// arcView holds only the drawn gauge, and haveReferralLayout's first child is its own
			// content, so what earlier resumes drew is removed before drawing again.
			referral.arcView.removeAllViews();
			RewardProgressView rpv = new RewardProgressView(referral, referral);
			referral.arcView.removeView(rpv);
			referral.arcView.addView(rpv);
			RewardPieView rpiev = new RewardPieView(referral, referral);
			// haveReferralLayout needs at least one child here. With three children,
			// removeViews(1, 2) keeps only the first, and the new pie becomes the second child.
			referral.haveReferralLayout.removeViews(1, referral.haveReferralLayout.getChildCount() - 1);
			referral.haveReferralLayout.addView(rpiev);
			referral.totalReferralView.setText(referral.dataQ + "名");
			referral.successReferralView.setText(referral.dataR + "名");
			referral.computeTimeView.setText(referral.dataW);
			referral.totalRecommendView.setText(referral.dataS);
			referral.averagePersonView.setText(referral.dataU);
			referral.totalPersonView.setText(referral.dataT);
			break;
		case 70:
			referral.computeTimeView.setText(referral.dataW);
			referral.totalRecommendView.setText(referral.dataS);
			referral.averagePersonView.setText(referral.dataU);
			referral.totalPersonView.setText(referral.dataT);
			// The new scale view replaces any earlier one held in referral.progressView. arcView
			// is cleared first, so only this gauge remains.
			referral.progressView = new RewardScaleView(referral, referral);
			referral.arcView.removeAllViews();
			referral.arcView.addView(referral.progressView);
			break;
		default:
			break;
		}
	}
}
