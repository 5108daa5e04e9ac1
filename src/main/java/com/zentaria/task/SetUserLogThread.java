/*
 * Sends one login and device log record to the server on a plain Thread, with no UI and no
 * callback. run looks up the local IP, builds the parameter list, sends the request and decrypts
 * the reply into a field. No code here reads response or decryptedResponse afterwards. The caller
 * must start() the thread, since the constructor only stores the values.
 */
package com.zentaria.task;

import com.zentaria.utilities.DesTool;
import com.zentaria.utilities.NetworkUtil;
import com.zentaria.utilities.RequestBuilder;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public final class SetUserLogThread extends Thread
{
    private String empNo;
    private String token;
    private String deviceId;
    private String mac;
    private String ip;
    /**
     * Sent in place of the device address when NetworkUtil returns an empty string.
     */
    private String fallbackIp;
    private String version;
    private String system;
    private String devicesVersion;
    private String deviceModel;
    private String response;
    private String decryptedResponse;
    
    @Override
    public final void run() {
        // The lookup runs on the new thread and overwrites the "" set in the constructor.
        this.ip = NetworkUtil.getLocalIpAddress();
        final ArrayList<BasicNameValuePair> list = new ArrayList<BasicNameValuePair>();
        list.add(new BasicNameValuePair("method", "SetUserLog"));
        list.add(new BasicNameValuePair("empno", this.empNo));
        list.add(new BasicNameValuePair("token", this.token));
        list.add(new BasicNameValuePair("deviceid", this.deviceId));
        list.add(new BasicNameValuePair("mac", this.mac));
        // Use the passed-in address when the device address could not be determined
        if (!this.ip.equals("")) {
            list.add(new BasicNameValuePair("ip", this.ip));
        }
        else {
            list.add(new BasicNameValuePair("ip", this.fallbackIp));
        }
        list.add(new BasicNameValuePair("version", this.version));
        list.add(new BasicNameValuePair("system", this.system));
        list.add(new BasicNameValuePair("devicesversion", this.devicesVersion));
        list.add(new BasicNameValuePair("devicemodel", this.deviceModel));

        // The request runs on this thread, so run blocks until the server replies.
        this.response = new RequestBuilder().request(list);
        try {
            this.decryptedResponse = DesTool.decrypt(this.response);
        } catch (Exception ex) {
            // A decryption failure is only printed, and the thread then ends.
            ex.printStackTrace();
        }
    }
    
    public SetUserLogThread(final String empNo, final String token, final String deviceId, final String mac, final String fallbackIp, final String version, final String system, final String devicesVersion, final String deviceModel) {
        // ip is later replaced in run, so the constructor does not take it.
        this.ip = "";
        this.empNo = empNo;
        this.token = token;
        this.deviceId = deviceId;
        this.mac = mac;
        this.fallbackIp = fallbackIp;
        this.version = version;
        this.system = system;
        this.devicesVersion = devicesVersion;
        this.deviceModel = deviceModel;
    }
}
