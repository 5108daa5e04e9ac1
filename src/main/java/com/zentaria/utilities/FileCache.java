/*
 * Size-bounded file cache: each entry is a file in cacheDir named from its id, and a synchronized
 * map records each file with its last-touched time. put accounts for a newly written file,
 * evicting the entries with the smallest timestamps until the count and byte limits allow it,
 * while touchFile refreshes a file's timestamp on access. remove and clear delete files and adjust
 * the running size. The constructor starts a FileSizeCounter on its own thread, handing it this
 * cache.
 */
package com.zentaria.utilities;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class FileCache {
	protected File cacheDir;
	final CacheManager config;

	final long maxSize;
	final int maxCount;

	final Map entries;

	final AtomicLong totalSize;
	final AtomicInteger entryCount;

	private FileCache(final CacheManager configuration, final File cacheDir) {
		this.config = configuration;
		this.entries = Collections.synchronizedMap(new HashMap());
		this.cacheDir = cacheDir;
		// Byte limit compared against File.length() sums: 50,000,000.
		this.maxSize = 50 * 1000 * 1000;
		this.maxCount = Integer.MAX_VALUE;
		this.totalSize = new AtomicLong();
		this.entryCount = new AtomicInteger();

		new Thread(new FileSizeCounter(this)).start();
	}

	FileCache(final CacheManager configuration, final File cacheDir, final byte ignored) {
		this(configuration, cacheDir);
	}

	/**
	 * Deletes the entry with the smallest timestamp and returns its length, or 0 when there are no
	 * entries. If the delete fails, the entry stays and 0 is returned.
	 */
	final long evictEldest() {
		if (entries.isEmpty()) {
			return 0;
		} else {
			final Set set = entries.entrySet();
			File eldestFile = null;
			Long eldestAge = null;

			// A synchronizedMap must be locked by hand while iterating. The strict less-than keeps
			// the first of equal timestamps met, so ages 5, 3, 3 pick the first 3.
			synchronized (entries) {
				for (final Iterator iter = set.iterator(); iter.hasNext();) {
					final Entry entry = (Entry) iter.next();

					if (eldestFile == null) {
						eldestFile = (File) entry.getKey();
						eldestAge = (Long) entry.getValue();
					} else {
						final Long age = (Long) entry.getValue();
						if (age < eldestAge) {
							eldestFile = (File) entry.getKey();
							eldestAge = age;
						}
					}
				}
			}

			if (eldestFile == null) {
				return 0;
			}

			final long size = eldestFile.length();
			if (eldestFile.delete()) {
				entries.remove(eldestFile);
				return size;
			}
			return 0;
		}
	}

	final File touchFile(final String id) {
		final File file = getFile(id);
		final Long now = System.currentTimeMillis();

		file.setLastModified(now);
		entries.put(file, now);

		return file;
	}

	/**
	 * Registers a file, evicting the eldest entries until the count and size
	 * limits allow it.
	 */
	static void put(final FileCache cache, final File file) {
		int count = cache.entryCount.get();
		// With maxCount at Integer.MAX_VALUE this loop never runs, because an int count plus one
		// can't exceed it.
		while (count + 1 > cache.maxCount) {
			final long freed = cache.evictEldest();
			cache.totalSize.addAndGet(-freed);
			count = cache.entryCount.addAndGet(-1);
		}
		cache.entryCount.addAndGet(1);

		final long size = file.length();
		long currentSize = cache.totalSize.get();
		// E.g. totalSize 49,000,000 and a 2,000,000-byte file gives 51,000,000, so one entry is
		// evicted; if it freed 1,500,000, the check is 47,500,000 + 2,000,000 and the loop stops.
		while (currentSize + size > cache.maxSize) {
			final long freed = cache.evictEldest();
			// Nothing freed means an empty map or a failed delete, so stop and admit the file over
			// the limit.
			if (freed == 0) {
				break;
			}
			currentSize = cache.totalSize.addAndGet(-freed);
		}
		cache.totalSize.addAndGet(size);

		final Long now = System.currentTimeMillis();
		file.setLastModified(now);
		cache.entries.put(file, now);
	}

	final File getFile(final String id) {
		final String file = id + CacheManager.namespace;
		// The name is the decimal hashCode of id plus namespace; a negative hash gives a name
		// starting with a minus sign.
		return new File(cacheDir, file.hashCode() + "");
	}

	static boolean remove(final FileCache cache, final String id) {
		final File file = cache.getFile(id);
		final long size = file.length();
		if (!file.delete()) {
			return false;
		}
		// Size is subtracted only when the file was a tracked entry, so deleting an untracked file
		// leaves totalSize unchanged.
		if (cache.entries.remove(file) != null) {
			cache.totalSize.addAndGet(-size);
		}
		return true;
	}

	static void clear(final FileCache cache) {
		cache.entries.clear();
		cache.totalSize.set(0);
		// listFiles returns null when cacheDir is missing or not a directory; every file found is
		// deleted, tracked or not.
		final File[] files = cache.cacheDir.listFiles();
		if (files != null) {
			for (final File file : files) {
				file.delete();
			}
		}
	}
}
