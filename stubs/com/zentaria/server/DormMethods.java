package com.zentaria.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The stand-in server's dorm and repair methods, both variants. Sys_ methods find the factory
 * through the employee, Ws_ methods take it as "Factory". Repair orders (table repair) are shared
 * by both variants; their fail and repair logs are the tables repair_fail and repair_mend.
 */
final class DormMethods {

	private static final String[] STATUS_NAMES = { "", "未完工", "已关闭", "待验收", "已验收", "自动验收", "已拒绝" };

	static void register(Map<String, EssServer.Method> methods, final Store store) {
		methods.put("Sys_Get_DormInfo", p -> {
			String empNo = p.get("empno");
			JSONObject dorm = store.find("dorm", "EMPNO", empNo);
			JSONObject emp = store.employee(empNo);
			List<JSONObject> reply = new ArrayList<JSONObject>();
			if (dorm != null && emp != null) {
				JSONObject row = Store.pick(dorm, "EMPNO", "DISTRICTNAME", "DORMDISTRICTNAME", "BUILDING", "ROOM", "BED",
						"INDATE");
				Store.put(row, "EMPNAME", emp.optString("EMPCNAME"));
				Store.put(row, "MOBILE", emp.optString("EMPMOBILE"));
				Store.put(row, "DORMNUM", String.valueOf(roommates(store, dorm).size()));
				Store.put(row, "REPAIRNUM", String.valueOf(waiting(store, empNo).size()));
				reply.add(row);
			}
			return Store.json("DormInfo", reply);
		});
		methods.put("Sys_Get_LoadInfo", p -> {
			List<JSONObject> notices = new ArrayList<JSONObject>();
			for (JSONObject notice : store.where("dorm_notice", "EMPNO", p.get("empno"))) {
				if (!notice.optBoolean("delivered")) {
					notices.add(notice);
					Store.put(notice, "delivered", true);
				}
			}
			return Store.json("LoadInfo", notices, "DIRECT_PARA2", "PUSH_CONTENT2");
		});
		methods.put("Sys_Get_RoomMate", p -> {
			JSONObject dorm = store.find("dorm", "EMPNO", p.get("empno"));
			List<JSONObject> reply = new ArrayList<JSONObject>();
			if (dorm != null) {
				for (JSONObject mate : roommates(store, dorm)) {
					JSONObject emp = store.employee(mate.optString("EMPNO"));
					JSONObject row = Store.pick(mate, "BED");
					Store.put(row, "EMP_NAME", emp == null ? "" : emp.optString("EMPCNAME"));
					Store.put(row, "MOBILE", emp == null ? "" : emp.optString("EMPMOBILE"));
					Store.put(row, "PHOTO", emp == null ? "" : emp.optString("EMPPHOTO"));
					reply.add(row);
				}
			}
			return Store.json("RoomMate", reply);
		});
		methods.put("Sys_CheckAccess_DormRepairNew", p -> access(store, p.get("empno")));
		methods.put("Ws_CheckAccess_DormRepair", p -> access(store, p.get("EmpNo")));

		// Sys categories: a tree of TYPE_IDs; the urgency is the nearest one up the tree.
		methods.put("Sys_Get_FirstType",
				p -> Store.json("FirstType", store.where("repair_type", "FATHER_ID", ""), "TYPE_ID", "TYPE_NAME"));
		methods.put("Sys_Get_ChildLevel", p -> Store.json("ChildLevel",
				store.where("repair_type", "FATHER_ID", p.get("FatherId")), "TYPE_ID", "TYPE_NAME"));
		methods.put("Sys_Get_HurryInfoById", p -> {
			List<JSONObject> reply = new ArrayList<JSONObject>();
			JSONObject type = hurryType(store, p.get("TypeId"));
			if (type != null) {
				reply.add(type);
			}
			return Store.json("HurryInfo", reply, "HURRY", "HURRYNAME");
		});
		methods.put("Sys_Get_HurryList", p -> Store.json("HurryInfo", store.rows("repair_hurry"), "HURRYDETAIL"));
		methods.put("Ws_Get_BigType", p -> {
			List<JSONObject> reply = new ArrayList<JSONObject>();
			for (JSONObject type : szTypes(store, p.get("Factory"), "")) {
				reply.add(Store.pick(type, "TYPECODE", "TYPENAME"));
			}
			return Store.json("BigType", reply);
		});
		methods.put("Ws_Get_SmallType", p -> {
			List<JSONObject> reply = new ArrayList<JSONObject>();
			String father = p.get("FatherId");
			for (JSONObject type : szTypes(store, p.get("Factory"), father == null || father.isEmpty() ? "-" : father)) {
				JSONObject row = new JSONObject();
				Store.put(row, "SUBTYPECODE", type.optString("TYPECODE"));
				Store.put(row, "SUBTYPENAME", type.optString("TYPENAME"));
				reply.add(row);
			}
			return Store.json("SmallType", reply);
		});
		methods.put("Ws_Get_NoPassReason", p -> Store.json("NoPassReason",
				store.where("repair_nopass", "FACTORY", p.get("Factory")), "DATATYPE", "DATACODE", "DATAVALUE", "DATADESC"));

		// Filing a repair: a new order in status 1 (being repaired).
		methods.put("Sys_Set_RepairForm", p -> {
			JSONObject emp = store.employee(p.get("EmpNo"));
			JSONObject type = store.find("repair_type", "TYPE_ID", p.get("SmallType"));
			JSONObject hurry = store.find("repair_type", "HURRY", p.get("HurryCode"));
			if (emp == null || type == null || Store.blank(p.get("HurryCode")) || hurry == null || Store.blank(p.get("Address"))) {
				return "0,报修信息不完整";
			}
			String name = type.optString("TYPE_NAME");
			JSONObject father = store.find("repair_type", "TYPE_ID", type.optString("FATHER_ID"));
			if (father != null && !father.optString("FATHER_ID").isEmpty()) {
				name = father.optString("TYPE_NAME") + "-" + name;
			}
			JSONObject order = newOrder(store, emp, name, "", p);
			Store.put(order, "CHECKADDRESS", p.get("Address"));
			Store.put(order, "HURRY", hurry.optString("HURRY"));
			Store.put(order, "HURRY_NAME", hurry.optString("HURRYNAME"));
			return "1,报修成功，单号" + order.optString("LISTNO");
		});
		methods.put("Ws_Set_RepairForm", p -> {
			JSONObject emp = store.employee(p.get("EmpNo"));
			JSONObject big = szType(store, p.get("Factory"), p.get("BigType"), "");
			JSONObject small = szType(store, p.get("Factory"), p.get("SmallType"), p.get("BigType"));
			if (emp == null || big == null || small == null || Store.blank(p.get("Question"))) {
				return "0,报修信息不完整";
			}
			JSONObject order = newOrder(store, emp, big.optString("TYPENAME"), small.optString("TYPENAME"), p);
			return "1,报修成功，单号" + order.optString("LISTNO");
		});

		// Lists: orders waiting for the employee's check (status 3) and all of the employee's orders.
		methods.put("Sys_Get_WaitCheck", p -> sysList("WaitCheck", page(waiting(store, p.get("EmpNo")), p)));
		methods.put("Sys_Get_RepairInfoByEmpno", p -> sysList("RepairInfoByEmpno", page(orders(store, p.get("EmpNo")), p)));
		methods.put("Ws_Get_WaitCheck", p -> wsList("WaitCheck", waiting(store, p.get("EmpNo")), p));
		methods.put("Ws_Get_HistoryList", p -> wsList("HistoryList", orders(store, p.get("EmpNo")), p));

		// One order: detail, fail log, repair log, photos and fail count.
		methods.put("Sys_Get_DetailInfo", p -> {
			JSONObject order = store.find("repair", "LISTNO", p.get("ListNo"));
			List<JSONObject> detail = new ArrayList<JSONObject>(), fails = new ArrayList<JSONObject>(),
					mends = new ArrayList<JSONObject>();
			if (order != null) {
				detail.add(Store.pick(order, "CALLDATE", "LISTNO", "HURRY_NAME", "TYPE_NAME", "CALLQUESTION", "SATISFACTION",
						"CHECKADDRESS", "DESCRIBE"));
				for (JSONObject fail : store.where("repair_fail", "LISTNO", p.get("ListNo"))) {
					fails.add(Store.pick(fail, "REASON", "CHECKDATE"));
				}
				for (JSONObject mend : store.where("repair_mend", "LISTNO", p.get("ListNo"))) {
					JSONObject row = new JSONObject();
					Store.put(row, "ALLSTATES", mend.optString("STATE"));
					Store.put(row, "ALLDATES", mend.optString("DATE"));
					Store.put(row, "ALLNAMES", mend.optString("NAME"));
					mends.add(row);
				}
			}
			return detail(detail, fails, mends);
		});
		methods.put("Ws_Get_DetailInfo", p -> {
			JSONObject order = store.find("repair", "LISTNO", p.get("ListNo"));
			List<JSONObject> detail = new ArrayList<JSONObject>(), fails = new ArrayList<JSONObject>(),
					mends = new ArrayList<JSONObject>();
			if (order != null && order.optString("FACTORY").equalsIgnoreCase(p.get("Factory"))) {
				JSONObject row = Store.pick(order, "LISTNO", "CALLQUESTION", "SUBTYPENAME");
				Store.put(row, "CREATEDATE", order.optString("CALLDATE"));
				Store.put(row, "TYPENAME", order.optString("TYPE_NAME"));
				detail.add(row);
				for (JSONObject fail : store.where("repair_fail", "LISTNO", p.get("ListNo"))) {
					JSONObject failRow = Store.pick(fail, "REASON");
					Store.put(failRow, "CHEXK_DATE", fail.optString("CHECKDATE"));
					fails.add(failRow);
				}
				for (JSONObject mend : store.where("repair_mend", "LISTNO", p.get("ListNo"))) {
					JSONObject mendRow = new JSONObject();
					Store.put(mendRow, "STATUS", mend.optString("STATE"));
					Store.put(mendRow, "CREATEDATE", mend.optString("DATE"));
					Store.put(mendRow, "EMP_NAME", mend.optString("NAME"));
					mends.add(mendRow);
				}
			}
			return detail(detail, fails, mends);
		});
		methods.put("Sys_Get_DetailImage", p -> images(store, p.get("LISTNO"), p.get("IsFirst")));
		methods.put("Ws_Get_DetailImage", p -> images(store, p.get("ListNo"), p.get("IsFirst")));
		methods.put("Sys_Get_FailNum", p -> {
			List<JSONObject> reply = new ArrayList<JSONObject>();
			JSONObject row = new JSONObject();
			Store.put(row, "FAILNUM", String.valueOf(store.where("repair_fail", "LISTNO", p.get("ListNo")).size()));
			reply.add(row);
			return Store.json("FailNum", reply);
		});

		// The employee's check: pass (status 4, rated) or fail (a fail row, back to status 1).
		methods.put("Sys_Set_CheckPass", p -> {
			JSONObject order = toCheck(store, p.get("ListNo"), p.get("EmpNo"));
			if (order == null) {
				return "0";
			}
			pass(store, order, p.get("Satistied"), p.get("Describe"));
			return "1";
		});
		methods.put("Ws_Set_CheckSuccess", p -> {
			JSONObject order = toCheck(store, p.get("ListNo"), p.get("EmpNo"));
			if (order == null) {
				return "0,该报修单不在待验收状态";
			}
			pass(store, order, "", "");
			return "1,验收成功";
		});
		methods.put("Sys_Set_CheckFail", p -> {
			JSONObject order = toCheck(store, p.get("ListNo"), p.get("EmpNo"));
			if (order == null || Store.blank(p.get("FailInfo"))) {
				return "0,该报修单不在待验收状态";
			}
			fail(store, order, p.get("FailInfo"), split(p.get("Img")));
			return "1,已提交验收不通过，我们将尽快重新维修";
		});
		methods.put("Ws_Set_CheckFail", p -> {
			JSONObject order = toCheck(store, p.get("ListNo"), p.get("EmpNo"));
			JSONObject reason = null;
			for (JSONObject row : store.where("repair_nopass", "FACTORY", p.get("Factory"))) {
				reason = row.optString("DATACODE").equals(p.get("Reason")) ? row : reason;
			}
			if (order == null || reason == null) {
				return "0,该报修单不在待验收状态";
			}
			fail(store, order, reason.optString("DATAVALUE"), new JSONArray());
			return "1,已提交验收不通过，我们将尽快重新维修";
		});

		// Dorm information of the employee's factory.
		methods.put("Sys_Get_EstateInfo", p -> estates(store, factory(store, p.get("empno")), "DORMITORYNAME", "TENEMENT_NAME"));
		methods.put("Ws_Get_EstateInfo", p -> estates(store, p.get("Factory"), "FNAME", "MAINUNT_NAME"));
		methods.put("Sys_Get_ImgInfo", p -> plan(store, factory(store, p.get("EmpNo"))));
		methods.put("Ws_Get_ImgInfo", p -> plan(store, p.get("Factory")));
		methods.put("Sys_Get_PostInfo", p -> posts(store, factory(store, p.get("EmpNo")), "DORMITORYNAME", "DORMITORYADDRESS"));
		methods.put("Ws_Get_PostInfo", p -> posts(store, p.get("Factory"), "FNAME", "FADDRESS"));
		methods.put("Sys_Get_ServicePhone", p -> Store.json("ServicePhone",
				store.where("dorm_phone", "FACTORY", factory(store, p.get("EmpNo"))), "SERVICE_NAME", "SERVICE_PHONE", "SERTIME"));
		methods.put("Ws_Get_ServicePhone", p -> Store.json("ServicePhone", store.where("dorm_phone", "FACTORY", p.get("Factory")),
				"SERVICE_NAME", "SERVICE_PHONE", "SERVICEDATY", "SERVICE_TIME"));
	}

