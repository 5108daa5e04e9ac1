package com.zentaria.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/** The stand-in server's main-screen methods: function tiles, banners and versions. */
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
