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

	static boolean hasShortCut(Store store, String empNo, String featureId) {
		for (JSONObject row : store.where("user_shortcut", "EMPNO", empNo)) {
			if (row.optString("FEATUREID").equals(featureId)) {
				return true;
			}
		}
		return false;
	}
}
