/*
 * Scans the cache directory, recording each file's last-modified time in owner.entries and storing
 * the summed size and file count in the owner's counters.
 */
package com.zentaria.utilities;

import java.io.File;

/**
 *
 * 统计缓存目录当前大小
 *
 */
final class FileSizeCounter implements Runnable {

	final FileCache owner;

	FileSizeCounter(FileCache fileCache) {
		this.owner = fileCache;
	}

	@Override
	public final void run() {

		int size = 0;
		int count = 0;
		File[] files = owner.cacheDir.listFiles();

		// listFiles returns null for a missing or unreadable directory, and the counters then stay
		// unchanged.
		if (files != null) {
            for (File file : files) {
                size = (int) (size + file.length());
                count += 1;
                owner.entries.put(file, Long.valueOf(file.lastModified()));
            }

            owner.totalSize.set(size);
            owner.entryCount.set(count);
        }

	}

}
