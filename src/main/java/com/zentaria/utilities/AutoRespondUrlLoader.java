/*
 * Background thread that asks the server, through RequestBuilder, for the auto-respond URL,
 * decrypts the reply with DesTool and stores the URL in the host page's url field. It then posts a
 * Message to the host's handler: code 0x3d on success, 1 when the reply is not the expected JSON,
 * and 0x3e7 for any other exception.
 */
package com.zentaria.utilities;

import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AutoRespondUrlLoader extends Thread
{
    final CommonQuestionPage host;
    AutoRespondUrlLoader(CommonQuestionPage host)
    {
        super();
        this.host = host;
    }
    
    @Override
    public final void run()
    {
        List<NameValuePair> arguments = new ArrayList<NameValuePair>();
        arguments.add(new BasicNameValuePair("method", "Sys_Get_AutoRespondUrl"));
        String result = new RequestBuilder().request(arguments);
        
        try
        {
            result = DesTool.decrypt(result);
            JSONObject json_data = new JSONObject(result);
            JSONArray jArray = json_data.getJSONArray("AutoRespondUrl");
            // Only the first element of the AutoRespondUrl array is read; an empty array throws
            // JSONException and ends in code 1.
            JSONObject jsonInfo = jArray.getJSONObject(0);
            // url is set before the message is sent, so the handler finds the new value when it
            // reacts to 0x3d.
            host.url = jsonInfo.getString("AUTORESPONDURL");
        
            Message m = new Message();
            m.what = 0x3d;
            host.handler.sendMessage(m);
        }
        catch (JSONException ex)
        {
            System.out.println("轉型錯誤!");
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
