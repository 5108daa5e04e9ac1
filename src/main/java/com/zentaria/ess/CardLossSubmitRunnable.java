/*
 * Gathers the device details and the ID number typed on the screen and posts them with method
 * WS_Set_CardLossLog through RequestBuilder. The reply is decrypted with DesTool and stored in
 * submitReply. Message 1 then goes to verifyHandler so CardLossResultHandler can act on it. Runs
 * off the main thread, and both the normal path and the catch end by sending message 1, so the
 * waiting progress dialog gets an answer.
 */
package com.zentaria.ess;

import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Message;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.zentaria.utilities.AppPrefs;
import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.NetworkUtil;
import com.zentaria.utilities.RequestBuilder;

final class CardLossSubmitRunnable implements Runnable {
    final ReportLossCardIdNumVerify activity;

    CardLossSubmitRunnable(ReportLossCardIdNumVerify activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            String type = AppPrefs.getAppVersionName(activity);
            // "phone" is the TELEPHONY_SERVICE name, and the ID it returns is sent as DeviceID.
            String membershipNum = ((TelephonyManager) activity.getSystemService("phone"))
                    .getDeviceId();
            String add = Build.MODEL;

            String mac = NetworkUtil.getMacAddress();

            WifiManager mWifiManager = (WifiManager) activity
                    .getSystemService("wifi");
            String localIp = null;
            // With Wi-Fi on, the int address from the Wi-Fi connection is turned into text by
            // formatIpAddress. Otherwise NetworkUtil supplies the address, so localIp comes from
            // one source or the other.
            if (mWifiManager.isWifiEnabled()) {
                int ipAddress = mWifiManager.getConnectionInfo()
                        .getIpAddress();
                localIp = ReportLossCardIdNumVerify.formatIpAddress(ipAddress);
            } else {
                localIp = NetworkUtil.getLocalIpAddress();
            }
            List<NameValuePair> arrayParams = new ArrayList<NameValuePair>();
            arrayParams.add(new BasicNameValuePair("method", "WS_Set_CardLossLog"));
            arrayParams.add(new BasicNameValuePair("EmpNo", activity.userId));
            // The ID number is read from the edit field at send time, so it holds what the user
            // had typed when the worker ran.
            arrayParams.add(new BasicNameValuePair("EmpIdCard",
                    activity.idNumEdit.getText().toString()));
            arrayParams.add(new BasicNameValuePair("EmpMobile",
                    activity.phoneNumber));
            arrayParams.add(new BasicNameValuePair("DeviceMac", mac));
            arrayParams.add(new BasicNameValuePair("DeviceID", membershipNum));
            arrayParams.add(new BasicNameValuePair("IP", localIp));
            arrayParams.add(new BasicNameValuePair("SystemVersion", type));
            arrayParams.add(new BasicNameValuePair("DeviceModel", add));
            RequestBuilder httpRequester = new RequestBuilder();

            String result = httpRequester.request(arrayParams);
            // The handler reads submitReply, so it must be set before message 1 is sent.
            activity.submitReply = DesTool.decrypt(result);
            Message msg = new Message();
            msg.what = 1;
            activity.verifyHandler.sendMessage(msg);
        } catch (Exception e) {
            // A failed device lookup, request or decrypt leaves submitReply short of a success, so
            // the handler reports a failed submit and closes the dialog.
            activity.verifyHandler.sendEmptyMessage(1);
        }
    }
}
