/*
 * Worker thread that loads the user's dormitory record with method Sys_Get_DormInfo and decrypts
 * the reply. It copies the first entry of the "DormInfo" array into main: the mobile, count and
 * repair fields one by one, the rest as a DormInfo. It then reports the outcome to its own handler
 * with what 54 or 999.
 */
package com.zentaria.ess;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zentaria.model.DormInfo;
import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.RequestBuilder;

final class DormInfoThread extends Thread {
    public Handler handler = new DormInfoHandler(this);
    final SZDormRepairMain main;

    DormInfoThread(SZDormRepairMain main) {
        this.main = main;
    }

    @Override
    public final void run() {
        String info = null;
        List<NameValuePair> postData = new ArrayList<NameValuePair>();
        postData.add(new BasicNameValuePair("method", "Sys_Get_DormInfo"));
        postData.add(new BasicNameValuePair("empno", main.empNo));
        // The request runs before the try, so only decrypt and parse failures reach the catch
        // blocks below.
        String result = new RequestBuilder().request(postData);
        try {
            info = DesTool.decrypt(result);
            JSONObject jsonObject = new JSONObject(info);
            JSONArray array = jsonObject.getJSONArray("DormInfo");
            // Only element 0 is read, and an empty array throws JSONException.
            jsonObject = array.getJSONObject(0);
            String empNo = jsonObject.getString("EMPNO");
            String empName = jsonObject.getString("EMPNAME");
            String disName = jsonObject.getString("DISTRICTNAME");
            String dormDistrictName = jsonObject.getString("DORMDISTRICTNAME");
            String building = jsonObject.getString("BUILDING");
            String room = jsonObject.getString("ROOM");
            String bed = jsonObject.getString("BED");
            String inDate = jsonObject.getString("INDATE");
            // These three fields are set one by one. A parse failure on a later key leaves the
            // earlier ones updated while userInfo stays as it was.
            main.dormNo = jsonObject.getString("MOBILE");
            main.mydormCount = jsonObject.getString("DORMNUM");
            main.pairpageCount = jsonObject.getString("REPAIRNUM");
            main.userInfo = new DormInfo(empNo, empName, disName, dormDistrictName, building, room, bed, inDate);
            Message msg1 = new Message();
            msg1.what = 54;
            handler.sendMessage(msg1);
        } catch (JSONException e) {
            // A JSON error is reported with 54, the same what as success; only other exceptions
            // send 999.
            System.out.println("轉型錯誤!");
            e.printStackTrace();
            Message msg1 = new Message();
            msg1.what = 54;
            handler.sendMessage(msg1);
            return;
        } catch (Exception e) {
            e.printStackTrace();
            Message msg = new Message();
            msg.what = 999;
            handler.sendMessage(msg);
        }
    }
}
