/*
 * Files repair requests on both variants through the request screen opened by requestScreen, which
 * keeps the ActivityController so pickPhoto can stop and restart the screen around the gallery
 * round trip. Each test checks the validation toasts, attaches a generated photo, submits, and
 * then reads the stored order from server.store before following the success dialog to the history
 * list. The photo test works on the shared BitmapLoader lists and ImageFileUtils.imageDirectory:
 * it deletes photos in PhotoActivity and checks that the grid, the pending paths and the files on
 * disk agree. DormTestCase clears those shared lists before each test.
 */
package com.zentaria.ess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.GridView;

import com.zentaria.utilities.BitmapLoader;
import com.zentaria.utilities.ImageFileUtils;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Filing a repair request, both variants, with photos. */
public class DormRequestTest extends DormTestCase {

	@Test
	public void sysRequestWithPhotoIsFiledAndShowsInHistory() throws Exception {
		DormRepairMain hub = openDorm("A1001", "abc123", "宿舍信息报修");
		// The controller is kept so the request screen can be paused and restarted like a real
		// screen behind the gallery.
		ActivityController<DormRepairRequestActivity> screen = requestScreen(hub);
		DormRepairRequestActivity request = screen.get();
		EditText location = request.findViewById(R.id.dormrepair_request_location);
		location.setText("3栋502阳台");
		request.findViewById(R.id.dormrepair_request_submit).performClick();
		// Submitting with a location but no urgency is refused with this toast.
		assertEquals("维修紧急度不能为空，请选择", ShadowToast.getTextOfLatestToast());
		EditText degree = request.findViewById(R.id.dormrepair_request_ugcDegree);
		// The urgency field fills in the default 一般 once a background reply arrives.
		waitFor(() -> degree.getText().toString().equals("一般"));
		assertEquals("灯管不亮", texts(request.findViewById(R.id.dormrepair_request_subChildCategory)));

		request.findViewById(R.id.dormrepair_request_helpbtn).performClick();
		waitFor(() -> request.ugcAlertPopup != null);
		// The help popup lists what each urgency level means.
		assertTrue(texts(request.ugcAlertPopup.getContentView()).contains("紧急：影响正常生活，2小时内上门;"));

		// The photo is a solid 40 by 30 PNG in this colour, handed back through the gallery
		// provider.
		pickPhoto(screen, DormRequestTest::openPhotoMenu, 0xff3366cc);
		GridView grid = request.findViewById(R.id.grd_request_photo);
		waitFor(() -> grid.getAdapter().getCount() == 1);

		EditText description = request.findViewById(R.id.dormrepair_request_desctxt);
		// The text is 40 characters long, which is over the limit.
		description.setText("宿舍灯管闪烁，开关后仍然不亮，已经持续三天，晚上无法看书学习，请尽快安排维修");
		// The field keeps the first 30 characters, counting the full-width commas.
		assertEquals("宿舍灯管闪烁，开关后仍然不亮，已经持续三天，晚上无法看书学习", description.getText().toString());
		assertEquals("最多只能输入30个字", ShadowToast.getTextOfLatestToast());
		location.setText("");
		// An empty location is refused even when every other field is filled.
		request.findViewById(R.id.dormrepair_request_submit).performClick();
		assertEquals("报修位置不能为空，请填写", ShadowToast.getTextOfLatestToast());

		location.setText("3栋502阳台");
		request.findViewById(R.id.dormrepair_request_submit).performClick();
		// The success dialog names the new order number, WX1008 in this fixture.
		waitForDialog("报修成功，单号WX1008").findViewById(R.id.dormrepair_submit_lookhistory).performClick();
		JSONObject order = server.store.find("repair", "LISTNO", "WX1008");
		// The stored order joins subcategory and item, stores the default urgency 一般 as HURRY 2,
		// and holds one image.
		assertEquals("灯具-灯管不亮 | 3栋502阳台 | 2 | 1", order.getString("TYPE_NAME") + " | " + order.getString("CHECKADDRESS")
				+ " | " + order.getString("HURRY") + " | " + order.getJSONArray("IMAGES").length());
		DormRepairHistoryList history = next(request);
		waitFor(() -> texts(history.findViewById(R.id.dormrepair_repairItem_listview)).contains("WX1008"));
		// The new order appears first in the history list.
		assertTrue(texts(history.findViewById(R.id.dormrepair_repairItem_listview))
				.startsWith("灯具-灯管不亮 | WX1008"));
	}

