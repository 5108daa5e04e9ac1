/*
 * Draws the detailed gauge in arcView: a grey 240-degree track, a green arc for TotalAccount
 * (dataV) out of Total (dataX), the amount, and seven scale labels. On each draw it writes
 * arcView's width and height into referral.countY and countZ, the same fields RewardScaleView
 * writes. It reads the report strings that ReferralReportLoader parsed.
 */
package com.zentaria.ess;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.View;

import com.zentaria.utilities.AngularPoint;

final class RewardProgressView extends View {
	final Referral referral;

	public RewardProgressView(Referral referral2, Context context) {
		super(context);
		referral = referral2;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(getResources().getColor(R.color.green_arc));
		paint.setStrokeWidth(40);
		paint.setStyle(Paint.Style.STROKE);
		referral.countY = referral.arcView.getWidth();
		referral.countZ = referral.arcView.getHeight();

		float centerX = referral.countY / 2;
		float centerZ = referral.countZ / 2;

		// The radius is a quarter of the height, and the oval sits 40 higher. A 600x400 arcView
		// gives centre (300,200), radius 100, and an oval from (200,60) to (400,260).
		float radius = referral.countZ / 4;

		RectF oval = new RectF();

		oval.left = centerX - radius;
		oval.top = centerZ - radius - 40;
		oval.right = centerX + radius;
		oval.bottom = centerZ + radius - 40;
		
		Paint jiang1 = new Paint();
		jiang1.setAntiAlias(true);
		jiang1.setColor(Color.LTGRAY);
		jiang1.setStrokeWidth(30);
		jiang1.setStyle(Paint.Style.STROKE); 
		// Angles run clockwise from three o'clock. Starting at 150 and sweeping 240 goes from
		// lower left over the top to lower right (390, which is 30), leaving a gap at the bottom.
		canvas.drawArc(oval, 150, 240, false, jiang1);

		int reware = Integer.parseInt(referral.dataV);
		// The float cast keeps the ratio fractional. For example, 250 of 600 sweeps 240 * 0.4167 =
		// 100 degrees of green. dataV is "0" when the service sent it empty, but dataX must parse
		// as an integer.
		int countForReware = Integer.parseInt(referral.dataX);

		// 已得金額佔總額的比例
		canvas.drawArc(oval, 150, 240 * (reware / (float) countForReware),
				false, paint);

		AngularPoint ap = new AngularPoint();

		Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG
				| Paint.DEV_KERN_TEXT_FLAG);
		textPaint.setColor(getResources().getColor(R.color.new_text_content));
		textPaint.setTextSize(20);
		textPaint.setTextAlign(Paint.Align.CENTER);
		// The caption sits at a third of the view height, and the amount is drawn 50 below it at
		// size 38.
		canvas.drawText(
				getResources().getString(R.string.sum_reward_text), centerX,
				referral.countZ / 3, textPaint);

		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG
				| Paint.DEV_KERN_TEXT_FLAG);
		textPaint.setColor(getResources().getColor(R.color.sum_reware_num));
		textPaint.setTextSize(38);
		textPaint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText("￥" + referral.dataV, centerX, referral.countZ / 3 + 50,
				textPaint);

		// 刻度文字
		Paint textPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG
				| Paint.DEV_KERN_TEXT_FLAG);
		textPaint2.setColor(getResources().getColor(R.color.new_text_content));
		textPaint2.setTextAlign(Paint.Align.CENTER);
		textPaint2.setTypeface(Typeface.DEFAULT_BOLD);
		// Each step is one sixth of Total, truncated and then multiplied. Total 600 gives 100 to
		// 500. Total 100 gives 16, 32, 48, 64 and 80.
		String sa = String.valueOf((int) (countForReware / 6.0F));
		String sb = String.valueOf((int) (countForReware / 6.0F) * 2);
		String sc = String.valueOf((int) (countForReware / 6.0F) * 3);
		String sd = String.valueOf((int) (countForReware / 6.0F) * 4);
		String se = String.valueOf((int) (countForReware / 6.0F) * 5);
		String sf = String.valueOf((int) (countForReware / 6.0F) * 6);

		// Labels are spaced 40 degrees apart to cover the 240-degree sweep. They sit 40 beyond the
		// track radius around the same raised centre as the oval. 150 shows 0, and 390 shows dataX
		// itself, so the end label is exact even when the sixths were truncated.
		ap.computePosition(centerX, centerZ - 40, radius + 40, 150);
		canvas.drawText("0", ap.getX(), ap.getY(), textPaint2);

		ap.computePosition(centerX, centerZ - 40, radius + 40, 190);
		canvas.drawText(sa, ap.getX(), ap.getY(), textPaint2);

		ap.computePosition(centerX, centerZ - 40, radius + 40, 230);
		canvas.drawText(sb, ap.getX(), ap.getY(), textPaint2);

		ap.computePosition(centerX, centerZ - 40, radius + 40, 270);
		canvas.drawText(sc, ap.getX(), ap.getY(), textPaint2);

		ap.computePosition(centerX, centerZ - 40, radius + 40, 310);
		canvas.drawText(sd, ap.getX(), ap.getY(), textPaint2);

		ap.computePosition(centerX, centerZ - 40, radius + 40, 350);
		canvas.drawText(se, ap.getX(), ap.getY(), textPaint2);

		ap.computePosition(centerX, centerZ - 40, radius + 40, 390);
		canvas.drawText(referral.dataX, ap.getX(), ap.getY(), textPaint2);

	}
}
