package com.zentaria.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stand-in server's employee record methods: attendance, leave, overtime, pay, rewards,
 * courses, party and notices. The seed dates are written relative to today ({M-1} = last month as
 * yyyy-MM, {D0} = today as yyyy-MM-dd, {Y0} = this year) and fixed when the server starts, so
 * the records always lie around the current month.
 */
final class RecordMethods {

	private static final String[] TABLES = { "leave", "rest", "overtime", "shift", "card", "unwork", "consumption",
			"reward", "dailypay", "course", "enrolment", "credit", "creditdetail", "notice", "partyfee" };
	private static final Pattern RELATIVE = Pattern.compile("\\{([MDY])([-+]?\\d+)\\}");
	private static final String WEEK = "日一二三四五六";

	static void register(Map<String, EssServer.Method> methods, final Store store) {
		for (String table : TABLES) {
			for (JSONObject row : store.rows(table)) {
				fixDates(row);
			}
		}
		addWeek(store, "shift", "WORKDATE", "WORKWEEK");
		addWeek(store, "card", "CARDTIME", "CARDWEEK");
		addWeek(store, "unwork", "UNWORKDATE", "UNWORKWEEK");
		addWeek(store, "consumption", "CONSUMPTIONDATE", "CONSUMPTIONWEEK");

		methods.put("GetLeaveList", p -> {
			List<JSONObject> rows = inRange(store, "leave", "BEGINTIME", p);
			List<JSONObject> rest = new ArrayList<JSONObject>();
			for (JSONObject row : store.where("rest", "EMPNO", p.get("empno"))) {
				if (row.optString("RESTYEAR").equals(String.valueOf(Store.day(p.get("startdate")) / 10000))) {
					rest.add(Store.pick(row, "LASTHOURS", "RESTYEAR", "RESTHOURS", "LEAVEHOURS", "REMAINHOURS"));
				}
			}
			JSONObject reply = object(Store.json("LeaveList", numbered(rows, p, "EMPNO", "EMPNAME", "BEGINTIME",
					"ENDTIME", "LEAVETYPE", "LEAVEHOURS", "LEAVEREASON")));
			return Store.put(reply, "RestInfo", new org.json.JSONArray(rest)).toString();
		});
		methods.put("GetYearOverTimeSum", p -> {
			JSONObject emp = store.employee(p.get("empno"));
			List<JSONObject> reply = new ArrayList<JSONObject>();
			if (emp != null) {
				String year = p.get("year");
				BigDecimal overtime = BigDecimal.ZERO, paidLeave = BigDecimal.ZERO, leave = BigDecimal.ZERO;
				BigDecimal[] groups = { BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO };
				for (JSONObject row : store.where("overtime", "EMPNO", p.get("empno"))) {
					if (row.optString("OVERTIMEDATE").startsWith(year + "-")) {
						BigDecimal hours = new BigDecimal(row.optString("TOTALHOURS"));
						overtime = overtime.add(hours);
						int group = "G1G2G3".indexOf(row.optString("OVERTIMETYPE")) / 2;
						groups[group] = groups[group].add(hours);
					}
				}
				for (JSONObject row : store.where("leave", "EMPNO", p.get("empno"))) {
					if (row.optString("BEGINTIME").startsWith(year + "-")) {
						BigDecimal hours = new BigDecimal(row.optString("LEAVEHOURS"));
						leave = leave.add(hours);
						paidLeave = row.optString("LEAVETYPE").equals("调休") ? paidLeave.add(hours) : paidLeave;
					}
				}
				JSONObject sum = new JSONObject();
				Store.put(sum, "EMPNO", emp.optString("EMPNO"));
				Store.put(sum, "EMPNAME", emp.optString("EMPCNAME"));
				Store.put(sum, "LEAVEYEAR", year);
				Store.put(sum, "TOTALHOURS", text(overtime));
				Store.put(sum, "PAIDLEAVEHOURS", text(paidLeave));
				Store.put(sum, "TOTALHOURS1", text(leave));
				Store.put(sum, "G1HOURS", text(groups[0]));
				Store.put(sum, "G2HOURS", text(groups[1]));
				Store.put(sum, "G3HOURS", text(groups[2]));
				reply.add(sum);
			}
			return Store.json("YearOverTimeSum", reply);
		});
		methods.put("GetOverTimeList", p -> Store.json("OverTimeList",
				numbered(inRange(store, "overtime", "OVERTIMEDATE", p), p, "EMPNO", "EMPNAME", "OVERTIMEDATE", "TIME1",
						"TIME2", "OVERTIMETYPE", "TOTALHOURS", "PAYHOURS", "OVERTIMEREASON", "OVERTIMESTATE")));
		methods.put("GetWorkClassList", p -> Store.json("WorkClass",
				Store.page(inRange(store, "shift", "WORKDATE", p), p.get("pageindex"), p.get("pagesize")), "EMPNO",
				"EMPNAME", "WORKDATE", "WORKWEEK", "WORKCLASS", "WORKTIME1", "WORKTIME2"));
		methods.put("GetCardList", p -> Store.json("CardList", numbered(inRange(store, "card", "CARDTIME", p), p,
				"EMPNO", "EMPNAME", "CARDTIME", "CARDWEEK", "CARDTYPE", "CARDSTATE")));
		methods.put("GetUnworkList", p -> Store.json("UnworkList", numbered(inRange(store, "unwork", "UNWORKDATE", p),
				p, "EMPNO", "EMPNAME", "UNWORKDATE", "UNWORKWEEK", "WORKCLASS", "ONWORKTIME", "OFFWORKTIME", "UNWORKTYPE")));
		methods.put("GetConsumptionList", p -> Store.json("Consumption",
				numbered(inRange(store, "consumption", "CONSUMPTIONDATE", p), p, "EMPNO", "EMPNAME", "CONSUMPTIONWEEK",
						"CONSUMPTIONDATE", "CONSUMPTIONTYPE", "CONSUMPTIONADDR", "CONSUMPTIONMACHINE",
						"CONSUMPTIONAMOUNT", "REMNANT")));
		methods.put("GetRewardList", p -> Store.json("Reward", inRange(store, "reward", "REWARDDATE", p), "EMPNO",
				"EMPNAME", "NAME", "REWARDTYPE", "REWARDDATE", "REMARKS", "COUNT"));
		methods.put("Sys_Get_DailyIssue", p -> dailyIssue(store, p));

		methods.put("GetCurriculum", p -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject row : store.rows("course")) {
				if (Store.inRange(row.optString("CDATE"), p.get("startdate"), p.get("enddate"))) {
					rows.add(row);
				}
			}
			return Store.json("Curriculum", rowNumbers(rows, p, "CCOURSENAME", "CDATE", "CTIME", "CNAME",
					"CCLASSROOM", "CFACTORY"));
		});
		methods.put("GetUserCurriculum", p -> {
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject row : store.where("enrolment", "EMPNO", p.get("empno"))) {
				if (Store.inRange(row.optString("CDATE"), p.get("startdate"), p.get("enddate"))) {
					rows.add(row);
				}
			}
			List<JSONObject> courses = rowNumbers(rows, p, "CJOBNO", "CNAME", "CCOURSENAME", "CDATE", "CTIME",
					"XYNAME", "CCLASSROOM", "CFACTORY", "KAOQIN", "Date0", "Date1", "Date2", "Date3", "Date4");
			for (JSONObject course : courses) {
				Store.put(course, "RecordCount", String.valueOf(rows.size()));
			}
			JSONObject reply = object(Store.json("Credits", store.where("credit", "EMPNO", p.get("empno")), "CJOBNO",
					"CNAME", "CMUSTHOUR", "CYEAR", "CNOWHOUR"));
			return Store.put(reply, "UserCurriculum", new org.json.JSONArray(courses)).toString();
		});
		methods.put("GetCreditsYear", p -> {
			TreeSet<String> years = new TreeSet<String>();
			for (JSONObject row : store.where("credit", "EMPNO", p.get("empno"))) {
				years.add(row.optString("CYEAR"));
			}
			List<JSONObject> reply = new ArrayList<JSONObject>();
			for (String year : years) {
				reply.add(Store.put(new JSONObject(), "CYEAR", year));
			}
			return Store.json("CreditsYear", reply);
		});
		methods.put("GetEducation", p -> {
			List<JSONObject> credits = new ArrayList<JSONObject>();
			for (JSONObject row : store.where("credit", "EMPNO", p.get("empno"))) {
				if (row.optString("CYEAR").equals(p.get("year"))) {
					credits.add(row);
				}
			}
			List<JSONObject> details = new ArrayList<JSONObject>();
			for (JSONObject row : store.where("creditdetail", "EMPNO", p.get("empno"))) {
				if (row.optString("CYEAR").equals(p.get("year"))) {
					details.add(row);
				}
			}
			JSONObject reply = object(Store.json("Credits", credits, "CJOBNO", "CNAME", "CMUSTHOUR", "CYEAR",
					"CNOWHOUR"));
			return Store.put(reply, "CreditDetail", new org.json.JSONArray(rowNumbers(details, p, "CJOBNO", "CCLASS",
					"CCLASSTYPE", "CDATE", "IIFTEACHER", "IHAVEHOUR"))).toString();
		});

		methods.put("GetDangfei", p -> Store.json("Dangfei", store.where("partyfee", "EMPNO", p.get("empno")),
				"UserName", "Sex", "EmNumber", "EnGroup", "AtBranch", "FareTime"));
		methods.put("GetPartyNoticeList", p -> Store.json("NoticeList", notices(store, true), "ID", "TITLE",
				"CONTENT", "PUBLISHER", "HITS", "PUBLISHDEPT", "TYPE"));
		methods.put("GetNoticeList", p -> Store.json("NoticeList", readMarks(store, p, notices(store, false))));
		methods.put("GetNoticeByConditions", p -> {
			String title = p.getOrDefault("Title", "").trim(), type = p.getOrDefault("Type", "").trim();
			String date = p.getOrDefault("PublishDate", "").trim();
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (JSONObject row : notices(store, false)) {
				if (row.optString("TITLE").contains(title) && (type.isEmpty() || row.optString("TYPE").equals(type))
						&& (date.isEmpty() || Store.day(row.optString("PUBLISHDATA")) == Store.day(date))) {
					found.add(row);
				}
			}
			return Store.json("NoticeByConditions", readMarks(store, p, found));
		});
		methods.put("GetNoticeType", p -> {
			TreeSet<String> types = new TreeSet<String>();
			for (JSONObject row : notices(store, false)) {
				types.add(row.optString("TYPE"));
			}
			List<JSONObject> reply = new ArrayList<JSONObject>();
			for (String type : types) {
				reply.add(Store.put(new JSONObject(), "NAME", type));
			}
			return Store.json("NoticeType", reply);
		});
		methods.put("SetNewNotices", p -> {
			JSONObject notice = store.find("notice", "ID", p.get("NoticeID"));
			if (notice == null || store.employee(p.get("EmpNo")) == null) {
				return "0";
			}
			Store.put(notice, "HITS", String.valueOf(notice.optInt("HITS") + 1));
			if (!isRead(store, p.get("EmpNo"), notice.optString("ID"))) {
				store.rows("notice_read").add(Store.put(Store.put(new JSONObject(), "EMPNO", p.get("EmpNo").trim()), "ID",
						notice.optString("ID")));
			}
			return "1";
		});
	}

	/**
	 * Today's or a range's daily pay: the sums per kind and of the range, the month's total up to
	 * the end date, and the items as the nested JSON text T_LIST.
	 */
	private static String dailyIssue(Store store, Map<String, String> p) {
		String empNo = p.get("EmpNo"), start = p.get("StartDate"), end = p.get("EndDate");
		List<JSONObject> reply = new ArrayList<JSONObject>();
		if (store.employee(empNo) == null || Store.day(start) < 0 || Store.day(end) < 0) {
			return Store.json("DailyIssue", reply);
		}
		BigDecimal bonus = BigDecimal.ZERO, salary = BigDecimal.ZERO, overtime = BigDecimal.ZERO;
		BigDecimal month = BigDecimal.ZERO;
		List<JSONObject> bonusList = new ArrayList<JSONObject>(), salaryList = new ArrayList<JSONObject>(),
				overtimeList = new ArrayList<JSONObject>();
		int monthStart = Store.day(end) / 100 * 100;
		for (JSONObject row : store.where("dailypay", "EMPNO", empNo)) {
			BigDecimal amount = new BigDecimal(row.optString("AMT"));
			int day = Store.day(row.optString("DATE"));
			month = day > monthStart && day <= Store.day(end) ? month.add(amount) : month;
			if (!Store.inRange(row.optString("DATE"), start, end)) {
				continue;
			}
			String kind = row.optString("KIND");
			JSONObject item = new JSONObject();
			if (kind.equals("bonus")) {
				bonus = bonus.add(amount);
				bonusList.add(Store.put(Store.put(item, "T_Bonus_Date", row.optString("DATE")), "T_Bonus_AMT", text(amount)));
			} else if (kind.equals("salary")) {
				salary = salary.add(amount);
				salaryList.add(Store.put(Store.put(item, "T_Salary_Date", row.optString("DATE")), "T_Salary_AMT", text(amount)));
			} else {
				overtime = overtime.add(amount);
				Store.put(Store.put(item, "T_Overtime_Date", row.optString("DATE")), "T_Overtime_Type", row.optString("TYPE"));
				overtimeList.add(Store.put(Store.put(item, "T_Overtime_Hours", row.optString("HOURS")), "T_Overtime_AMT",
						text(amount)));
			}
		}
		JSONObject lists = new JSONObject();
		Store.put(lists, "T_Bonus_LIST", new org.json.JSONArray(bonusList));
		Store.put(lists, "T_Salary_LIST", new org.json.JSONArray(salaryList));
		Store.put(lists, "T_Overtime_LIST", new org.json.JSONArray(overtimeList));
		JSONObject issue = new JSONObject();
		Store.put(issue, "T_AMT", text(bonus.add(salary).add(overtime)));
		Store.put(issue, "M_TOTAL", text(month));
		Store.put(issue, "T_BONUS", text(bonus));
		Store.put(issue, "T_SALARY", text(salary));
		Store.put(issue, "T_OVERTIME", text(overtime));
		Store.put(issue, "T_LIST", lists.toString());
		reply.add(issue);
		return Store.json("DailyIssue", reply);
	}

	/** The employee's rows of the table whose date field lies in [startdate, enddate]. */
	private static List<JSONObject> inRange(Store store, String table, String field, Map<String, String> p) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject row : store.where(table, "EMPNO", p.get("empno"))) {
			if (Store.inRange(row.optString(field), p.get("startdate"), p.get("enddate"))) {
				rows.add(row);
			}
		}
		return rows;
	}

	/** The requested page of the rows, each holding the fields and NUM, the count of all the rows. */
	private static List<JSONObject> numbered(List<JSONObject> rows, Map<String, String> p, String... fields) {
		List<JSONObject> page = new ArrayList<JSONObject>();
		for (JSONObject row : Store.page(rows, p.get("pageindex"), p.get("pagesize"))) {
			page.add(Store.put(Store.pick(row, fields), "NUM", String.valueOf(rows.size())));
		}
		return page;
	}

	/** The requested page of the rows, each holding the fields and RN, its 1-based row number. */
	private static List<JSONObject> rowNumbers(List<JSONObject> rows, Map<String, String> p, String... fields) {
		List<JSONObject> page = new ArrayList<JSONObject>();
		for (JSONObject row : Store.page(rows, p.get("pageindex"), p.get("pagesize"))) {
			page.add(Store.put(Store.pick(row, fields), "RN", String.valueOf(rows.indexOf(row) + 1)));
		}
		return page;
	}

	/** The system notices (party false) or the party notices, newest first. */
	private static List<JSONObject> notices(Store store, boolean party) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject row : store.rows("notice")) {
			if (row.optBoolean("PARTY") == party) {
				rows.add(row);
			}
		}
		Collections.sort(rows, (a, b) -> Store.day(b.optString("PUBLISHDATA")) - Store.day(a.optString("PUBLISHDATA")));
		return rows;
	}

	/** The requested page of the notices with ISREAD "1" for those the employee has opened. */
	private static List<JSONObject> readMarks(Store store, Map<String, String> p, List<JSONObject> rows) {
		List<JSONObject> page = new ArrayList<JSONObject>();
		for (JSONObject row : Store.page(rows, p.get("PageIndex"), p.get("PageSize"))) {
			JSONObject copy = Store.pick(row, "ID", "TITLE", "CONTENT", "PUBLISHDATA", "PUBLISHER", "TEL", "HITS",
					"PUBLISHDEPT", "TYPE");
			page.add(Store.put(copy, "ISREAD", isRead(store, p.get("EmpNo"), row.optString("ID")) ? "1" : "0"));
		}
		return page;
	}

	private static boolean isRead(Store store, String empNo, String id) {
		for (JSONObject row : store.where("notice_read", "EMPNO", empNo)) {
			if (row.optString("ID").equals(id)) {
				return true;
			}
		}
		return false;
	}

	/** Replaces {Mn}, {Dn} and {Yn} in the row's texts by the month, day or year n from today. */
	private static void fixDates(JSONObject row) {
		List<String> keys = new ArrayList<String>();
		for (Iterator<String> it = row.keys(); it.hasNext();) {
			keys.add(it.next());
		}
		for (String key : keys) {
			Object value = row.opt(key);
			if (!(value instanceof String)) {
				continue;
			}
			Matcher m = RELATIVE.matcher((String) value);
			StringBuffer out = new StringBuffer();
			while (m.find()) {
				Calendar c = Calendar.getInstance();
				int n = Integer.parseInt(m.group(2).replace("+", ""));
				String format;
				if (m.group(1).equals("M")) {
					c.set(Calendar.DAY_OF_MONTH, 1);
					c.add(Calendar.MONTH, n);
					format = "%1$tY-%1$tm";
				} else if (m.group(1).equals("D")) {
					c.add(Calendar.DAY_OF_MONTH, n);
					format = "%1$tY-%1$tm-%1$td";
				} else {
					c.add(Calendar.YEAR, n);
					format = "%1$tY";
				}
				m.appendReplacement(out, String.format(format, c));
			}
			m.appendTail(out);
			Store.put(row, key, out.toString());
		}
	}

	/** Sets the weekday (一 to 日) of each row's date where the seed gives none. */
	private static void addWeek(Store store, String table, String dateField, String weekField) {
		for (JSONObject row : store.rows(table)) {
			int day = Store.day(row.optString(dateField));
			if (!row.has(weekField) && day > 0) {
				Calendar c = Calendar.getInstance();
				c.clear();
				c.set(day / 10000, day / 100 % 100 - 1, day % 100);
				Store.put(row, weekField, WEEK.substring(c.get(Calendar.DAY_OF_WEEK) - 1, c.get(Calendar.DAY_OF_WEEK)));
			}
		}
	}

	/** A number without trailing zeros. */
	private static String text(BigDecimal value) {
		return value.signum() == 0 ? "0" : value.stripTrailingZeros().toPlainString();
	}

	private static JSONObject object(String json) {
		try {
			return new JSONObject(json);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
