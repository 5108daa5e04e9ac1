/*
 * Draws the reward pie inside haveReferralLayout. It has a filled centre disc with the total
 * reward and a ring split into the paid and pending shares, each with a leader line and an amount.
 * Its size comes from the parent layout, not from this view. titleText, dataO and dataP are parsed
 * on every draw, so they must already hold integer text from ReferralReportLoader.
 */
package com.zentaria.ess;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.View;

import com.zentaria.utilities.AngularPoint;

final class RewardPieView extends View {
	final Referral referral;

	public RewardPieView(Referral referral2, Context c) {
		super(c);
		referral = referral2;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(getResources().getColor(R.color.reware_num));
		paint.setStyle(Paint.Style.FILL);
		
		Paint jiang1 = new Paint();
		jiang1.setAntiAlias(true);
		jiang1.setColor(getResources().getColor(R.color.sum_reware_num));
		jiang1.setStrokeWidth(30);
		jiang1.setStyle(Paint.Style.STROKE);  
		
		Paint jiang2 = new Paint();
		jiang2.setAntiAlias(true);
		jiang2.setColor(getResources().getColor(R.color.green_arc));
		jiang2.setStrokeWidth(30);
		jiang2.setStyle(Paint.Style.STROKE); 
		
		// Worked example: a 600x400 layout gives centre (300,200) and radius 600/6-10 = 90. The
		// integer divisions truncate before the values become floats.
		int arcX = referral.haveReferralLayout.getWidth();
		int arcZ = referral.haveReferralLayout.getHeight();

		float centerX = arcX / 2;
		float centerZ = arcZ/2;
		
		float radius = arcX / 6-10;

		 
		RectF oval = new RectF();  
		oval.left = centerX - radius; 
		oval.top = centerZ - radius ;
		oval.right = centerX + radius  ;                               
		oval.bottom = centerZ  + radius ;                             

		// Each value is parsed as an int and then widened to float, so the share divisions below
		// keep fractions. Decimal text such as 12.5 makes parseInt throw.
		float titleMoney = Integer.parseInt(referral.titleText);
		float moneyO =Integer.parseInt(referral.dataO);
		float  moneyP = Integer.parseInt(referral.dataP);
		
		// countMoney is the whole ring. For example, paid 300 and pending 100 give 400, so the
		// paid share is 0.75.
		float countMoney = moneyO+moneyP;
		
		Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);  
    	textPaint.setColor(getResources().getColor(R.color.new_text_content));
    	textPaint.setTextSize(20); 
    	textPaint.setTextAlign(Paint.Align.CENTER);  
    	textPaint.setTypeface(Typeface.DEFAULT_BOLD);
    	AngularPoint ap = new AngularPoint();
		
		// The disc and the total label appear only for a non-zero total. The disc radius is 18
		// less than the ring radius, so it sits inside the stroke.
		if(titleMoney !=0)
		{
			 
		     canvas.drawCircle(centerX, centerZ, radius-18, paint);  
		     textPaint.setColor(getResources().getColor(R.color.white));
		     canvas.drawText(getResources().getString(R.string.sum_reward_money), centerX,  centerZ-15, textPaint);
		     
		     textPaint.setTextSize(20);
		     canvas.drawText("￥"+referral.titleText, centerX,  centerZ+20, textPaint);
		
		}
		 if(moneyO!=0)
		{
			 // The paid arc starts at 0 degrees (three o'clock) and sweeps its share plus one
			 // degree. With 300 of 400 that is 271 degrees, one degree past where the pending arc
			 // starts. When both amounts are zero, neither arc is drawn.
			 canvas.drawArc(oval,0,360*(moneyO/countMoney)+1,false, jiang1);
			 // computePosition gets radius+10 and the paid arc's end angle. The leader line runs
			 // 30 down-left and then 160 left, and the text is right-aligned at the bend.
			 ap.computePosition(centerX, centerZ, radius+10, 360*(moneyO/countMoney));
			 // The stroke drops from 30 to 1, so the same paint draws thin leader lines in the
			 // arc's colour.
			 jiang1.setStrokeWidth(1);
			 canvas.drawLine(ap.getX(),ap.getY(),ap.getX()-30,ap.getY()+30,jiang1); 
			 canvas.drawLine(ap.getX()-30, ap.getY()+30, ap.getX()-160, ap.getY()+30, jiang1); 
			
			
			 textPaint.setColor(getResources().getColor(R.color.sum_reware_num));
		  
		     textPaint .setTextSize(15);
		     
		     textPaint .setTextAlign(Paint.Align.RIGHT); 
		    
		     canvas.drawText(getResources().getString(R.string.have_give_reward_money)+"：￥"+referral.dataO, ap.getX()-30, ap.getY()+25, textPaint);
		}
		 if(moneyP!=0)
			{
				 // The pending arc starts where the paid share ends (270 degrees in the example)
				 // and sweeps its own share plus one degree. Its leader line goes up and right,
				 // with left-aligned text.
				 canvas.drawArc(oval,moneyO/countMoney*360,360*(moneyP/countMoney)+1,false, jiang2);
				 ap.computePosition(centerX, centerZ, radius+10, 360*(moneyO/countMoney)+360*(moneyP/countMoney));
				 jiang2.setStrokeWidth(1);
				 canvas.drawLine(ap.getX(),ap.getY(),ap.getX()+30,ap.getY()-30,jiang2); 
				 canvas.drawLine(ap.getX()+30, ap.getY()-30, ap.getX()+160, ap.getY()-30, jiang2); 
				
				
				 textPaint.setColor(getResources().getColor(R.color.green_arc));
			  
			     textPaint .setTextSize(15);
			     textPaint .setTextAlign(Paint.Align.LEFT);  
			     canvas.drawText(getResources().getString(R.string.stay_reward_money)+"：￥"+referral.dataP, ap.getX()+30, ap.getY()-35, textPaint);
			}
	}
}
