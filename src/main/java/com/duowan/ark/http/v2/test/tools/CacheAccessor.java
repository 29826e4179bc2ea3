/*
 * Stores objects as Gson JSON text in files and reads them back into a requested class. write,
 * read and isCacheExist all build the file path the same way, so a key written by write can be
 * checked or read later. Empty keys, missing files and directories all count as absent.
 */
package com.duowan.ark.http.v2.test.tools;

import com.duowan.ark.util.KLog;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;

public class CacheAccessor {
	private static final Gson JSON_PARSER = new Gson();
	private String mCachePath;

	public CacheAccessor(String cachePath) {
		mCachePath = cachePath;
	}
	
	public boolean isCacheExist(String cacheKey) {
		if (isTextEmpty(cacheKey)) return false;
		
		// The key is appended with no separator, so a cachePath of "cache/" and key "user" gives
		// "cache/user"; the path needs its own trailing separator.
		File f = new File(mCachePath + cacheKey);
		return f.exists() && !f.isDirectory();
	}
	
	private static boolean isTextEmpty(String text) {
		return (text == null || text.length() == 0);
	}

	public void write(String cacheKey, Object object) {
		if (isTextEmpty(cacheKey) || object == null) return;

		String jsonStr = JSON_PARSER.toJson(object);
		if(jsonStr!= null ) {
			byte[] data = jsonStr.getBytes();
			File f = new File(mCachePath + cacheKey);
			// Any old entry is removed before the new file is created. Write failures only print a
			// stack trace, so the caller gets no signal.
			f.delete();
			try {
				f.createNewFile();
				OutputStream os = new FileOutputStream(f);
				os.write(data);
				os.flush();
				os.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Read data from cache.
	 * @param cacheKey Cache item key.
	 * @return the cached object.
	 */
	public <T> T read(String cacheKey, Class<T> typeOfT) {
		if (isTextEmpty(cacheKey)) return null;

		File f = new File(mCachePath + cacheKey);

		if (!f.exists() || f.isDirectory()) return null;
		
		StringBuilder stringBuilder = new StringBuilder();
		try {
			Reader reader = new InputStreamReader(new FileInputStream(f));
			int tempChar;
			while ((tempChar = reader.read()) != -1) {
				if(((char) tempChar) != '\r') {
					stringBuilder.append((char) tempChar);
				}
			}
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		T result = null;
		try {
			// A parse failure is logged and yields null, the same result as a missing entry.
			result = JSON_PARSER.fromJson(stringBuilder.toString(), typeOfT);
		} catch (Exception e) {
			KLog.info("gson parse error, " + e.getMessage() + e.getClass() + "json str=" + stringBuilder.toString());
			e.printStackTrace();
		}
		return result;
	}

}
