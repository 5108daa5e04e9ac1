package com.zentaria.ess;

import android.os.CountDownTimer;

final class PasswordResetTimer extends CountDownTimer {
   private final ForgetPassword activity; 
	
  PasswordResetTimer(ForgetPassword aty) {
    // This is a 120-second countdown with one tick per second.
    super(120000L, 1000L);
    this.activity = aty;
  }
  
  public final void onFinish() {
    activity.setStepUi(activity.stepResend);
    // The label is set to "0" explicitly because the last tick shows at least 1, e.g. 1500 ms
    // gives "1".
    activity.secondText.setText("0");
    activity.step=1;
  }
  
  public final void onTick(long millisUntilFinished) {
	activity.secondText.setText(millisUntilFinished / 1000L+"");
  }
}
