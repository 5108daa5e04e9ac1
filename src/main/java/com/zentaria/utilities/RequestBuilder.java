package com.zentaria.utilities;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

import com.zentaria.ess.App;
import com.zentaria.ess.R;

/**
 * Posts a "method" and its parameters as a form to the ESS server and returns the reply body,
 * which the callers decrypt with DesTool. The address is the server_url setting; the system
 * property ess.server_url overrides it. A failed request returns "".
 */
public final class RequestBuilder {

	public String request(List<? extends NameValuePair> params) {
		String address = System.getProperty("ess.server_url",
				App.getInstance().getString(R.string.server_url));
		try {
			StringBuilder form = new StringBuilder();
			for (NameValuePair pair : params) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(pair.getValue()), "UTF-8"));
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			try {
				OutputStream out = connection.getOutputStream();
				try {
					out.write(form.toString().getBytes("UTF-8"));
				} finally {
					out.close();
				}
				InputStream in = connection.getInputStream();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				try {
					byte[] buffer = new byte[4096];
					for (int n; (n = in.read(buffer)) > 0;) {
						body.write(buffer, 0, n);
					}
				} finally {
					in.close();
				}
				return body.toString("UTF-8");
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
