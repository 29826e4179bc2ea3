package com.duowan.kiwi.barrage.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.duowan.ark.util.KLog;
import com.duowan.kiwi.barrage.BarrageView;

import java.util.LinkedList;
import java.util.List;

public final class ShellCache {

    public static final ShellCache INSTANCE = new ShellCache();
    /**
     * Each cache is capped at 10 MiB, weighed by CacheObject.getSize.
     */
    private static final int CacheSize = 10 * 1024 * 1024;
    private static final float Fuzzy = 2.0f;
    private static final float INIT_KEY_VALUE = 10.0f;
    private static FuzzyCache mVertical = null;
    private static FuzzyCache mHorizontal = null;
    private CacheObject.Factory mCacheFactory = BarrageView.CACHE_FACTORY;

    public void updateFactory(CacheObject.Factory factory) {
        // Only a different factory class resets the caches. This drops objects made by the old
        // factory. It locks the same monitor as createCacheObject.
        if (factory.getClass() != mCacheFactory.getClass()) {
            synchronized (CacheObject.Factory.class) {
                mCacheFactory = factory;
                if (mVertical != null) {
                    mVertical.reset();
                }
                if (mHorizontal != null) {
                    mHorizontal.reset();
                }
            }
        }
    }

    public CacheObject getVertical(int width, int height) {

        if (mVertical == null) {
            mVertical = new FuzzyCache(CacheSize, Fuzzy) {

                @Override
                protected CacheObject createCacheObject(int width, int height, int key) {
                    synchronized (CacheObject.Factory.class) {
                        // Vertical shells are bucketed by height, so the bucket key replaces the
                        // height.
                        return mCacheFactory.create(width, key);
                    }
                }
            };
        }

        return mVertical.get(width, height, height);
    }

    public CacheObject getHorizontal(int width, int height) {

        if (mHorizontal == null) {
            mHorizontal = new FuzzyCache(CacheSize, Fuzzy) {

                @Override
                protected CacheObject createCacheObject(int width, int height, int key) {
                    synchronized (CacheObject.Factory.class) {
                        // Horizontal shells are bucketed by width.
                        return mCacheFactory.create(key, height);
                    }
                }
            };
        }

        return mHorizontal.get(width, height, width);
    }

    public CacheObject getBitmap(Bitmap bitmap) {
        // Wraps the given bitmap without adding it to either cache.
        return mCacheFactory == null ? null : mCacheFactory.create(bitmap);
    }

    private abstract class FuzzyCache {

        protected final LruCache<Integer, CacheObject> mCache;

        protected float mFuzzy = 1;

        protected List<Integer> mKeys = null;

        public FuzzyCache(int size, float fuzzy) {
            mFuzzy = fuzzy;
            mKeys = new LinkedList<>();

            mCache = new LruCache<Integer, CacheObject>(size) {
                @Override
                protected int sizeOf(Integer key, CacheObject object) {
                    return object.getSize();
                }

                @Override
                protected void entryRemoved(boolean evicted, Integer key, CacheObject oldValue,
                        CacheObject newValue) {
                    synchronized (FuzzyCache.this.mCache) {
                        // Keeps mKeys in step with the entries the LRU still holds.
                        FuzzyCache.this.mKeys.remove(key);
                    }
                    // 仅在未被占用时回收
                    if (oldValue != null && oldValue.mBitmap != null && oldValue.mLock.compareAndSet(1, 2)) {
                        oldValue.mBitmap.recycle();
                        oldValue.mLock.set(1);
                    }
                }
            };
        }

        public void reset() {
            synchronized (mCache) {
                mKeys.clear();
            }
            // Eviction runs entryRemoved, so free bitmaps are recycled here too.
            mCache.evictAll();
        }

        public CacheObject get(int width, int height, int key) {
            CacheObject object = null;
            // -1 is never a bucket key (keys start at 10), so no match yields null below.
            Integer oldKey = -1;
            synchronized ((mCache)) {
                for (Integer k : mKeys) {
                    // Takes the first key, in insertion order, that is at least key and at most
                    // key + key/mFuzzy. With fuzzy 2, key 40 accepts 40 to 60.
                    if (k >= key && k - key <= key / mFuzzy) {
                        oldKey = k;
                        break;
                    }
                }
            }

            object = mCache.get(oldKey);

            if (object == null) {
                object = cacheObject(width, height, key);
            } else if (object.mBitmap.isRecycled()) {
                KLog.debug("[Barrage]cache",
                        "new cacheObject, object.mBitmap.isRecycled");
                mCache.remove(oldKey);
                object = cacheObject(width, height, key);
            }

            return object;
        }

        protected CacheObject cacheObject(int width, int height, int key) {
            float finalValue = INIT_KEY_VALUE;
            // Round up along 10, 15, 22.5, 33.75, 50.625 (factor 1.5). Key 40 becomes bucket 50.
            while(finalValue < key){
                finalValue *= 1/mFuzzy + 1;
            }
            int finalKey = (int) finalValue;
            KLog.debug("[Barrage]cache",
                    "new cacheObject, key:%d, finalKey:%d", key, finalKey);
            CacheObject cacheObject = createCacheObject(width, height, finalKey);
            // put may evict other buckets. Their keys are removed under the lock before this key
            // is added.
            mCache.put(finalKey, cacheObject);
            synchronized (mCache) {
                mKeys.add(finalKey);
            }
            return cacheObject;
        }

        protected abstract CacheObject createCacheObject(int width, int height,
                int key);
    }
}
