/*
 * Watches a path for writes, moves in, creations and deletions, and when the changed entry is
 * gesture.key it sets AppServices.lockPatternExists to whether AppServices.lockFile is non-empty.
 */
package com.zentaria.utilities;

import android.os.FileObserver;
import android.util.Log;

final class LockPatternFileObserver extends FileObserver {
	public LockPatternFileObserver(final String path) {
		super(path, FileObserver.CLOSE_WRITE | FileObserver.MOVED_TO
				| FileObserver.CREATE | FileObserver.DELETE);
	}

	@Override
	public final void onEvent(final int event, final String path) {
		Log.d("LockPatternUtils", "file path" + path);
		if ("gesture.key".equals(path)) {
			Log.d("LockPatternUtils", "lock pattern file changed");
			// A deleted file has length 0, so a deletion sets the flag false.
			AppServices.lockPatternExists
					.set(AppServices.lockFile.length() > 0);
		}
	}
}
