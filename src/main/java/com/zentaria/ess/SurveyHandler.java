/*
 * Handles QN's UI messages: what = 0 shows a long error toast, what = 2 opens SurveyDetail for the
 * chosen questionnaire, and other values do nothing.
 */
package com.zentaria.ess;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.widget.Toast;

final class SurveyHandler extends Handler
{
  SurveyHandler(QN paramQN)
  {
    this.qn = paramQN;
  }

  public final void handleMessage(Message paramMessage)
  {
    super.handleMessage(paramMessage);
    switch (paramMessage.what)
    {
    case 0:
      Toast.makeText(this.qn.context, qn.context.getString(R.string.task_err_msg), Toast.LENGTH_LONG).show();
      return;
    case 2:
      // The answer context is packed as semicolon-separated key=value pairs, then Base64-encoded
      // with NO_WRAP so that the para extra holds no line breaks.
      String str1 = "ANSWERUSERID=" + this.qn.userId + ";QSID=" + this.qn.questionnaireId + ";IP=" + this.qn.ipAddress + ";MAC=" + this.qn.macAddress;
      String str2 = this.qn.questionContent;
      String str3 = Base64.encodeToString(str1.getBytes(), Base64.NO_WRAP);
      String str4 = this.qn.questionAnswer;
      // Content, answer, URL and title are read from QN fields, so they must be set before what =
      // 2 is sent.
      Intent localIntent = new Intent(this.qn, SurveyDetail.class);
      localIntent.putExtra("responseText", str2);
      localIntent.putExtra("para", str3);
      localIntent.putExtra("answerText", str4);
      localIntent.putExtra("url", this.qn.surveyUrl);
      localIntent.putExtra("flag", 1);
      localIntent.putExtra("mytext", this.qn.surveyTitle);
      this.qn.startActivity(localIntent);
    }
  }
  
  final QN qn;
}
