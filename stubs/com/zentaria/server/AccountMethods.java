package com.zentaria.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stand-in server's account methods: log-in, activation, SMS code and password reset, password
 * change, the log-in log and the profile.
 */
final class AccountMethods {

	/** How long an SMS code stays valid, as long as the app's countdown. */
	static final long CODE_MILLIS = 120000L;
	private static final Set<String> EDITABLE = new HashSet<String>(Arrays.asList("EMPTEL", "EMPMOBILE",
			"EMPEMAIL", "EMPCONTACT", "EMPCONTACTTEL", "EMPQQ", "EMPWECHAT", "EMPLINE", "EMPSINAWEIBO"));
	private static final String[] USER_INFO = { "EMPNO", "EMPCNAME", "EMPENAME", "EMPSEX", "EMPBIRTHDATE",
			"EMPNATIONAL", "EMPSENIORITY", "JOBSTATE", "CAMPUSSTATE", "GRADUATIONYEAR", "EMPHIREDATE", "EMPPOSTION",
			"EMPJOB", "EMPGROUP", "EMPDEPT", "EMPFACTORY", "EMPTEL", "EMPMOBILE", "EMPEMAIL", "EMPCONTACT",
			"EMPPHOTO", "CLASSNAME", "EMPQQ", "EMPLINE", "EMPSINAWEIBO", "EMPCONTACTTEL", "LASTLOGINDATE",
			"EMPWECHAT", "DEPT" };
	private static final Random RANDOM = new Random();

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
				if (!emp.optString("password").equals(p.get("EmpPwd"))) {
					return reply.put("result", false).put("message", "初始密码错误").toString();
				}
				emp.put("EMPMOBILE", p.get("EmpTel")).put("EMPEMAIL", p.get("EmpMail")).put("activated", true);
				return reply.put("result", true).put("message", "激活成功")
						.put("factory", emp.optString("factory")).toString();
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
		});
		// The SMS code for a forgotten password: "1,<mobile>", or 2 (no such employee) / 3 (no mobile).
		methods.put("GetYZCode", p -> {
			JSONObject emp = store.employee(p.get("empno"));
			if (emp == null) {
				return "2";
			}
			String mobile = emp.optString("EMPMOBILE");
			if (mobile.isEmpty()) {
				return "3";
			}
			String code = String.format("%06d", RANDOM.nextInt(1000000));
			store.rows("smscode").removeAll(store.where("smscode", "EMPNO", emp.optString("EMPNO")));
			store.rows("smscode").add(Store.row("EMPNO", emp.optString("EMPNO"), "CODE", code, "ISSUED",
					System.currentTimeMillis(), "VERIFIED", false));
			// In this stub the SMS code is only printed to standard output, together with the
			// mobile number; the real service sends it to the employee's mobile as a text message.
			System.out.println("[ess-server] SMS code for " + emp.optString("EMPNO") + " to " + mobile + ": " + code);
			return "1," + mobile;
		});
		// 1 = the code matches, 0 = wrong code, -1 = expired (or none issued).
		methods.put("CompareYZCode", p -> {
			JSONObject sms = store.find("smscode", "EMPNO", p.get("empno"));
			if (sms == null || System.currentTimeMillis() - sms.optLong("ISSUED") > CODE_MILLIS) {
				return "-1";
			}
			if (!sms.optString("CODE").equals(p.get("random"))) {
				return "0";
			}
			Store.put(sms, "VERIFIED", true);
			return "1";
		});
		// 1 = password set; -1 = no verified code; 0 = no such employee or an empty password.
		methods.put("FindPW", p -> {
			JSONObject sms = store.find("smscode", "EMPNO", p.get("empno"));
			JSONObject emp = store.employee(p.get("empno"));
			if (sms == null || !sms.optBoolean("VERIFIED")) {
				return "-1";
			}
			if (emp == null || p.get("empnewpwd") == null || p.get("empnewpwd").isEmpty()) {
				return "0";
			}
			Store.put(emp, "password", p.get("empnewpwd"));
			store.rows("smscode").remove(sms);
			return "1";
		});
		methods.put("UpPwd", p -> {
			JSONObject emp = store.employee(p.get("empno"));
			if (emp == null || !emp.optString("password").equals(p.get("empoldpwd"))) {
				return "0";
			}
			Store.put(emp, "password", p.get("empnewpwd"));
			return "1";
		});
		methods.put("SetUserLog", p -> {
			store.rows("userlog").add(Store.row("EMPNO", p.get("empno"), "LoginTime", Store.now(), "DeviceModel",
					p.get("devicemodel"), "DeviceSystem", p.get("system") + " " + p.get("devicesversion")));
			return "1";
		});
		// The employee's log-ins, newest first.
		methods.put("Get_Sys_UserLog", p -> {
			List<JSONObject> logs = new ArrayList<JSONObject>(store.where("userlog", "EMPNO", p.get("empno")));
			Collections.reverse(logs);
			return Store.json("UserLog", logs, "DeviceModel", "LoginTime", "DeviceSystem");
		});
		// The profile; LASTLOGINDATE is the last SetUserLog time.
		methods.put("GetUserInfo", p -> {
			List<JSONObject> found = new ArrayList<JSONObject>();
			JSONObject emp = store.employee(p.get("empno"));
			if (emp != null) {
				JSONObject info = Store.pick(emp, USER_INFO);
				for (JSONObject log : store.where("userlog", "EMPNO", p.get("empno"))) {
					Store.put(info, "LASTLOGINDATE", log.optString("LoginTime"));
				}
				found.add(info);
			}
			return Store.json("UserInfo", found);
		});
		methods.put("Sys_Set_updUserInfo", p -> {
			JSONObject emp = store.employee(p.get("EmpNo"));
			String name = String.valueOf(p.get("UserInfoName")).toUpperCase();
			String field = name.equals("CONTACTTEL") ? "EMPCONTACTTEL" : name;
			JSONObject reply = new JSONObject();
			try {
				if (emp == null || !EDITABLE.contains(field)) {
					return reply.put("result", false).put("message", "修改失败").toString();
				}
				emp.put(field, p.get("UserInfoValue"));
				return reply.put("result", true).put("message", "修改成功").toString();
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
		});
	}
}
