/*
 * Caches bitmaps in two tiers: an in-memory LRU bounded by total bitmap bytes, and files in the
 * given directory named by a hash of the url. Lookups try memory, then disk, and put any decoded
 * disk hit back into memory. Stores go to memory at once and to disk on a background task.
 */
package com.duowan.ark.ui;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.duowan.ark.util.BitmapUtils;
import com.duowan.ark.util.IOUtils;
import com.duowan.ark.util.ThreadUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class BitmapCache implements ImageLoader.ImageCache {

    /**
     * Counted in bytes through sizeOf, so a 1024x1024 ARGB_8888 bitmap at 4 bytes per pixel takes
     * 4 MiB, and only two such bitmaps fit before eviction starts.
     */
    private static final int DEFAULT_CACHE_BYTES = 8 * 1024 * 1024;
    private static final String PATH = "bitmap";

    private File mCacheDir;
    private LruCache<String, Bitmap> mMemoryCache;

    public BitmapCache(File cacheDir) {
        mCacheDir = cacheDir;
        mMemoryCache = new LruCache<String, Bitmap>(DEFAULT_CACHE_BYTES) {
            /**
             * Measure item size in bytes rather than units which is more
             * practical for a bitmap cache
             */
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount();
            }
        };
    }


    @Override
    public Bitmap getBitmap(final String url) {
        String key = getKey(url);
        Bitmap bitmap = mMemoryCache.get(key);
        // The file check avoids a disk read on a miss; a null return means neither tier holds this
        // url.
        if (null == bitmap && null != IOUtils.getFile(mCacheDir, key, PATH)) {
            bitmap = BitmapUtils.bytesToBitmap(IOUtils.readBytes(mCacheDir, key, PATH));
            if (null != bitmap) {
                mMemoryCache.put(key, bitmap);
            }
        }

        return bitmap;
    }

    @Override
    public void putBitmap(final String url, final Bitmap bitmap) {
        if (null != bitmap) {
            final String key = getKey(url);
            mMemoryCache.put(key, bitmap);
            // The disk write runs later, so if the entry is evicted from memory before the file
            // exists, a lookup in between misses both tiers.
            ThreadUtils.runAsync(new Runnable() {
                @Override
                public void run() {
                    IOUtils.writeBytes(mCacheDir, key, BitmapUtils.bitmapToBytes(bitmap, false), PATH);
                }
            });
        }
    }

    private String getKey(String url) {
        // The key is the SHA-256 of the url in hex; a null url throws.
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(url.getBytes("UTF-8"));
            // Signum 1 keeps the value non-negative; leading zero digits are dropped, so keys can
            // be shorter than 64 characters.
            return new BigInteger(1, digest).toString(16);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

}
