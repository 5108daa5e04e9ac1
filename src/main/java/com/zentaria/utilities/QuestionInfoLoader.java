/*
 * Background thread that fetches one question's details from the server by id and decrypts the
 * reply with DesTool. From the first QuestionInfo entry it builds a new AlertInfo out of the
 * title, answer and OUTTIME fields and stores it in the host page. It then posts 0x35 to the
 * host's handler on success, 1 when the reply is not the expected JSON, and 0x3e7 for any other
 * exception.
 */
package com.zentaria.utilities;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import com.zentaria.model.AlertInfo;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class QuestionInfoLoader extends Thread
{
    final CommonQuestionPage host;
    private String questionId;
    QuestionInfoLoader(CommonQuestionPage host, String questionId)
    {
        super();
        this.host = host;
        this.questionId = questionId;
    }
    
    @Override
    public final void run()
    {
        List<NameValuePair> arguments = new ArrayList<NameValuePair>();
        arguments.add(new BasicNameValuePair("method", "Sys_Get_QuestionInfo"));
        arguments.add(new BasicNameValuePair("questionid", questionId));
        String result = new RequestBuilder().request(arguments);
        
        try
        {
            result = DesTool.decrypt(result);
            JSONObject json_data = new JSONObject(result);
            JSONArray jArray = json_data.getJSONArray("QuestionInfo");
            // Only the first entry is read; an empty array or a missing field throws JSONException
            // and leads to code 1.
            JSONObject jsonInfo = jArray.getJSONObject(0);
            String qtitle = jsonInfo.getString("QUESTIONTITLE");
            String qcontent = jsonInfo.getString("QUESTIONANSWER");
            // OUTTIME supplies the third AlertInfo argument, held here under the name qobjects.
            String qobjects = jsonInfo.getString("OUTTIME");

            // alertInfo is replaced before the message is sent, so the handler reads the new
            // details when it gets 0x35.
            host.alertInfo = new AlertInfo(qtitle, qcontent, qobjects);
            Message m = new Message();
            m.what = 0x35;
            host.handler.sendMessage(m);
        }
        catch (JSONException ex)
        {
            System.out.println("轉型錯誤!");
            // Code 1 closes the progress dialog that the tap opened.
            Message msg = new Message();
            msg.what = 1;
            host.handler.sendMessage(msg);
            ex.printStackTrace();
        }
        catch (Exception ex)
        {
            Message m = new Message();
            m.what = 0x3e7;
            host.handler.sendMessage(m);
        }
    }
}
