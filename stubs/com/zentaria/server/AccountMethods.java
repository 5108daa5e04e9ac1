package com.zentaria.server;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** The stand-in server's log-in and account methods. */
final class AccountMethods {

	static void register(Map<String, EssServer.Method> methods, final Store store) {
		methods.put("UserLoginIn", p -> {
			JSONObject emp = store.employee(p.get("empno"));
			if (emp == null) {
				return "3";
			}
			if (!emp.optBoolean("activated")) {
				return "4";
			}
			if (emp.optBoolean("locked")) {
				return "2";
			}
			if (!emp.optString("password").equals(p.get("emppwd"))) {
				return "0";
			}
			return "1," + emp.optString("factory");
		});
		methods.put("Sys_Set_activityAccount", p -> {
			JSONObject emp = store.employee(p.get("EmpNo"));
			JSONObject reply = new JSONObject();
			try {
				if (emp == null) {
					return reply.put("result", false).put("message", "工号不存在").toString();
				}
				if (emp.optBoolean("activated")) {
					return reply.put("result", false).put("message", "账号已激活").toString();
				}
				emp.put("password", p.get("EmpPwd")).put("EMPMOBILE", p.get("EmpTel"))
						.put("EMPEMAIL", p.get("EmpMail")).put("activated", true);
				return reply.put("result", true).put("message", "激活成功")
						.put("factory", emp.optString("factory")).toString();
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
		});
	}
}
