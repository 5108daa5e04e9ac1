/*
 * Draws the empty gauge used when there are no referrals. It has the same grey 240-degree track
 * and scale as RewardProgressView, with the amount fixed at ￥0 and no filled arc. Like that view,
 * it overwrites referral.countY and countZ with arcView's size on each draw. dataX must hold
 * integer text.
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

final class RewardScaleView extends View {
	final Referral referral;

	public RewardScaleView(Referral referral2, Context context) {
		super(context);
		referral = referral2;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.LTGRAY);
		paint.setStrokeWidth(30);
		paint.setStyle(Paint.Style.STROKE); 
		
		referral.countY = referral.arcView.getWidth();
		referral.countZ = referral.arcView.getHeight();

		// The geometry matches RewardProgressView, so swapping one gauge for the other keeps the
		// track in place. For a 600x400 view: centre (300,200) and radius 100, with the oval
		// lifted 40.
		float centerX = referral.countY / 2;
		float centerZ = referral.countZ/2;
		
		float radius = referral.countZ / 4;
		
		
		RectF oval = new RectF();  
		
		oval.left = centerX - radius; 
		oval.top = centerZ - radius  - 40;
		oval.right = centerX + radius  ;                               
		oval.bottom = centerZ  + radius - 40;    
		
		// The track runs clockwise from 150 to 390 degrees, leaving the bottom open. No progress
		// arc is drawn over it.
		canvas.drawArc(oval, 150, 240, false, paint);  

		AngularPoint ap = new AngularPoint();
		
		Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);  
    	textPaint.setColor(getResources().getColor(R.color.new_text_content));
    	textPaint.setTextSize(20); 
    	textPaint.setTextAlign(Paint.Align.CENTER);  
    	canvas.drawText(getResources().getString(R.string.sum_reward_text), centerX, referral.countZ/3, textPaint);
    	
    	textPaint  = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);  
    	textPaint.setColor(getResources().getColor(R.color.sum_reware_num));
    	textPaint.setTextSize(38); 
    	textPaint.setTextAlign(Paint.Align.CENTER);  
    	// The amount is the literal ￥0; dataV is not read.
    	canvas.drawText("￥0", centerX,  referral.countZ/3+50, textPaint);  
        
    	// 刻度文字
    	 Paint textPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);  
     	textPaint2.setColor(getResources().getColor(R.color.new_text_content)); 
     	textPaint2.setTextAlign(Paint.Align.CENTER); 
     	textPaint2.setTypeface(Typeface.DEFAULT_BOLD);
     	
     	 // Each label parses dataX again and truncates one sixth of it before multiplying. Total
     	 // 100 gives 16, 32, 48, 64 and 80, and Total 60 gives 10 to 50.
     	 String sa = String.valueOf((int)(Integer.parseInt(referral.dataX)/6.0F));
         String sb = String.valueOf((int)(Integer.parseInt(referral.dataX)/6.0F)*2);
         String sc = String.valueOf((int)(Integer.parseInt(referral.dataX)/6.0F)*3);
         String sd = String.valueOf((int)(Integer.parseInt(referral.dataX)/6.0F)*4);
         String se = String.valueOf((int)(Integer.parseInt(referral.dataX)/6.0F)*5);

        // Labels are placed every 40 degrees from 150 to 390, at radius+40 around the centre
        // raised by 40, the same as the oval.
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
        // The last label prints dataX as received, so it shows the exact Total even when the steps
        // were truncated.
        canvas.drawText(referral.dataX, ap.getX(), ap.getY(), textPaint2);

	}
}
