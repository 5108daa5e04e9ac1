package com.zentaria.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stand-in server's data: tables of JSON rows, loaded from the seed files beside this class
 * and changed by the requests that store something.
 */
public final class Store {

	private static final String[] SEEDS = { "seed-account.json", "seed-main.json", "seed-records.json",
			"seed-dorm.json", "seed-community.json" };
	private final Map<String, List<JSONObject>> tables = new HashMap<String, List<JSONObject>>();

	Store() throws IOException {
		for (String seed : SEEDS) {
			InputStream in = Store.class.getResourceAsStream(seed);
			if (in == null) {
				continue;
			}
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			in.transferTo(bytes);
			in.close();
			try {
				JSONObject data = new JSONObject(bytes.toString(StandardCharsets.UTF_8));
				for (Iterator<String> keys = data.keys(); keys.hasNext();) {
					String table = keys.next();
					JSONArray rows = data.getJSONArray(table);
					for (int i = 0; i < rows.length(); i++) {
						rows(table).add(rows.getJSONObject(i));
					}
				}
			} catch (JSONException e) {
				throw new IOException(seed + ": " + e.getMessage(), e);
			}
		}
	}

	/** The live rows of a table (an empty table is created on first use). */
	public List<JSONObject> rows(String table) {
		List<JSONObject> rows = tables.get(table);
		if (rows == null) {
			rows = new ArrayList<JSONObject>();
			tables.put(table, rows);
		}
		return rows;
	}

	/** The rows whose field equals the value, case ignored. */
	public List<JSONObject> where(String table, String field, String value) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject row : rows(table)) {
			if (row.optString(field).equalsIgnoreCase(value == null ? "" : value.trim())) {
				found.add(row);
			}
		}
		return found;
	}

	/** The first row whose field equals the value, case ignored, or null. */
	public JSONObject find(String table, String field, String value) {
		List<JSONObject> found = where(table, field, value);
		return found.isEmpty() ? null : found.get(0);
	}

	/** The employee of this number, or null. */
	public JSONObject employee(String empNo) {
		return find("employee", "EMPNO", empNo);
	}

	/** {"key":[rows]}. */
	public static String json(String key, Collection<JSONObject> rows) {
		try {
			return new JSONObject().put(key, new JSONArray(rows)).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** {"key":[row copies holding only these fields]}. */
	public static String json(String key, Collection<JSONObject> rows, String... fields) {
		List<JSONObject> copies = new ArrayList<JSONObject>();
		for (JSONObject row : rows) {
			copies.add(pick(row, fields));
		}
		return json(key, copies);
	}

	/** A copy of the row holding only these fields ("" where the row has none). */
	public static JSONObject pick(JSONObject row, String... fields) {
		JSONObject copy = new JSONObject();
		try {
			for (String field : fields) {
				copy.put(field, row.has(field) ? row.get(field) : "");
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return copy;
	}

	/** Page pageIndex (1-based) of pageSize rows; unparseable values give an empty page. */
	public static <T> List<T> page(List<T> rows, String pageIndex, String pageSize) {
		try {
			int size = Integer.parseInt(pageSize.trim());
			int from = (Integer.parseInt(pageIndex.trim()) - 1) * size;
			if (from < 0 || size <= 0 || from >= rows.size()) {
				return new ArrayList<T>();
			}
			return new ArrayList<T>(rows.subList(from, Math.min(rows.size(), from + size)));
		} catch (RuntimeException e) {
			return new ArrayList<T>();
		}
	}

	/** yyyy-M-d (or a date-time starting so) as yyyymmdd, or -1 when it doesn't parse. */
	public static int day(String date) {
		try {
			String[] parts = date.trim().split("[ T]")[0].split("[-/]");
			return Integer.parseInt(parts[0]) * 10000 + Integer.parseInt(parts[1]) * 100
					+ Integer.parseInt(parts[2]);
		} catch (RuntimeException e) {
			return -1;
		}
	}

	/** Whether the date lies in [start, end]; false when any of them doesn't parse. */
	public static boolean inRange(String date, String start, String end) {
		int d = day(date), s = day(start), e = day(end);
		return d >= 0 && s >= 0 && e >= 0 && s <= d && d <= e;
	}

	/** Sets a field of the row and returns the row. */
	public static JSONObject put(JSONObject row, String field, Object value) {
		try {
			return row.put(field, value);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A row of these field, value pairs ("" for a null value). */
	public static JSONObject row(Object... pairs) {
		JSONObject row = new JSONObject();
		for (int i = 0; i < pairs.length; i += 2) {
			put(row, (String) pairs[i], pairs[i + 1] == null ? "" : pairs[i + 1]);
		}
		return row;
	}

	/** Whether the value is null or only white space. */
	public static boolean blank(String value) {
		return value == null || value.trim().isEmpty();
	}

	/** The server's time, yyyy-MM-dd HH:mm:ss. */
	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
