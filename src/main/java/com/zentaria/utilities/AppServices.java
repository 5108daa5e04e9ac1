package com.zentaria.utilities;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * App-wide services, created once by App.onCreate. It keeps the gesture lock pattern in the
 * private file "gesture.key" (as a SHA-1 hash of the cells, never the cells themselves) and tells
 * whether one is saved. A LockPatternFileObserver keeps that answer in step with the file.
 */
public final class AppServices {
	private static final String TAG = "LockPatternUtils";
	private static final String LOCK_PATTERN_FILE = "gesture.key";

	static File lockFile;
	static final AtomicBoolean lockPatternExists = new AtomicBoolean(false);
	// One observer for the process (each holds an inotify instance), held here so it is not
	// collected while the app runs.
	private static LockPatternFileObserver fileObserver;

	public AppServices(Context context) {
		File dir = context.getFilesDir();
		lockFile = new File(dir, LOCK_PATTERN_FILE);
		lockPatternExists.set(lockFile.length() > 0);
		if (fileObserver == null) {
			fileObserver = new LockPatternFileObserver(dir.getAbsolutePath());
			fileObserver.startWatching();
		}
	}

	/**
	 * True while a gesture pattern is saved.
	 */
	public static boolean hasLockPattern() {
		return lockPatternExists.get();
	}

	/**
	 * Replaces the saved pattern with this one (a List of LockPatternView.Cell).
	 */
	public void saveLockPattern(List pattern) {
		byte[] hash = patternToHash(pattern);
		try {
			FileOutputStream out = new FileOutputStream(lockFile);
			try {
				out.write(hash);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			Log.e(TAG, "Unable to save lock pattern to " + lockFile, e);
		}
		lockPatternExists.set(lockFile.length() > 0);
	}

	/**
	 * True when the pattern matches the saved one. With no pattern saved nothing matches.
	 */
	public boolean checkPattern(List pattern) {
		if (pattern == null || !lockFile.exists())
			return false;
		try {
			byte[] stored = new byte[(int) lockFile.length()];
			FileInputStream in = new FileInputStream(lockFile);
			try {
				int read = 0;
				while (read < stored.length) {
					int n = in.read(stored, read, stored.length - read);
					if (n < 0)
						break;
					read += n;
				}
			} finally {
				in.close();
			}
			return stored.length > 0 && MessageDigest.isEqual(stored, patternToHash(pattern));
		} catch (IOException e) {
			Log.e(TAG, "Unable to read lock pattern from " + lockFile, e);
			return false;
		}
	}

	private static byte[] patternToHash(List pattern) {
		byte[] cells = LockPatternView.patternToBytes(pattern);
		try {
			return MessageDigest.getInstance("SHA-1").digest(cells);
		} catch (NoSuchAlgorithmException e) {
			// Every Android runtime ships SHA-1.
			throw new IllegalStateException(e);
		}
	}
}
