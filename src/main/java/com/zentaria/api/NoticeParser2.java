/*
 * Parses a notice JSON reply into a list of NoticeItem objects. It reads either the
 * conditional-query array or the plain list array, depending on the query type given to the
 * constructor. Null or empty input yields an empty list rather than an exception.
 */
package com.zentaria.api;

import com.zentaria.model.NoticeItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NoticeParser2 {

	private String keyword;
	private String queryType;
	private ArrayList notices;

	public NoticeParser2() {

	}

	/**
	 * Only this constructor sets queryType, and parseNotices calls equals on it for any non-empty
	 * input, so such input needs this constructor.
	 */
	public NoticeParser2(String _keyword, String _queryType) {

		this.keyword = _keyword;
		this.queryType = _queryType;
	}

	public final ArrayList parseNotices(String json) throws JSONException {

		this.notices = new ArrayList();

		if (json != null && !json.equals("")) {

			JSONObject jsonObject = new JSONObject(json);
			JSONArray noticeList = null;

			// 判断是否是条件查询
			if (this.queryType.equals("1")) {
				noticeList = jsonObject.getJSONArray("NoticeByConditions");
			} else {
				noticeList = jsonObject.getJSONArray("NoticeList");
			}

			for (int i = 0; i < noticeList.length(); i++) {

				JSONObject temJsonObject = noticeList.getJSONObject(i);

				String _ID = temJsonObject.getString("ID");
				String _TITLE = temJsonObject.getString("TITLE");
				String _CONTENT = temJsonObject.getString("CONTENT");
				// Dashes become slashes, so a value of the form a-b-c is stored as a/b/c.
				String _PUBLISHDATA = temJsonObject.getString("PUBLISHDATA")
						.replace('-', '/');
				String _PUBLISHER = temJsonObject.getString("PUBLISHER");
				String _TEL = temJsonObject.getString("TEL");
				String _HITS = temJsonObject.getString("HITS");
				String _PUBLISHDEPT = temJsonObject.getString("PUBLISHDEPT");
				String _TYPE = temJsonObject.getString("TYPE");
				String _ISREAD = temJsonObject.getString("ISREAD");

				// The argument order differs from the read order: the publish date and phone come
				// last.
				NoticeItem item = new NoticeItem(_ID, _TITLE, _CONTENT,
						_PUBLISHER, _HITS, _PUBLISHDEPT, _TYPE, _ISREAD,
						_PUBLISHDATA, _TEL);

				this.notices.add(item);
			}
		}
		return notices;
	}
}
