package com.duowan.kiwi.barrage.cache;

import android.graphics.Bitmap;
import android.os.Build;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class CacheObject {

    private static final Bitmap.Config RGB_CONFIG = Bitmap.Config.ARGB_4444;

    /**
     * Claim flag: 1 means free, 2 means a caller is drawing into or recycling the bitmap. Take it
     * with compareAndSet(1, 2) and set it back to 1 when done.
     */
    public final AtomicInteger mLock = new AtomicInteger(1);

    protected final Bitmap mBitmap;

    protected final int mSize;

    public CacheObject(int width, int height) {
        mBitmap = createBitmap(width, height, RGB_CONFIG);

        // The LRU weight counts 4 bytes per pixel whatever the config, so a 100x20 shell weighs
        // 8000.
        mSize = width * height * 4;
    }

    public CacheObject(Bitmap bitmap) {
        mBitmap = bitmap;

        // getAllocationByteCount exists only from KITKAT; earlier releases fall back to
        // getByteCount.
        if(Build.VERSION.SDK_INT< Build.VERSION_CODES.KITKAT){
            mSize=bitmap.getByteCount();
        }else{
            mSize=bitmap.getAllocationByteCount();
        }
    }

    private static Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        boolean hasAlpha = false;
        if (config == Bitmap.Config.ARGB_4444 || config == Bitmap.Config.ARGB_8888) {
            hasAlpha = true;
        }

        return createBitmap(width, height, config, hasAlpha);
    }

    /**
     * Static synchronized, so bitmap allocation is serialized across all instances.
     */
    private synchronized static Bitmap createBitmap(int x, int y, Bitmap.Config config, boolean hasAlpha) {
        return Bitmap.createBitmap(x, y, config);
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    protected int getSize() {
        return mSize;
    }

    public abstract void afterUpdate();

    public abstract static class Factory<CACHE extends CacheObject> {

        public abstract CACHE create(int width, int height);

        public abstract CACHE create(Bitmap bitmap);
    }
}
