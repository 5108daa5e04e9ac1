package com.zentaria.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/** The stand-in server's feedback, spit board, questionnaire, referral, lost-card and credential methods. */
final class CommunityMethods {

	/** How long an SMS code for a card-loss report stays valid. */
	private static final long CODE_MILLIS = 120 * 1000L;
	private static final Random RANDOM = new Random();

	static void register(Map<String, EssServer.Method> methods, final Store store) {
		// Feedback: my suggestions, the manager's reply, a new suggestion.
		methods.put("GetAdviseList", p -> Store.json("Advise", newestFirst(store.where("advice", "EMPNO", p.get("empno"))),
				"ID", "TITLE", "CONTENT", "EMPNO", "ADVISEDATE"));
		methods.put("GetReplyList", p -> Store.json("Reply", store.where("advice_reply", "ADVISEID", p.get("adviseid")),
				"CONTENT", "REPLAYDATE"));
		methods.put("AddAdvise", p -> {
			if (store.employee(p.get("empno")) == null || Store.blank(p.get("content"))) {
				return "0";
			}
			store.rows("advice").add(Store.row("ID", nextId(store, "advice", "ID"), "EMPNO", p.get("empno"), "TITLE",
					p.get("title"), "CONTENT", p.get("content").trim(), "ADVISEDATE", Store.now()));
			return "1";
		});
		// A banner's page was opened.
		methods.put("Sys_Set_BoardLog", p -> {
			store.rows("board_log").add(Store.row("EMPNO", p.get("EmpNo"), "BOARDID", p.get("BoardId"), "LOGTIME", Store.now()));
			return "1";
		});

		// Spit board.
		methods.put("Get_SpitUserInfo", p -> {
			List<JSONObject> reply = new ArrayList<JSONObject>();
			for (JSONObject spit : Store.page(newestFirst(store.rows("spit")), p.get("pageindex"), p.get("pagesize"))) {
				String id = spit.optString("SPITID");
				boolean mine = supported(store, id, p.get("empno"));
				reply.add(Store.row("SPITID", id, "SUPPORTNUM", String.valueOf(store.where("spit_support", "SPITID", id).size()),
						"EMPNAME", name(store, spit.optString("EMPNO")), "EMPPHOTO", photo(store, spit.optString("EMPNO")),
						"SPITINFO", spit.optString("SPITINFO"), "FLAG", mine ? "Y" : "N", "CREATEDATE", spit.optString("CREATEDATE")));
			}
			return Store.json("SpitUserInfo", reply);
		});
		methods.put("Get_SpitHistoryInfo", p -> {
			List<JSONObject> reply = new ArrayList<JSONObject>();
			List<JSONObject> mine = newestFirst(store.where("spit", "EMPNO", p.get("EmpNo")));
			for (JSONObject spit : Store.page(mine, p.get("pageindex"), p.get("pagesize"))) {
				reply.add(Store.row("NUM", String.valueOf(store.where("spit_support", "SPITID", spit.optString("SPITID")).size()),
						"EMPNAME", name(store, spit.optString("EMPNO")), "EMPPHOTO", photo(store, spit.optString("EMPNO")),
						"SPITINFO", spit.optString("SPITINFO"), "CREATEDATE", spit.optString("CREATEDATE")));
			}
			return Store.json("SpitHistoryInfo", reply);
		});
		methods.put("Sys_Add_SpitInfo", p -> {
			if (store.employee(p.get("empno")) == null || Store.blank(p.get("spitinfo"))) {
				return "0";
			}
			store.rows("spit").add(Store.row("SPITID", nextId(store, "spit", "SPITID"), "EMPNO", p.get("empno"), "SPITINFO",
					p.get("spitinfo").trim(), "CREATEDATE", Store.now()));
			return "1";
		});
		methods.put("Set_SpitSupport", p -> {
			if (store.find("spit", "SPITID", p.get("SpitId")) == null || store.employee(p.get("EmpNo")) == null
					|| supported(store, p.get("SpitId"), p.get("EmpNo"))) {
				return "0";
			}
			store.rows("spit_support").add(Store.row("SPITID", p.get("SpitId"), "EMPNO", p.get("EmpNo")));
			return "1";
		});
		methods.put("Set_SpitUnSupport", p -> {
			for (JSONObject support : store.where("spit_support", "SPITID", p.get("SpitId"))) {
				if (support.optString("EMPNO").equalsIgnoreCase(p.get("EmpNo"))) {
					store.rows("spit_support").remove(support);
					return "1";
				}
			}
			return "0";
		});
		methods.put("Set_SpitComment", p -> {
			if (store.find("spit", "SPITID", p.get("SpitId")) == null || store.employee(p.get("SpitEmpNo")) == null
					|| Store.blank(p.get("SpitInfo"))) {
				return "0";
			}
			store.rows("spit_comment").add(Store.row("SPITID", p.get("SpitId"), "EMPNO", p.get("SpitEmpNo"), "SPITINFO",
					p.get("SpitInfo"), "CREATEDATE", Store.now()));
			return "1";
		});

		// Questionnaires: the open ones by type or keyword, the types, my answered ones, one survey.
		methods.put("Sys_Get_QSList", p -> {
			String type = p.get("Type") == null ? "" : p.get("Type").trim();
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (JSONObject qs : openQuestionnaires(store)) {
				if (type.isEmpty() || type.equalsIgnoreCase(qs.optString("TYPE"))
						|| type.equalsIgnoreCase("HOT") && qs.optString("HOT").equals("Y")) {
					found.add(qs);
				}
			}
			return Store.json("GetQsList", Store.page(found, p.get("PageIndex"), p.get("PageSize")), "QS_ID", "QS_NAME",
					"STARTDATE", "ENDDATE", "V_IP", "ISNEW");
		});
		methods.put("Sys_Get_KeyQuestionList", p -> {
			String key = p.get("Key") == null ? "" : p.get("Key").trim();
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (JSONObject qs : openQuestionnaires(store)) {
				if (qs.optString("QS_NAME").contains(key)) {
					found.add(qs);
				}
			}
			return Store.json("GetQsList", Store.page(found, p.get("PageIndex"), p.get("PageSize")), "QS_ID", "QS_NAME",
					"STARTDATE", "ENDDATE", "V_IP", "ISNEW");
		});
		methods.put("Sys_Get_QuestionType", p -> Store.json("QsType", store.rows("qs_type"), "DATACODE", "DATAVALUE"));
		methods.put("Sys_Get_AnsweredList", p -> {
			List<JSONObject> answered = new ArrayList<JSONObject>();
			for (JSONObject answer : newestFirst(store.where("qs_answered", "EMPNO", p.get("EmpNo")))) {
				JSONObject qs = store.find("questionnaire", "QS_ID", answer.optString("QS_ID"));
				if (qs != null) {
					answered.add(Store.row("QUESTIONNAIRETITLE", qs.optString("QS_NAME"), "ANSWERTIME",
							answer.optString("ANSWERTIME"), "V_IP", qs.optString("V_IP"), "QUESTIONNAIREID",
							qs.optString("QS_ID")));
				}
			}
			return Store.json("QS_List", Store.page(answered, p.get("PageIndex"), p.get("PageSize")));
		});
		methods.put("Sys_Get_QuestionInfoById", p -> {
			JSONObject qs = store.find("questionnaire", "QS_ID", p.get("QSID"));
			return qs == null || store.employee(p.get("EmpNo")) == null ? "" : qs.optString("CONTENT");
		});

		// Internal referral.
		methods.put("WS_Get_RecommendReport", p -> report(store, p.get("empno")));
		methods.put("WS_Get_RecommendList", p -> {
			List<JSONObject> reply = new ArrayList<JSONObject>();
			List<JSONObject> mine = newestFirst(store.where("recommendation", "EMPNO", p.get("empno")));
			for (JSONObject rec : Store.page(mine, p.get("pageindex"), p.get("pagesize"))) {
				String id = rec.optString("RecommendInfoId");
				String lastPay = "";
				for (JSONObject pay : store.where("payout", "RecommendInfoId", id)) {
					lastPay = pay.optString("PayDate").compareTo(lastPay) > 0 ? pay.optString("PayDate") : lastPay;
				}
				reply.add(Store.row("EmpName", rec.optString("PushedName"), "Status", rec.optString("Status"), "Award",
						award(store, rec), "Money", String.valueOf(paid(store, id)), "CancelMoney",
						rec.optString("CancelMoney"), "RecommendStatus", rec.optString("RecommendStatus"), "PayDate",
						lastPay, "RecommendInfoId", id));
			}
			return Store.json("Data", reply);
		});
		methods.put("WS_Get_RecommendDetail", p -> {
			JSONObject rec = store.find("recommendation", "RecommendInfoId", p.get("RecommendInfoId"));
			if (rec == null) {
				return "";
			}
			JSONObject data = Store.row("CreateDate", rec.optString("CreateDate"), "EmpNo", rec.optString("RecruitEmpNo"),
					"EmpName", rec.optString("PushedName"), "EmpIdCard", rec.optString("PushedIdCard"), "Tel",
					rec.optString("PushedTel"), "Dept", rec.optString("Dept"), "InputDate", rec.optString("InputDate"),
					"LeaveDate", rec.optString("LeaveDate"), "RecommendStatus", rec.optString("RecommendStatus"),
					"AllAccount", award(store, rec));
			return Store.row("Data", data).toString();
		});
		methods.put("WS_Get_RecommendMoney", p -> Store.json("Data",
				store.where("payout", "RecommendInfoId", p.get("RecommendInfoId")), "PayDate", "Money"));
		methods.put("WS_Get_EmpMobile", p -> {
			JSONObject emp = store.employee(p.get("empno"));
			List<JSONObject> reply = new ArrayList<JSONObject>();
			if (emp != null) {
				reply.add(Store.row("TEL", emp.optString("EMPMOBILE"), "FLAG", emp.optString("REFERRALFLAG")));
			}
			return Store.json("Data", reply);
		});
		methods.put("WS_Set_EmpMobile", p -> {
			JSONObject emp = store.employee(p.get("empNo"));
			String mobile = p.get("mobile") == null ? "" : p.get("mobile").trim();
			if (emp == null) {
				return status(false, "工号不存在");
			}
			if (!mobile.matches("1\\d{10}")) {
				return status(false, "手机号码格式不正确");
			}
			Store.put(emp, "EMPMOBILE", mobile);
			return status(true, "手机号码已保存");
		});
		methods.put("WS_Get_PushedBg", p -> {
			List<JSONObject> open = new ArrayList<JSONObject>();
			if (store.employee(p.get("empno")) != null) {
				for (JSONObject req : store.rows("requirement")) {
					if (Store.inRange(Store.now(), req.optString("RequireBeginDate"), req.optString("RequireEndDate"))) {
						open.add(req);
					}
				}
			}
			return Store.json("Data", open, "RequireInfoId", "BussinessGroupName");
		});
		methods.put("WS_Get_Relationship", p -> Store.json("Data", store.rows("relationship"), "ID", "Name"));
		methods.put("Sys_Get_RMDAwardType", p -> Store.json("RMDAwardType", store.rows("award_type"), "TYPEID", "TYPENAME"));
		methods.put("WS_Set_PersonalRecommend", p -> recommend(store, p));

		// Lost card: the form, the SMS code, the report and its log; the credential check.
		methods.put("Sys_Get_UserInfo", p -> {
			JSONObject emp = store.employee(p.get("EmpNo"));
			List<JSONObject> reply = new ArrayList<JSONObject>();
			if (emp != null) {
				reply.add(Store.row("EmpName", emp.optString("EMPCNAME"), "EmpNo", emp.optString("EMPNO"), "Mobile",
						emp.optString("EMPMOBILE")));
			}
			return Store.json("UserInfo", reply);
		});
		methods.put("Sys_Get_YZCode", p -> {
			String mobile = p.get("Mobile") == null ? "" : p.get("Mobile").trim();
			if (store.employee(p.get("EmpNo")) == null || !mobile.matches("1\\d{10}")) {
				return "0";
			}
			String code = String.format("%06d", RANDOM.nextInt(1000000));
			store.rows("sms_code").add(Store.row("EMPNO", p.get("EmpNo"), "CHANNEL", "loss", "MOBILE", mobile, "CODE", code,
					"ISSUED", String.valueOf(System.currentTimeMillis())));
			// As in GetYZCode, this stub only prints the card-loss code to standard output rather
			// than sending it as a text message to the given mobile.
			System.out.println("[ess-server] SMS code " + code + " sent to " + mobile + " for " + p.get("EmpNo")
					+ " (card loss)");
			return "1";
		});
		methods.put("Sys_Compare_YZCode", p -> {
			JSONObject last = null;
			for (JSONObject code : store.where("sms_code", "EMPNO", p.get("EmpNo"))) {
				last = code.optString("CHANNEL").equals("loss") ? code : last;
			}
			boolean fresh = last != null
					&& System.currentTimeMillis() - Long.parseLong(last.optString("ISSUED")) <= CODE_MILLIS;
			return fresh && last.optString("CODE").equals(p.get("Random")) ? "1" : "0";
		});
		methods.put("WS_Set_CardLossLog", p -> {
			JSONObject emp = store.employee(p.get("EmpNo"));
			if (emp == null || !emp.optString("IDCARD").equalsIgnoreCase(p.get("EmpIdCard"))) {
				return "0";
			}
			store.rows("card_loss").add(Store.row("EMPNO", emp.optString("EMPNO"), "ApplyDate", Store.now(), "DeviceModel",
					p.get("DeviceModel"), "Mark", "已挂失，请到卡务中心补办", "EmpIdCard", p.get("EmpIdCard"), "EmpMobile",
					p.get("EmpMobile"), "DeviceMac", p.get("DeviceMac"), "DeviceID", p.get("DeviceID"), "IP", p.get("IP"),
					"SystemVersion", p.get("SystemVersion")));
			return "1";
		});
		methods.put("Sys_Get_UserCLossLog", p -> Store.json("UserCLossLog",
				newestFirst(store.where("card_loss", "EMPNO", p.get("EmpNo"))), "ApplyDate", "DeviceModel", "Mark"));
		methods.put("Sys_Get_CardInfo", p -> Store.json("CardInfo", store.where("credential", "EMPNO", p.get("empno")),
				"FETCH_CODE", "BEGIN_DATE", "END_DATE", "FETCH_TIME", "FETCH_LOCATION", "ACCOUNT_BANK", "CARD_TYPE"));
	}

