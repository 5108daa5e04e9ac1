/*
 * Worker thread that requests the employee's shortcut list, tagged with the app version and
 * version type A. It decrypts the reply and passes the parsed list under code 36 to the Context,
 * which must implement ResultListener. The callback runs on this thread, and a parse failure still
 * delivers an empty list.
 */
package com.zentaria.task;

import android.content.Context;

import com.zentaria.ess.ResultListener;
import com.zentaria.api.ShortCutParser;
import com.zentaria.utilities.CacheManager;
import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public final class UserShortcutLoader extends Thread {

    private Context context;

    private String empNo;

    private String decryptedJson;

    private String appVersion;

    CacheManager storage;

    public UserShortcutLoader(Context context, String empNo, String appVersion) {
        this.context = context;
        this.empNo = empNo;
        // The cache is opened with a null second argument rather than with the employee number.
        this.storage = CacheManager.getInstance(context, null);
        this.appVersion = appVersion;
    }

    @Override
    public final void run() {
        List<NameValuePair> nvp = new ArrayList<NameValuePair>();

        nvp.add(new BasicNameValuePair("method", "Sys_Get_UserShortCutNew"));
        nvp.add(new BasicNameValuePair("empno", empNo));
        nvp.add(new BasicNameValuePair("VersionType", "A"));
        nvp.add(new BasicNameValuePair("AppVersion", appVersion));

        String result = new RequestBuilder().request(nvp);
        // If decryption fails, the error is only logged, and decryptedJson, still unset, goes on
        // to the parser.
        try {
            decryptedJson = DesTool.decrypt(result);
        } catch (Exception e) {
            System.out.println("解密錯誤!");
            e.printStackTrace();
        }
        ShortCutParser shortCutParser = new ShortCutParser();
        try {
            ((ResultListener) context).onListResult(shortCutParser.parseUserShortCuts(decryptedJson), 36);
        } catch (JSONException e) {
            // JSON errors and other exceptions both end in an empty list under code 36, so the
            // listener still gets a reply.
            System.out.println("轉型錯誤!");
            e.printStackTrace();
            ((ResultListener) context).onListResult(new ArrayList(), 36);
        } catch (Exception e) {
            ((ResultListener) context).onListResult(new ArrayList(), 36);
        }
    }
}
