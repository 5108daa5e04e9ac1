/*
 * Converts the "QuestionList" array of a response into ThreeFieldItem objects holding question id,
 * number and title in that order.
 */
package com.zentaria.api;

import com.zentaria.model.ThreeFieldItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class QuestionParser
{
  private ArrayList args;
  
  /**
   * The number is kept as the string received; any element missing one of the three keys throws
   * JSONException and the whole call fails.
   */
  public final ArrayList parseQuestions(String text)
    throws JSONException
  {
    args = new ArrayList();
    JSONArray questions = new JSONObject(text).getJSONArray("QuestionList");
    for (int i = 0; i < questions.length(); i++)
    {
      JSONObject questionItem = questions.getJSONObject(i);
      String questionID = questionItem.getString("QUESTIONID");
      String questionNum = questionItem.getString("QUESTIONNUM");
      String questionTitle = questionItem.getString("QUESTIONTITLE");
      args.add(new ThreeFieldItem(questionID, questionNum, questionTitle));
    }
    return args;
  }
}