	/**
	 * The referral summary of one referrer: his recommendations, the award still due after
	 * cancellations, what was paid and what is left, and the company-wide counts.
	 */
	private static String report(Store store, String empNo) {
		List<JSONObject> mine = store.where("recommendation", "EMPNO", empNo);
		long all = 0, got = 0;
		int entered = 0;
		for (JSONObject rec : mine) {
			all += Long.parseLong(award(store, rec)) - Long.parseLong(rec.optString("CancelMoney", "0"));
			got += paid(store, rec.optString("RecommendInfoId"));
			entered += rec.optString("InputDate").isEmpty() ? 0 : 1;
		}
		int total = 0, totalEntered = 0;
		Set<String> referrers = new HashSet<String>();
		for (JSONObject rec : store.rows("recommendation")) {
			total++;
			totalEntered += rec.optString("InputDate").isEmpty() ? 0 : 1;
			referrers.add(rec.optString("EMPNO").toUpperCase());
		}
		String average = referrers.isEmpty() ? "0"
				: String.format(Locale.ROOT, "%.1f", totalEntered / (double) referrers.size());
		String scale = store.rows("referral_setting").get(0).optString("TOTAL");
		JSONObject data = Store.row("AllAccount", String.valueOf(all), "GetAccount", String.valueOf(got), "Balance",
				String.valueOf(all - got), "RecommendCount", String.valueOf(mine.size()), "PersonCount",
				String.valueOf(entered), "TotalRecommendCount", String.valueOf(total), "TotalPersonCount",
				String.valueOf(totalEntered), "AveragePerson", average, "TotalAccount", String.valueOf(got), "Remark",
				"统计时间：" + Store.now().substring(0, 10), "Total", scale);
		return Store.row("Data", data).toString();
	}

