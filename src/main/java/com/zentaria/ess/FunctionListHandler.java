/*
 * Handler on the MemberCenter that turns its background tasks' messages into UI. what 1 carries
 * the decrypted function-list JSON: items are sorted into four groups by FEATURETYPE and shown
 * through MemberCenter.showFunctionGroups. The fourth group also becomes center.menuItems and is
 * cached. what 4 redraws the more-functions area from menuItems and AppPrefs.cachedItems, and what
 * 2 and 3 show toasts. Every message ends by closing the loading dialog if it is showing.
 */
package com.zentaria.ess;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.zentaria.model.FunctionItem;
import com.zentaria.utilities.AppPrefs;

final class FunctionListHandler extends Handler {
	final MemberCenter center;

	FunctionListHandler(MemberCenter center) {
		this.center = center;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			List<FunctionItem> workItems = new ArrayList<FunctionItem>();
			List<FunctionItem> attendanceItems = new ArrayList<FunctionItem>();
			List<FunctionItem> otherItems = new ArrayList<FunctionItem>();
			List<FunctionItem> moreItems = new ArrayList<FunctionItem>();

			String result = (String) msg.obj;
			try {
				JSONObject jsonObject = new JSONObject(result);
				// A missing FunctionListNew array, or a missing field in any item, throws
				// JSONException. That drops the whole list: no group is shown and the error toast
				// appears.
				JSONArray jsonArray = jsonObject.getJSONArray("FunctionListNew");
				for (int i = 0; i < jsonArray.length(); ++i) {
					JSONObject itemObject = jsonArray.getJSONObject(i);
					String type = itemObject.getString("FEATURETYPE");
					// Items whose FEATURETYPE matches none of the four strings are skipped. The
					// fourth group uses the longer constructor, which also takes the icon fields
					// and PARAMS.
					if (type.equals("个人资讯"))
						workItems.add(new FunctionItem(
								itemObject.getString("FEATUREID"),
								itemObject.getString("FEATURENAME"),
								itemObject.getString("SHORTCUTSTATE"),
								itemObject.getString("FEATURETYPE"),
								itemObject.getString("APPCERTIFICATE"),
								itemObject.getString("NAVIGATIONFLAG")));
					else if (type.equals("个人考勤"))
						attendanceItems.add(new FunctionItem(
								itemObject.getString("FEATUREID"),
								itemObject.getString("FEATURENAME"),
								itemObject.getString("SHORTCUTSTATE"),
								itemObject.getString("FEATURETYPE"),
								itemObject.getString("APPCERTIFICATE"),
								itemObject.getString("NAVIGATIONFLAG")));
					else if (type.equals("其他服务"))
						otherItems.add(new FunctionItem(
								itemObject.getString("FEATUREID"),
								itemObject.getString("FEATURENAME"),
								itemObject.getString("SHORTCUTSTATE"),
								itemObject.getString("FEATURETYPE"),
								itemObject.getString("APPCERTIFICATE"),
								itemObject.getString("NAVIGATIONFLAG")));
					else if (type.equals("更多服务"))
						moreItems.add(new FunctionItem(
								itemObject.getString("FEATUREID"),
								itemObject.getString("FEATURENAME"),
								itemObject.getString("SHORTCUTSTATE"),
								itemObject.getString("FEATURETYPE"),
								itemObject.getString("NAVIGATIONFLAG"),
								itemObject.getString("APPCERTIFICATE"),
								itemObject.getString("ICON"),
								itemObject.getString("ICONS"),
								itemObject.getString("ICON3"),
								itemObject.getString("PARAMS")));
				}

				// Groups are passed in the order the type strings are tested above, with the
				// fourth (more) group last.
				List<List<FunctionItem>> items = new ArrayList<List<FunctionItem>>();
				items.add(workItems);
				items.add(attendanceItems);
				items.add(otherItems);
				items.add(moreItems);
				MemberCenter.showFunctionGroups(center, (ArrayList) items);

				// The what 4 branch reads menuItems later and passes it to showMoreFunctions
				// together with the cached icons.
				center.menuItems = (ArrayList) moreItems;
				if (center.menuItems.size() > 0) {
					center.moreInfoContainer.setVisibility(View.VISIBLE);
					// When the fourth group is empty, the container is hidden and the previously
					// cached records are not replaced.
					AppPrefs.setCachedRecords(center.menuItems);
				} else {
					center.moreInfoContainer.setVisibility(View.GONE);
				}

			} catch (JSONException e) {
				e.printStackTrace();
				Toast.makeText(center, center.getString(R.string.task_err_msg), Toast.LENGTH_LONG).show();
			}
		} else if (msg.what == 2) {
			Toast.makeText(center, "无数据", Toast.LENGTH_LONG).show();
		} else if (msg.what == 3) {
			Toast.makeText(center, center.getString(R.string.task_err_msg), Toast.LENGTH_LONG).show();
		} else if (msg.what == 4) {
			try {
				// The icons come from AppPrefs.cachedItems, not msg.obj. An icon-load error
				// message therefore redraws with whatever icons were cached last.
				MemberCenter.showMoreFunctions(center, center.menuItems, AppPrefs.cachedItems);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (msg.what == 5) {
			Object result = msg.obj;
		}

		// This runs after every branch, including unknown what values and a JSON failure, so any
		// task message closes the dialog.
		if (center.loadingDialog.isShowing()) {
			center.loadingDialog.dismiss();
		}
	}
}
