/*
 * Stores bitmaps as PNG files in one directory, each named by the MD5 of its key. An
 * access-ordered LinkedHashMap indexes the files, and cacheByteSize sums their lengths. After each
 * new write, entries are deleted from the least recently used end until the total fits the limit.
 * Files already in the directory are indexed when the cache opens, and get indexes a file it finds
 * on disk but not in the map.
 */
package com.xf.lygr.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 图片磁盘缓存，超过最大容量时删除最久未用的文件
 */
public class DiskLruCache {

	private final File mCacheDir;

	private final long maxCacheByteSize;

	/**
	 * Sum of the file lengths of indexed entries, raised by the private put and lowered on
	 * eviction.
	 */
	private long cacheByteSize = 0;

	// 文件名（key 的 MD5） -> 缓存文件，按访问顺序排列
	private final LinkedHashMap<String, File> mLinkedHashMap = new LinkedHashMap<String, File>(32, 0.75f, true);

	private DiskLruCache(File cacheDir, long maxByteSize) {
		mCacheDir = cacheDir;
		maxCacheByteSize = maxByteSize;
		// 以前留下的缓存文件也计入容量
		for (File file : cacheDir.listFiles()) {
			put(file.getName(), file);
		}
	}

	/**
	 * 打开缓存目录，不可写时返回null
	 */
	public static DiskLruCache openCache(Context context, File cacheDir, long maxByteSize) {
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		// Returns null when the directory can't be created or isn't writable, so callers must
		// check.
		if (cacheDir.isDirectory() && cacheDir.canWrite()) {
			return new DiskLruCache(cacheDir, maxByteSize);
		}
		return null;
	}

	/**
	 * 缓存目录，优先用SD卡
	 */
	public static File getDiskCacheDir(Context context, String uniqueName) {
		File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
		return new File(dir, uniqueName);
	}

	public synchronized Bitmap get(String key) {
		String name = MD5.Md5(key);
		File file = mLinkedHashMap.get(name);
		if (file == null) {
			file = new File(mCacheDir, name);
			if (!file.exists()) {
				return null;
			}
			put(name, file);
		}
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}

	public synchronized void put(String key, Bitmap bitmap) {
		String name = MD5.Md5(key);
		if (mLinkedHashMap.get(name) != null) {
			return;
		}
		File file = new File(mCacheDir, name);
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		put(name, file);
		// 超出容量，删除最久未用的
		Iterator<Map.Entry<String, File>> it = mLinkedHashMap.entrySet().iterator();
		// Example with a 100-byte limit: entries A (40) and B (50) plus a new C (30) make 120, so
		// A is deleted to reach 80; a new file larger than the limit on its own is deleted too.
		while (cacheByteSize > maxCacheByteSize && it.hasNext()) {
			File eldest = it.next().getValue();
			cacheByteSize -= eldest.length();
			eldest.delete();
			it.remove();
		}
	}

	private void put(String key, File file) {
		mLinkedHashMap.put(key, file);
		cacheByteSize += file.length();
	}
}