	/** A new recommendation; refused when the referrer may not refer or the form doesn't hold. */
	private static String recommend(Store store, Map<String, String> p) {
		JSONObject emp = store.employee(p.get("EmpNo"));
		if (emp == null || !emp.optString("REFERRALFLAG").equals("1")) {
			return status(false, "您暂不能进行内部推荐");
		}
		JSONObject req = store.find("requirement", "RequireInfoId", p.get("RequireID"));
		if (req == null || !Store.inRange(Store.now(), req.optString("RequireBeginDate"), req.optString("RequireEndDate"))) {
			return status(false, "该招募需求已结束");
		}
		String idCard = p.get("PushedIdCard") == null ? "" : p.get("PushedIdCard").trim().toUpperCase();
		if (Store.blank(p.get("PushedName")) || idCard.length() != 18 || !String.valueOf(p.get("PushedTel")).matches("\\d{11}")) {
			return status(false, "被推荐人资料不完整");
		}
		if (store.find("recommendation", "PushedIdCard", idCard) != null) {
			return status(false, "该身份证号码已被推荐");
		}
		int entry = Store.day(String.valueOf(p.get("EntryDate")));
		if (entry < 0 || entry < Store.day(Store.now())) {
			return status(false, "预计进场日期不能早于今天");
		}
		if (store.find("relationship", "ID", p.get("Relationships")) == null
				|| store.find("award_type", "TYPEID", p.get("AwardType")) == null) {
			return status(false, "请选择关系和奖励类型");
		}
		store.rows("recommendation").add(Store.row("RecommendInfoId", nextId(store, "recommendation", "RecommendInfoId"),
				"EMPNO", emp.optString("EMPNO"), "RequireID", req.optString("RequireInfoId"), "PushedName",
				p.get("PushedName").trim(), "PushedIdCard", idCard, "PushedTel", p.get("PushedTel"), "Relationships",
				p.get("Relationships"), "EntryDate", p.get("EntryDate"), "AwardType", p.get("AwardType"), "CreateDate",
				Store.now(), "Status", "待审核", "RecommendStatus", "待入职", "CancelMoney", "0", "RecruitEmpNo", "",
				"Dept", req.optString("BussinessGroupName"), "InputDate", "", "LeaveDate", ""));
		return status(true, "推荐成功");
	}

