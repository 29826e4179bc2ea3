/*
 * Process-wide store of the active props and their images. Props live in a list kept in descending
 * sort order with one entry per id. Each listed prop has a primary and a secondary bitmap cached
 * by id, because addProp lists a prop only after both images load. Lookups scan that list by id,
 * and values, banner nine-patches and image-span text are derived from the found prop and the
 * caches. The methods that read or change the list or caches directly are synchronized on the
 * instance.
 */
package com.duowan.biz.props;

import android.graphics.Bitmap;
import android.graphics.drawable.NinePatchDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.LruCache;
import android.util.Pair;
import com.duowan.biz.GameApp;


import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import ryxq.AppLogger;
import ryxq.Prop;
import ryxq.PropsInfo;
import ryxq.UserInfoProvider;

public class PropsMgr {
    private static final String TAG = "PropsMgr";
    private static PropsMgr instance = null;
    private List<Prop> props = null;

    /**
     * Both caches are keyed by prop id; the second holds the secondary image that buildSpannable
     * uses when asked for it.
     */
    private LruCache<Integer, Bitmap> bitmapCache = null;
    private LruCache<Integer, Bitmap> secondBitmapCache = null;

    public static final float INVALID_VALUE = -1.0f;
    public static final int VALUE_KIND_FIRST = 0;
    public static final int VALUE_KIND_SECOND = 1;
    public static final int VALUE_KIND_THIRD = 2;

    private static final int CACHE_SIZE_BYTES = 1024 * 1024;

    private PropsMgr() {
        props = new UniqueDESCList<Prop>();
        bitmapCache = new LruCache<Integer, Bitmap>(CACHE_SIZE_BYTES);
        secondBitmapCache = new LruCache<Integer, Bitmap>(CACHE_SIZE_BYTES);
    }

    /**
     * Lazily creates the single instance; the second null check inside the lock keeps two racing
     * threads from each building one.
     */
    public static PropsMgr getInstance() {
        if (null == instance) {
            synchronized (PropsMgr.class) {
                if (null == instance) {
                    instance = new PropsMgr();
                }
            }
        }
        return instance;
    }

    public synchronized void clear() {
        props.clear();
    }

    /**
     * A prop is listed only when the props directory exists and both its primary and secondary
     * images load. Otherwise it is skipped silently, leaving the list and both caches unchanged.
     */
    public synchronized void addProp(Prop prop) {
        String propsDir = UserInfoProvider.getPropsDir();
        if (null != propsDir) {
            Bitmap img = UserInfoProvider.loadImage(propsDir, prop);
            if (null != img) {
                Bitmap imgSecond = UserInfoProvider.loadImageSecondary(propsDir, prop);
                if (null != imgSecond) {
                    bitmapCache.put(prop.getId(), img);
                    secondBitmapCache.put(prop.getId(), imgSecond);
                    props.add(prop);
                }
            }
        }
    }

    /**
     * Returns the internal list itself, so callers see later clear and add calls.
     */
    public synchronized List<Prop> getProps() {
        return props;
    }

    public synchronized boolean hasProps() {
        return null != props && !props.isEmpty();
    }

    /**
     * Unknown ids give INVALID_VALUE. Kinds 0 and 1 pick the first and second value, and any other
     * kind, not just 2, falls through to the third.
     */
    public synchronized float getValue(int id, int valueKind) {
        Prop prop = requireProp(id);
        if (null == prop) {
            return INVALID_VALUE;
        }

        float value = INVALID_VALUE;
        if (VALUE_KIND_FIRST == valueKind) {
            value = prop.getFirstValue();
        } else if (VALUE_KIND_SECOND == valueKind) {
            value = prop.getSecondValue();
        } else {
            value = prop.getThirdValue();
        }

        return value;
    }

    /**
     * The price of a prop in a currency: 0 Y coins, 1 green beans, 2 white beans (getValue's kinds).
     */
    public float getPrice(int id, int kind) {
        return getValue(id, kind);
    }

    public PropsInfo getPropsInfo(int id) {
        return findProp(id);
    }

    public Prop getProp(int id) {
        return findProp(id);
    }

    public Bitmap getPropBitmap(int id) {
        return getBitmap(id);
    }

    public Bitmap getIcon(int id) {
        return getBitmap(id);
    }

    /** The banner background of a prop sent count times (getDrawable's level ranges). */
    public NinePatchDrawable getBannerBackground(int id, int count) {
        return getDrawable(id, count);
    }

    public SpannableString getPropIconSpan(int id, int repeatCount, boolean isSecondary, int destWidth, int destHeight) {
        return buildSpannable(id, repeatCount, isSecondary, destWidth, destHeight);
    }

    public SpannableString getPropSpannable(int id, int repeatCount, boolean isSecondary, int destWidth, int destHeight) {
        return buildSpannable(id, repeatCount, isSecondary, destWidth, destHeight);
    }

    public synchronized Prop findProp(int id) {
        Prop prop = null;
        for (Prop e : props) {
            if (e.getId() == id) {
                prop = e;
                break;
            }
        }

        return prop;
    }

    /**
     * Same as findProp but logs an error when the id is absent; it still returns null then.
     */
    public synchronized Prop requireProp(int id) {
        Prop prop = findProp(id);
        if (null == prop) {
            AppLogger.error(TAG, "get prop must not be null " + id);
        }

        return prop;
    }