	/** status,repairNo,checkState,message: the single order waiting for the check, if there is one. */
	private static String access(Store store, String empNo) {
		JSONObject dorm = store.find("dorm", "EMPNO", empNo);
		if (dorm == null) {
			return "-1,,,您尚未入住宿舍，不能使用报修功能";
		}
		if (!dorm.optString("REPAIRMSG").isEmpty()) {
			return dorm.optString("REPAIRSTATUS") + ",,," + dorm.optString("REPAIRMSG");
		}
		List<JSONObject> waiting = waiting(store, empNo);
		JSONObject only = waiting.size() == 1 ? waiting.get(0) : null;
		return "1," + (only == null ? "" : only.optString("LISTNO")) + ","
				+ (only == null ? "" : STATUS_NAMES[3]) + ",可以报修";
	}

	/** The others in the same factory, building and room. */
	private static List<JSONObject> roommates(Store store, JSONObject dorm) {
		List<JSONObject> mates = new ArrayList<JSONObject>();
		for (JSONObject row : store.where("dorm", "FACTORY", dorm.optString("FACTORY"))) {
			if (row != dorm && row.optString("BUILDING").equals(dorm.optString("BUILDING"))
					&& row.optString("ROOM").equals(dorm.optString("ROOM"))) {
				mates.add(row);
			}
		}
		return mates;
	}

