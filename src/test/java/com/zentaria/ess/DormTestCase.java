package com.zentaria.ess;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zentaria.utilities.BitmapLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** Opens the dorm screens the way a user does: log in, then the dorm tile on the main screen. */
public abstract class DormTestCase extends EssTestCase {

	/**
	 * A phone with its storage mounted. The photo lists are statics that the screens empty when
	 * Android destroys them.
	 */
	@Before
	public void emptyPhotoLists() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AppState.items.clear();
		BitmapLoader.pendingPhotoPaths.clear();
		BitmapLoader.cachedBitmaps.clear();
		BitmapLoader.loadedCount = 0;
	}

	/** Logs in, taps the tile of this name and returns the dorm hub once its dorm info is shown. */
	protected <T extends Activity> T openDorm(String empNo, String password, String tile) {
		ESSActivity main = logIn(empNo, password);
		View tiles = main.findViewById(R.id.pager_function);
		waitFor(() -> texts(tiles).contains(tile));
		((View) withText(tiles, tile).getParent()).findViewById(R.id.img_func_icon).performClick();
		T hub = next(main);
		waitFor(() -> texts(hub.findViewById(R.id.dormrepair_mydorm_location)).length() > 0);
		return hub;
	}

	/** The shown dialog whose texts contain this text, or null. */
	protected static Dialog dialogWith(String text) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text)) {
				return dialog;
			}
		}
		return null;
	}

	/** Waits for a shown dialog with this text and returns it. */
	protected static Dialog waitForDialog(String text) {
		waitFor(() -> dialogWith(text) != null);
		return dialogWith(text);
	}

	/**
	 * Taps the view once the screen is ready for it (the hub's repair rows wait for the access
	 * check) and returns the intent of the screen it opens.
	 */
	protected static Intent tap(Activity screen, int id) {
		shadowOf(screen).clearNextStartedActivities();
		waitFor(() -> {
			screen.findViewById(id).performClick();
			return shadowOf(screen).peekNextStartedActivity() != null;
		});
		return shadowOf(screen).peekNextStartedActivity();
	}

	/** Like next, but hands back the controller so the screen can be stopped and restarted. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> ActivityController<T> nextController(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * The gallery round trip: the user picks "from file" in the photo menu, the gallery hands back
	 * a picture of this colour, and the screen comes back to the front.
	 */
	protected static <T extends Activity> void pickPhoto(ActivityController<T> screen, Consumer<T> openMenu, int color)
			throws IOException {
		T activity = screen.get();
		openMenu.accept(activity);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.selectphoto_fromfile).performClick();
		Intent gallery = shadowOf(activity).getNextStartedActivity();
		screen.pause().stop();
		File file = new File(activity.getExternalFilesDir(null), "photo" + Integer.toHexString(color) + ".png");
		Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		picture.eraseColor(color);
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Uri uri = Uri.parse("content://media/external/images/media/" + (color & 0xffff));
		Gallery.files.put(uri, file.getPath());
		Robolectric.setupContentProvider(Gallery.class, "media");
		shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(uri));
		screen.restart().resume();
	}

	/** The device's gallery: the file path of each picture it hands out. */
	public static final class Gallery extends ContentProvider {
		static final Map<Uri, String> files = new HashMap<Uri, String>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { "_data" });
			cursor.addRow(new Object[] { files.get(uri) });
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