    /**
     * The level is matched against primary ranges first and only then against secondary ones, and
     * the start of the first matching range names the nine-patch. Example: primary ranges (1,9)
     * and (10,99) with level 15 load the primary nine-patch named "10". A level in no range of
     * either kind returns null.
     */
    public synchronized NinePatchDrawable getDrawable(int id, int level) {
        String propsDir = UserInfoProvider.getPropsDir();
        if (null == propsDir) {
            return null;
        }

        Prop prop = findProp(id);
        if (null == prop) {
            return null;
        }

        boolean isPrimary = true;
        int startValue = findPrimaryRangeStart(prop, level);
        if (-1 == startValue) {
            startValue = findSecondaryRangeStart(prop, level);
            isPrimary = false;
        }

        NinePatchDrawable d = null;
        if (-1 != startValue) {
            d = UserInfoProvider.loadNinePatch(propsDir, prop, isPrimary, String.valueOf(startValue));
        }

        return d;
    }

    public synchronized Bitmap getBitmap(int id) {
        return bitmapCache.get(id);
    }

    /**
     * Builds text made of the id repeated repeatCount times and covers each copy with an image
     * span. Example: id 12 with repeatCount 3 gives "121212", with spans over 0-2, 2-4 and 4-6. A
     * copy whose bitmap is missing stays as plain digits, and a count of zero or less gives empty
     * text.
     */
    public synchronized SpannableString buildSpannable(int id, int repeatCount, boolean isSecondary, int destWidth, int destHeight) {
        if (-1 == id) {
            return new SpannableString("");
        }

        String idStr = String.valueOf(id);
        String prefix = "";
        for (int i = 0; i < repeatCount; i++) {
            prefix += idStr;
        }

        SpannableString spanString = new SpannableString(prefix);
        int label = 0;
        int index = idStr.length();
        for (int i = 0; i < repeatCount; i++) {
            ImageSpan span = isSecondary
                    ? createImageSpan(secondBitmapCache.get(id), 0, destWidth, destHeight)
                    : createImageSpan(bitmapCache.get(id), 0, destWidth, destHeight);
            if (null != span) {
                spanString.setSpan(span, label, index, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            label = index;
            index += idStr.length();
        }

        return spanString;
    }

    public boolean hasSecondaryRange(Prop prop, int level) {
        return -1 != findSecondaryRangeStart(prop, level);
    }

    /**
     * Checks only the single range from getPrimaryRange, not the list that hasPrimaryRange uses;
     * both ends are inclusive.
     */
    public boolean inPrimaryRange(Prop prop, int level) {
        Pair<Integer, Integer> range = prop.getPrimaryRange();
        return range != null && range.first <= level && range.second >= level;
    }

    public boolean hasPrimaryRange(Prop prop, int level) {
        return -1 != findPrimaryRangeStart(prop, level);
    }

    /**
     * Returns the start of the first listed range containing level, with both ends inclusive, or
     * -1 when nothing matches or there are no ranges. List order decides which range wins when
     * ranges overlap.
     */
    private int findPrimaryRangeStart(Prop prop, int level) {
        List<Pair<Integer, Integer>> ranges = prop.getPrimaryRanges();
        if (null == ranges || ranges.isEmpty()) {
            return -1;
        }

        Iterator<Pair<Integer,Integer>> it = ranges.iterator();
        while (it.hasNext()) {
            Pair<Integer, Integer> range = it.next();
            if (range.first <= level && range.second >= level) {
                return range.first;
            }
        }

        return -1;
    }

    private int findSecondaryRangeStart(Prop prop, int level) {
        List<Pair<Integer, Integer>> ranges = prop.getSecondaryRanges();
        if (null == ranges || ranges.isEmpty()) {
            return -1;
        }

        Iterator<Pair<Integer,Integer>> it = ranges.iterator();
        while (it.hasNext()) {
            Pair<Integer, Integer> range = it.next();
            if (range.first <= level && range.second >= level) {
                return range.first;
            }
        }

        return -1;
    }
    /**
     * Scaling happens only when both target sizes differ from -1; a null bitmap yields no span.
     */
    private ImageSpan createImageSpan(Bitmap bitmap, int verticalAlignment, int destWidth, int destHeight) {
        if (-1 != destWidth && -1 != destHeight) {
            bitmap = scaleBitmap(bitmap, destWidth, destHeight);
        }

        return null == bitmap
                ? null
                : new ImageSpan(GameApp.gContext, bitmap, verticalAlignment);
    }

    private Bitmap scaleBitmap(Bitmap bitmap, int destWidth, int destHeight) {
        return null == bitmap
                ? bitmap
                : Bitmap.createScaledBitmap(bitmap, destWidth, destHeight, false);
    }
    /**
     * Keeps props in descending sortOrder; adding a prop whose id is already present replaces the old entry.
     */
    class UniqueDESCList<E extends Prop> extends LinkedList {
        private UniqueDESCList() {}

        @Override
        public boolean add(Object object) {
            return insertUnique((E) object);
        }

        /**
         * One pass finds the position just after the last element with a strictly higher sort
         * order, and the index of any entry with the same id. The new prop is inserted first, so
         * it lands ahead of existing props with an equal sort order. Example: [A(id 1, order 5),
         * B(id 2, order 3)] plus C(id 2, order 4) gives insertPos 1 and removePos 1. After
         * inserting, the list is [A, C, B], removePos shifts to 2, and removing B leaves [A, C].
         */
        public boolean insertUnique(E object) {
            int insertPos = 0;
            int removePos = -1;
            int index = 0;
            for (Prop e : (Collection<Prop>)this) {
                if (e.getId() == object.getId()) {
                    removePos = index;
                }

                if (e.getSortOrder() > object.getSortOrder()) {
                    insertPos = index + 1;
                }

                ++index;
            }

            super.add(insertPos, object);

            if (-1 != removePos) {
                /**
                 * if the new item position before the remove one, the remove position increase.
                 */
                if (removePos >= insertPos) {
                    ++removePos;
                }

                // Removes by index, because removePos is a primitive int.
                remove(removePos);
            }

            return true;
        }
    }

}
