/*
 * Opens each information screen from the dorm page for both variants and checks what it lists, by
 * tapping a row on the hub and building the started screen with next(). List contents load in the
 * background, so each check polls with waitFor until the joined texts() match. Follow-up actions
 * go through Robolectric shadows: the started intent for the full-size photo and the dialer, the
 * latest popup window for the copy icon, and the clipboard service for the copied text. The
 * Shenzhen test checks only the lists and the plan loading, not these follow-up actions.
 */
package com.zentaria.ess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The dorm page's information screens: roommates, property, plan, mail address and hotlines. */
public class DormInfoTest extends DormTestCase {

	@Test
	public void roommatesShowWithTheirPhotoFullScreen() {
		DormRepairMain hub = openDorm("A1001", "abc123", "宿舍信息报修");
		DormChumInfo mates = open(hub, R.id.dormrepair_room_chuminfo);
		ListView rows = mates.findViewById(R.id.list_chum_info);
		// Beds 2 and 3 are listed; each row joins bed, name and phone.
		waitFor(() -> texts(rows).equals("2床 | 王磊 | 13822223333 | 3床 | 刘洋 | 13833334444"));
		// Row 1 is the second roommate, whose photo tap opens the full-size photo screen.
		rows.getChildAt(1).findViewById(R.id.img_user_photo).performClick();
		Intent big = shadowOf(mates).peekNextStartedActivity();
		// The photo travels as the BPSTRING extra and must equal employee A1005's stored photo
		// string.
		assertEquals(server.store.employee("A1005").optString("EMPPHOTO"), big.getStringExtra("BPSTRING"));
		DormChumBigPhoto photo = next(mates);
		// A tap anywhere on the photo layout closes that screen.
		photo.findViewById(R.id.dorm_chum_big_photo_layout).performClick();
		assertTrue(photo.isFinishing());
	}

	@Test
	public void sysInfoScreensShowTheFactorysData() {
		DormRepairMain hub = openDorm("A1001", "abc123", "宿舍信息报修");
		DormEstateInfo estates = open(hub, R.id.dormrepair_room_propertyinfo);
		ListView estateRows = estates.findViewById(R.id.list_estate_info);
		// startsWith because more estate rows follow the second one.
		waitFor(() -> texts(estateRows).startsWith("北区宿舍 | 安居物业管理有限公司 | 北区宿舍1栋一楼 | 南区宿舍"));
		// Row 1 is the second estate, so its introduction must name that estate's company and
		// duty.
		estateRows.getChildAt(1).performClick();
		DormEstateIntroduce intro = next(estates);
		assertEquals("城泰物业服务有限公司 | 负责南区宿舍的日常管理与维修。", texts(intro.findViewById(R.id.dorm_estate_name))
				+ " | " + texts(intro.findViewById(R.id.dorm_estate_content)));

		DormPlan plan = open(hub, R.id.dormrepair_room_planinfo);
		// The plan image is decoded in the background, so the test waits for the bitmap before
		// reading its size.
		waitFor(() -> plan.planBitmap != null);
		// The decoded bitmap must keep the server image's 16 by 12 pixels.
		assertEquals("16x12", plan.planBitmap.getWidth() + "x" + plan.planBitmap.getHeight());

		DormPostInfo post = open(hub, R.id.dormrepair_room_mailinfo);
		ListView postRows = post.findViewById(R.id.lv_postinfo_list);
		waitFor(() -> texts(postRows).equals("北区宿舍 | 广东省东莞市长安镇中泰工业园北区宿舍3栋收发室 | 523860"));
		// Tapping the address opens a popup whose copy icon is reached through the latest popup
		// window.
		postRows.getChildAt(0).findViewById(R.id.tv_postaddress).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.dorm_copy_icon).performClick();
		assertEquals("复制邮寄地址成功", ShadowToast.getTextOfLatestToast());
		// Only the address is copied; the postcode shown in the same row is left out.
		assertEquals("广东省东莞市长安镇中泰工业园北区宿舍3栋收发室",
				((ClipboardManager) post.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

		DormServiceHotLine hotline = open(hub, R.id.dormrepair_room_hotlineinfo);
		ListView phoneRows = hotline.findViewById(R.id.lv_dormhotline_list);
		waitFor(() -> texts(phoneRows).startsWith("宿舍管理中心 | 服务时间段：08:00-20:00 | 0769-85001234 | 维修值班室"));
		// Item 1 is the second hotline, the repair duty room.
		shadowOf(phoneRows).performItemClick(1);
		Intent dial = shadowOf(hotline).getNextStartedActivity();
		// ACTION_DIAL with a tel: URI opens the dialer with the number filled in, without placing
		// the call.
		assertEquals(Intent.ACTION_DIAL + " tel:0769-85005678", dial.getAction() + " " + dial.getData());
	}

	@Test
	public void szInfoScreensShowTheFactorysData() {
		SZDormRepairMain hub = openDorm("B2001", "pass88", "深圳宿舍报修");
		DormEstateInfo estates = open(hub, R.id.dormrepair_room_propertyinfo);
		waitFor(() -> texts(estates.findViewById(R.id.list_estate_info)).equals("龙华宿舍区 | 龙华物业管理处 | 龙华宿舍区B1栋一楼"));
		DormPlan plan = open(hub, R.id.dormrepair_room_planinfo);
		waitFor(() -> plan.planBitmap != null);
		// The Shenzhen plan still yields a bitmap while planBase64 stays empty.
		assertTrue(plan.planBase64.isEmpty());
		DormPostInfo post = open(hub, R.id.dormrepair_room_mailinfo);
		waitFor(() -> texts(post.findViewById(R.id.lv_postinfo_list)).equals("龙华宿舍区 | 广东省深圳市龙华区工业东路龙华宿舍区B2栋收发室 | 518109"));
		DormServiceHotLine hotline = open(hub, R.id.dormrepair_room_hotlineinfo);
		waitFor(() -> texts(hotline.findViewById(R.id.lv_dormhotline_list))
				.equals("龙华物业服务台 | 服务时间段：周一至周六——08:30-17:30 | 0755-28106688"));
	}

	/** Taps the dorm page's row and returns the screen it opens. */
	private static <T extends Activity> T open(Activity hub, int id) {
		// The screen started by the tap is built from its intent, so the caller gets it already
		// created and resumed.
		hub.findViewById(id).performClick();
		return next(hub);
	}
}