	private static String award(Store store, JSONObject rec) {
		JSONObject req = store.find("requirement", "RequireInfoId", rec.optString("RequireID"));
		return req == null ? "0" : req.optString("Award", "0");
	}

	private static long paid(Store store, String recommendInfoId) {
		long sum = 0;
		for (JSONObject pay : store.where("payout", "RecommendInfoId", recommendInfoId)) {
			sum += Long.parseLong(pay.optString("Money", "0"));
		}
		return sum;
	}

	private static List<JSONObject> openQuestionnaires(Store store) {
		List<JSONObject> open = new ArrayList<JSONObject>();
		for (JSONObject qs : store.rows("questionnaire")) {
			if (Store.inRange(Store.now(), qs.optString("STARTDATE"), qs.optString("ENDDATE"))) {
				open.add(qs);
			}
		}
		return open;
	}

	private static boolean supported(Store store, String spitId, String empNo) {
		for (JSONObject support : store.where("spit_support", "SPITID", spitId)) {
			if (support.optString("EMPNO").equalsIgnoreCase(empNo == null ? "" : empNo.trim())) {
				return true;
			}
		}
		return false;
	}

	private static String name(Store store, String empNo) {
		JSONObject emp = store.employee(empNo);
		return emp == null ? empNo : emp.optString("EMPCNAME");
	}

	private static String photo(Store store, String empNo) {
		JSONObject emp = store.employee(empNo);
		return emp == null ? "" : emp.optString("EMPPHOTO");
	}

	/** Rows are stored oldest first; lists show the newest first. */
	private static List<JSONObject> newestFirst(List<JSONObject> rows) {
		List<JSONObject> copy = new ArrayList<JSONObject>(rows);
		Collections.reverse(copy);
		return copy;
	}

	/** One more than the largest numeric id in the table. */
	private static String nextId(Store store, String table, String field) {
		long max = 0;
		for (JSONObject row : store.rows(table)) {
			try {
				max = Math.max(max, Long.parseLong(row.optString(field)));
			} catch (NumberFormatException e) {
				// ids that aren't numbers don't count
			}
		}
		return String.valueOf(max + 1);
	}

	private static String status(boolean success, String message) {
		return Store.row("Status", Store.row("isSuccess", success, "Message", message)).toString();
	}
}
