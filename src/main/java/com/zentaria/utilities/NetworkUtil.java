package com.zentaria.utilities;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.zentaria.ess.App;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * Addresses of this device, sent with the login and request logs.
 */
public final class NetworkUtil {

	/**
	 * The first IPv4 address of an active interface that is not the loopback, or "" when there is
	 * none (no network, or no permission to list the interfaces).
	 */
	public static String getLocalIpAddress() {
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			while (interfaces != null && interfaces.hasMoreElements()) {
				NetworkInterface networkInterface = interfaces.nextElement();
				Enumeration<InetAddress> addresses = networkInterface.getInetAddresses();
				while (addresses.hasMoreElements()) {
					InetAddress address = addresses.nextElement();
					if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * The Wi-Fi MAC address without colons, or twelve zeros when it cannot be read.
	 */
	public static String getMacAddress() {
		Context context = App.getInstance();
		String macStr = "000000000000";
		try {
			WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = (null == wifiMgr ? null : wifiMgr.getConnectionInfo());
			if (null != wifiInfo) {
				if (!TextUtils.isEmpty(wifiInfo.getMacAddress())) {
					macStr = wifiInfo.getMacAddress().replace(":", "");
				}
			} else {
				macStr = "000000000000";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return macStr;
	}
}