	private static String factory(Store store, String empNo) {
		JSONObject emp = store.employee(empNo);
		return emp == null ? "" : emp.optString("factory");
	}

	/** The employee's orders, newest first. */
	private static List<JSONObject> orders(Store store, String empNo) {
		List<JSONObject> orders = store.where("repair", "EMPNO", empNo);
		Collections.reverse(orders);
		orders.sort((a, b) -> b.optString("CALLDATE").compareTo(a.optString("CALLDATE")));
		return orders;
	}

	private static List<JSONObject> waiting(Store store, String empNo) {
		List<JSONObject> waiting = new ArrayList<JSONObject>();
		for (JSONObject order : orders(store, empNo)) {
			if (order.optString("STATUS").equals("3")) {
				waiting.add(order);
			}
		}
		return waiting;
	}

	private static <T> List<T> page(List<T> rows, Map<String, String> p) {
		return Store.page(rows, p.get("PageIndex"), p.get("PageSize"));
	}

	private static String checkText(JSONObject order) {
		String status = order.optString("STATUS");
		return status.equals("3") ? "我要验收" : status.equals("4") || status.equals("5") ? "已验收" : statusName(order);
	}

	private static String statusName(JSONObject order) {
		try {
			return STATUS_NAMES[Integer.parseInt(order.optString("STATUS"))];
		} catch (RuntimeException e) {
			return "";
		}
	}