	@Test
	public void szRequestNeedsDescriptionAndIsFiled() throws Exception {
		SZDormRepairMain hub = openDorm("B2001", "pass88", "深圳宿舍报修");
		ActivityController<SZDormRepairRequestActivity> screen = requestScreen(hub);
		SZDormRepairRequestActivity request = screen.get();
		// The category and subcategory defaults arrive in the background on this variant.
		waitFor(() -> texts(request.findViewById(R.id.dormrepair_request_subcategory)).equals("灯具"));
		assertEquals("水电维修", texts(request.findViewById(R.id.dormrepair_request_category)));
		pickPhoto(screen, DormRequestTest::openPhotoMenu, 0xff22aa44);
		GridView grid = request.findViewById(R.id.grd_request_photo);
		waitFor(() -> grid.getAdapter().getCount() == 1);

		request.findViewById(R.id.dormrepair_request_submit).performClick();
		// This variant refuses an empty description, which the system variant's validation does
		// not test here.
		assertEquals("问题描述不能为空，请填写", ShadowToast.getTextOfLatestToast());
		((EditText) request.findViewById(R.id.dormrepair_request_desctxt)).setText("阳台灯不亮");
		request.findViewById(R.id.dormrepair_request_submit).performClick();
		waitForDialog("报修成功，单号WX1008").findViewById(R.id.dormrepair_submit_lookhistory).performClick();
		JSONObject order = server.store.find("repair", "LISTNO", "WX1008");
		// TYPE_NAME and SUBTYPENAME are stored separately here, while the history row joins them
		// with a dash.
		assertEquals("B2001 | 水电维修 | 灯具 | 1", order.getString("EMPNO") + " | " + order.getString("TYPE_NAME") + " | "
				+ order.getString("SUBTYPENAME") + " | " + order.getJSONArray("IMAGES").length());
		SZDormRepairHistoryList history = next(request);
		waitFor(() -> texts(history.findViewById(R.id.dormrepair_repairItem_listview)).startsWith("水电维修-灯具 | WX1008"));
	}

	@Test
	public void reviewedPhotoIsDeleted() throws Exception {
		ActivityController<DormRepairRequestActivity> screen = requestScreen(openDorm("A1001", "abc123", "宿舍信息报修"));
		DormRepairRequestActivity request = screen.get();
		GridView grid = request.findViewById(R.id.grd_request_photo);
		pickPhoto(screen, DormRequestTest::openPhotoMenu, 0xff3366cc);
		waitFor(() -> grid.getAdapter().getCount() == 1);
		shadowOf(grid).performItemClick(0);
		// Pausing and stopping the request screen mirrors Android while the photo viewer is in
		// front.
		screen.pause().stop();
		PhotoActivity only = next(request);
		only.findViewById(R.id.photo_bt_del).performClick();
		// Deleting the only photo closes the viewer at once.
		assertTrue(only.isFinishing());
		screen.restart().resume();
		// On its return the request screen drops the deleted photo from the grid.
		waitFor(() -> grid.getAdapter().getCount() == 0);
		// With no photos left, the image directory itself is gone.
		assertFalse(new File(ImageFileUtils.imageDirectory).exists());

		pickPhoto(screen, DormRequestTest::openPhotoMenu, 0xff3366cc);
		pickPhoto(screen, DormRequestTest::openPhotoMenu, 0xffcc3366);
		waitFor(() -> grid.getAdapter().getCount() == 2);
		// Item 1 is the second photo, the 0xffcc3366 one.
		shadowOf(grid).performItemClick(1);
		screen.pause().stop();
		PhotoActivity photos = next(request);
		photos.findViewById(R.id.photo_bt_del).performClick();
		// With one photo left, the viewer stays open until the confirm button is tapped.
		photos.findViewById(R.id.photo_bt_enter).performClick();
		assertTrue(photos.isFinishing());
		screen.restart().resume();
		waitFor(() -> grid.getAdapter().getCount() == 1);
		// The remaining pending path is the first photo's source PNG.
		assertTrue(((String) BitmapLoader.pendingPhotoPaths.get(0)).endsWith("photoff3366cc.png"));
		// The JPEG copy made for the kept photo remains, and the deleted photo's copy is removed.
		assertTrue(new File(ImageFileUtils.imageDirectory, "photoff3366cc.JPEG").exists());
		assertFalse(new File(ImageFileUtils.imageDirectory, "photoffcc3366.JPEG").exists());
	}

	/**
	 * Passed to pickPhoto as the step that opens the photo menu on the request screen.
	 */
	private static void openPhotoMenu(Activity request) {
		request.findViewById(R.id.dormrepair_request_takephotobtn).performClick();
	}

	/** Taps "request a repair" on the hub. */
	private static <T extends Activity> ActivityController<T> requestScreen(Activity hub) {
		// tap() waits out the hub's access check before the request screen can start.
		tap(hub, R.id.dormrepair_pairpage_request);
		return nextController(hub);
	}
}
