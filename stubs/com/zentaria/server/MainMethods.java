package com.zentaria.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The stand-in server's main-screen methods: function tiles and shortcuts, banners, versions, the
 * side menu, push messages, the member centre and its partner apps, the help centre and hotlines.
 */
final class MainMethods {

	static void register(Map<String, EssServer.Method> methods, final Store store) {
		methods.put("Sys_Get_UserShortCutNew", p -> {
			String empNo = p.get("empno");
			List<JSONObject> tiles = new ArrayList<JSONObject>();
			for (JSONObject feature : store.rows("feature")) {
				boolean shown = empNo == null || empNo.trim().isEmpty() ? feature.optBoolean("default")
						: hasShortCut(store, empNo, feature.optString("FEATUREID"));
				if (shown) {
					tiles.add(feature);
				}
			}
			return Store.json("UserShortCut", tiles, "FEATUREID", "FEATURENAME", "ENABLEDELETE", "WEBURL", "ICON",
					"CLICKICONS");
		});
		methods.put("GetRecentRecord", p -> recentRecord(store, p.get("empno")));
		methods.put("GetBoardInfo", p -> Store.json("BoardInfo", store.rows("banner"), "ID", "BOARDIMG", "BOARDURL"));
		methods.put("GetVersion", p -> {
			List<JSONObject> versions = store.rows("version");
			JSONObject latest = versions.get(versions.size() - 1);
			if (latest.optString("VERSION_NAME").equals(p.get("version"))) {
				return "";
			}
			List<JSONObject> reply = new ArrayList<JSONObject>();
			reply.add(latest);
			return Store.json("Version", reply, "VERSION_NUM", "VERSION_NAME", "FILEPATH");
		});
		methods.put("Sys_Get_ShortCut", p -> {
			String empNo = p.get("EmpNo");
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject feature : store.where("feature", "ENABLEDELETE", "1")) {
				JSONObject row = Store.pick(feature, "FEATUREID", "FEATURENAME", "FEATURETYPE", "SHORTCUTSTATE");
				Store.put(row, "FLAG", hasShortCut(store, empNo, feature.optString("FEATUREID")) ? "1" : "0");
				rows.add(row);
			}
			return Store.json("ShortCut", rows);
		});
		methods.put("SetUserShortCut", p -> {
			String empNo = p.get("empno"), id = p.get("id");
			if (store.employee(empNo) == null || store.find("feature", "FEATUREID", id) == null) {
				return "0";
			}
			// The app doesn't say whether it adds or removes, so the shortcut is toggled.
			for (JSONObject row : store.where("user_shortcut", "EMPNO", empNo)) {
				if (row.optString("FEATUREID").equalsIgnoreCase(id)) {
					store.rows("user_shortcut").remove(row);
					return "1";
				}
			}
			JSONObject row = new JSONObject();
			Store.put(row, "EMPNO", empNo.trim().toUpperCase());
			Store.put(row, "FEATUREID", id);
			store.rows("user_shortcut").add(row);
			return "1";
		});
		methods.put("Sys_Get_FunctionListNew", p -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject feature : store.rows("feature")) {
				if (!feature.optString("FEATURETYPE").isEmpty()) {
					rows.add(feature);
				}
			}
			return Store.json("FunctionListNew", rows, "FEATUREID", "FEATURENAME", "SHORTCUTSTATE", "FEATURETYPE",
					"APPCERTIFICATE", "NAVIGATIONFLAG", "ICON", "ICONS", "ICON3", "PARAMS");
		});
		methods.put("Sys_Get_OtherAppDetail", p -> {
			JSONObject app = store.find("feature", "FEATUREID", p.get("AppCode"));
			if (app == null || app.optString("DOWNLOADURL").isEmpty()) {
				return "";
			}
			List<JSONObject> reply = new ArrayList<JSONObject>();
			JSONObject detail = Store.pick(app, "APPVERSION", "APPINFO", "APPIMAGES", "DOWNLOADURL");
			Store.put(detail, "APPNAME", app.optString("FEATURENAME"));
			Store.put(detail, "APPICON", app.optString("ICON"));
			reply.add(detail);
			return Store.json("OtherAppDetail", reply);
		});
		// The partner-app logs: a launch, a click on an app that isn't installed, a download.
		for (String log : new String[] { "Sys_Get_OtherAppVisit", "Sys_Set_OtherAppClickLog", "Sys_Get_OtherAppDown" }) {
			methods.put(log, p -> {
				JSONObject row = new JSONObject(p);
				Store.put(row, "method", log);
				Store.put(row, "time", Store.now());
				store.rows("app_log").add(row);
				return "1";
			});
		}
		methods.put("GetPushMessageByEmpno", p -> {
			List<JSONObject> unread = new ArrayList<JSONObject>();
			for (JSONObject message : store.where("push_message", "EMPNO", p.get("EmpNo"))) {
				if (!message.optString("read").equals("1")) {
					unread.add(message);
				}
			}
			return Store.json("PushMessage", unread, "PUSHID", "EMPNO", "PUSHCONTENT2", "DIRECTTYPE2", "DIRECTURL2",
					"DIRECTPARA2");
		});
		methods.put("SetPushMessageRead", p -> {
			JSONObject message = store.find("push_message", "PUSHID", p.get("PushID"));
			if (message == null) {
				return "0";
			}
			Store.put(message, "read", "1");
			return "1";
		});
		methods.put("Sys_Get_QuestionList", p -> Store.json("QuestionList", store.rows("question"), "QUESTIONID",
				"QUESTIONNUM", "QUESTIONTITLE"));
		methods.put("Sys_Get_QuestionInfo", p -> Store.json("QuestionInfo",
				store.where("question", "QUESTIONID", p.get("questionid")), "QUESTIONTITLE", "QUESTIONANSWER", "OUTTIME"));
		methods.put("Sys_Get_AutoRespondUrl", p -> Store.json("AutoRespondUrl", store.rows("auto_respond"),
				"AUTORESPONDURL"));
		methods.put("GetHotline", p -> Store.json("Hotline", store.rows("hotline"), "NAME", "NUM", "REMARKS",
				"DATATYPEDETAIL"));
	}

	/**
	 * The side menu's summary: today's shift, the last card swipe, this month's attendance
	 * errors, spending and overtime hours, the balance, the last leave and this year's credit.
	 */
	static String recentRecord(Store store, String empNo) {
		JSONObject emp = store.employee(empNo);
		if (emp == null) {
			return Store.json("RecentRecord", new ArrayList<JSONObject>());
		}
		int today = Store.day(Store.now());
		int month = today / 100;
		String work = "", card = "", remnant = "", leave = "", credit = "";
		int errors = 0;
		double amount = 0, g1 = 0, g2 = 0, g3 = 0;
		for (JSONObject row : store.where("shift", "EMPNO", empNo)) {
			if (Store.day(row.optString("WORKDATE")) == today) {
				work = row.optString("WORKCLASS");
			}
		}
		for (JSONObject row : store.where("card", "EMPNO", empNo)) {
			if (row.optString("CARDTIME").compareTo(card) > 0) {
				card = row.optString("CARDTIME");
			}
		}
		for (JSONObject row : store.where("unwork", "EMPNO", empNo)) {
			errors += Store.day(row.optString("UNWORKDATE")) / 100 == month ? 1 : 0;
		}
		String lastSpent = "";
		for (JSONObject row : store.where("consumption", "EMPNO", empNo)) {
			if (Store.day(row.optString("CONSUMPTIONDATE")) / 100 == month) {
				amount += row.optDouble("CONSUMPTIONAMOUNT", 0);
			}
			if (row.optString("CONSUMPTIONDATE").compareTo(lastSpent) >= 0) {
				lastSpent = row.optString("CONSUMPTIONDATE");
				remnant = row.optString("REMNANT");
			}
		}
		for (JSONObject row : store.where("overtime", "EMPNO", empNo)) {
			if (Store.day(row.optString("OVERTIMEDATE")) / 100 == month) {
				double hours = row.optDouble("TOTALHOURS", 0);
				String type = row.optString("OVERTIMETYPE");
				g1 += type.equals("G1") ? hours : 0;
				g2 += type.equals("G2") ? hours : 0;
				g3 += type.equals("G3") ? hours : 0;
			}
		}
		for (JSONObject row : store.where("leave", "EMPNO", empNo)) {
			if (row.optString("BEGINTIME").compareTo(leave) > 0) {
				leave = row.optString("BEGINTIME");
			}
		}
		for (JSONObject row : store.where("credit", "EMPNO", empNo)) {
			if (row.optString("CYEAR").equals(String.valueOf(today / 10000))) {
				credit = row.optString("CNOWHOUR");
			}
		}
		try {
			JSONObject record = new JSONObject().put("PHOTO", "").put("EMPNAME", emp.optString("EMPCNAME"))
					.put("WORKCLASS", work).put("CARDTIME", card).put("NO", String.valueOf(errors))
					.put("AMOUNT", hours(amount)).put("REMNANT", remnant).put("G1", hours(g1)).put("G2", hours(g2))
					.put("G3", hours(g3)).put("BEGINTIME", leave).put("CNOWHOUR", credit)
					.put("PHOTOSTR", emp.optString("EMPPHOTO"));
			List<JSONObject> reply = new ArrayList<JSONObject>();
			reply.add(record);
			return Store.json("RecentRecord", reply);
		} catch (org.json.JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A number without a trailing ".0". */
	static String hours(double value) {
		return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
	}

	static boolean hasShortCut(Store store, String empNo, String featureId) {
		for (JSONObject row : store.where("user_shortcut", "EMPNO", empNo)) {
			if (row.optString("FEATUREID").equals(featureId)) {
				return true;
			}
		}
		return false;
	}
}