	private static String sysList(String key, List<JSONObject> orders) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject order : orders) {
			JSONObject row = Store.pick(order, "LISTNO", "CALLDATE", "STATUS");
			Store.put(row, "STATUS_NAME", statusName(order));
			Store.put(row, "TYEPINFO", order.optString("TYPE_NAME"));
			Store.put(row, "STATE", checkText(order));
			rows.add(row);
		}
		return Store.json(key, rows);
	}

	private static String wsList(String key, List<JSONObject> orders, Map<String, String> p) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		int number = 0;
		for (JSONObject order : orders) {
			if (!order.optString("FACTORY").equalsIgnoreCase(p.get("Factory"))) {
				continue;
			}
			number++;
			JSONObject row = Store.pick(order, "LISTNO", "STATUS");
			Store.put(row, "RNUM", String.valueOf(number));
			Store.put(row, "DORSTATUS", checkText(order));
			Store.put(row, "STATUSNAME", statusName(order));
			Store.put(row, "CREATEDATE", order.optString("CALLDATE"));
			Store.put(row, "TYPENAME", order.optString("TYPE_NAME")
					+ (order.optString("SUBTYPENAME").isEmpty() ? "" : "-" + order.optString("SUBTYPENAME")));
			rows.add(row);
		}
		return Store.json(key, page(rows, p));
	}

	private static String detail(List<JSONObject> detail, List<JSONObject> fails, List<JSONObject> mends) {
		try {
			return new JSONObject().put("DetailInfoByID", new JSONArray(detail)).put("ListFail", new JSONArray(fails))
					.put("ListMend", new JSONArray(mends)).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The order's photos joined by ",": the first three for IsFirst Y, else all; NUM is the count.
	 * An order without photos has no row.
	 */
	private static String images(Store store, String listNo, String isFirst) {
		JSONObject order = store.find("repair", "LISTNO", listNo);
		List<JSONObject> reply = new ArrayList<JSONObject>();
		JSONArray images = order == null ? null : order.optJSONArray("IMAGES");
		if (images != null && images.length() > 0) {
			int count = images.length();
			StringBuilder joined = new StringBuilder();
			for (int i = 0; i < count && (i < 3 || !"Y".equalsIgnoreCase(isFirst)); i++) {
				joined.append(joined.length() > 0 ? "," : "").append(images.optString(i));
			}
			JSONObject row = new JSONObject();
			Store.put(row, "IMG", joined.toString());
			Store.put(row, "NUM", String.valueOf(count));
			reply.add(row);
		}
		return Store.json("DetailImage", reply);
	}

	/** The order when it belongs to the employee and waits for the check, else null. */
	private static JSONObject toCheck(Store store, String listNo, String empNo) {
		JSONObject order = store.find("repair", "LISTNO", listNo);
		return order != null && order.optString("EMPNO").equalsIgnoreCase(empNo) && order.optString("STATUS").equals("3")
				? order : null;
	}

	private static void pass(Store store, JSONObject order, String score, String describe) {
		Store.put(order, "STATUS", "4");
		Store.put(order, "SATISFACTION", score == null ? "" : score);
		Store.put(order, "DESCRIBE", describe == null ? "" : describe);
		mend(store, order, "验收通过");
	}

	private static void fail(Store store, JSONObject order, String reason, JSONArray images) {
		JSONObject row = new JSONObject();
		Store.put(row, "LISTNO", order.optString("LISTNO"));
		Store.put(row, "REASON", reason);
		Store.put(row, "CHECKDATE", Store.now());
		Store.put(row, "IMAGES", images);
		store.rows("repair_fail").add(row);
		Store.put(order, "STATUS", "1");
		mend(store, order, "验收不通过");
	}

	private static void mend(Store store, JSONObject order, String state) {
		JSONObject emp = store.employee(order.optString("EMPNO"));
		JSONObject row = new JSONObject();
		Store.put(row, "LISTNO", order.optString("LISTNO"));
		Store.put(row, "STATE", state);
		Store.put(row, "DATE", Store.now());
		Store.put(row, "NAME", emp == null ? "" : emp.optString("EMPCNAME"));
		store.rows("repair_mend").add(row);
	}

	private static JSONObject newOrder(Store store, JSONObject emp, String typeName, String subTypeName,
			Map<String, String> p) {
		int next = 1001;
		for (JSONObject order : store.rows("repair")) {
			try {
				next = Math.max(next, Integer.parseInt(order.optString("LISTNO").substring(2)) + 1);
			} catch (RuntimeException e) {
				// not a generated number
			}
		}
		JSONObject order = new JSONObject();
		Store.put(order, "LISTNO", "WX" + next);
		Store.put(order, "EMPNO", emp.optString("EMPNO"));
		Store.put(order, "FACTORY", emp.optString("factory"));
		Store.put(order, "TYPE_NAME", typeName);
		Store.put(order, "SUBTYPENAME", subTypeName);
		Store.put(order, "CALLQUESTION", p.get("Question") == null ? "" : p.get("Question"));
		Store.put(order, "CHECKADDRESS", "");
		Store.put(order, "HURRY", "");
		Store.put(order, "HURRY_NAME", "");
		Store.put(order, "CALLDATE", Store.now());
		Store.put(order, "STATUS", "1");
		Store.put(order, "SATISFACTION", "");
		Store.put(order, "DESCRIBE", "");
		Store.put(order, "IMAGES", split(p.get("Img")));
		store.rows("repair").add(order);
		return order;
	}

	/** The Base64 photos of an Img field: each one followed by ",". */
	private static JSONArray split(String img) {
		JSONArray images = new JSONArray();
		for (String piece : (img == null ? "" : img).split(",")) {
			if (!piece.trim().isEmpty()) {
				images.put(piece.trim());
			}
		}
		return images;
	}

	/** The type itself or its nearest parent that names an urgency, or null. */
	private static JSONObject hurryType(Store store, String typeId) {
		JSONObject type = store.find("repair_type", "TYPE_ID", typeId);
		for (int depth = 0; type != null && depth < 10; depth++) {
			if (!type.optString("HURRY").isEmpty()) {
				return type;
			}
			type = store.find("repair_type", "TYPE_ID", type.optString("FATHER_ID"));
		}
		return null;
	}

	private static List<JSONObject> szTypes(Store store, String factory, String father) {
		List<JSONObject> types = new ArrayList<JSONObject>();
		for (JSONObject type : store.where("repair_sztype", "FACTORY", factory)) {
			if (type.optString("FATHER").equals(father)) {
				types.add(type);
			}
		}
		return types;
	}

	private static JSONObject szType(Store store, String factory, String code, String father) {
		for (JSONObject type : szTypes(store, factory, father == null ? "" : father)) {
			if (type.optString("TYPECODE").equals(code)) {
				return type;
			}
		}
		return null;
	}

	private static String estates(Store store, String factory, String nameKey, String estateKey) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject estate : store.where("dorm_estate", "FACTORY", factory)) {
			JSONObject row = Store.pick(estate, "INTRODUCTION", "ADDRESS");
			Store.put(row, nameKey, estate.optString("NAME"));
			Store.put(row, estateKey, estate.optString("ESTATE"));
			rows.add(row);
		}
		return Store.json("EstateInfo", rows);
	}

	/** The factory's dorm plan; a DORMMAP of "" when it has none. */
	private static String plan(Store store, String factory) {
		List<JSONObject> plans = store.where("dorm_plan", "FACTORY", factory);
		if (plans.isEmpty()) {
			plans.add(new JSONObject());
		}
		return Store.json("ImgInfo", plans.subList(0, 1), "DORMMAP");
	}

	private static String posts(Store store, String factory, String nameKey, String addressKey) {
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (JSONObject post : store.where("dorm_post", "FACTORY", factory)) {
			JSONObject row = Store.pick(post, "POSTCODE");
			Store.put(row, nameKey, post.optString("NAME"));
			Store.put(row, addressKey, post.optString("ADDRESS"));
			rows.add(row);
		}
		return Store.json("PostInfo", rows);
	}
}
