package ryxq;

import android.graphics.Color;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * A channel prop (gift) as the props list describes it: its id and order, its three values, the
 * level ranges its primary and secondary pictures stand for, and where its pictures come from.
 */
public class Prop implements PropItem, common.PropItem {
    public int id;
    public String name;
    public int sortOrder;
    public float firstValue;
    public float secondValue;
    public float thirdValue;
    public String url;
    public int bannerNickColor = Color.WHITE;
    public int bannerCountColor = Color.WHITE;
    public int bannerTextColor = Color.WHITE;
    public int marqueeTextColor = Color.WHITE;
    public Pair<Integer, Integer> primaryRange;
    public List<Pair<Integer, Integer>> primaryRanges = new ArrayList<Pair<Integer, Integer>>();
    public List<Pair<Integer, Integer>> secondaryRanges = new ArrayList<Pair<Integer, Integer>>();

    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getBannerNickColor() {
        return bannerNickColor;
    }

    @Override
    public int getBannerCountColor() {
        return bannerCountColor;
    }

    @Override
    public int getBannerTextColor() {
        return bannerTextColor;
    }

    @Override
    public int getMarqueeTextColor() {
        return marqueeTextColor;
    }

    /** Every prop of the active list is offered to every user. */
    @Override
    public boolean isAvailable(int uid) {
        return true;
    }

    /** The Y coin price (first value), -1 when the prop has none. */
    @Override
    public float getYbPrice() {
        return firstValue;
    }

    @Override
    public float getGreenBeanPrice() {
        return secondValue;
    }

    @Override
    public float getWhiteBeanPrice() {
        return thirdValue;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public float getFirstValue() {
        return firstValue;
    }

    public float getSecondValue() {
        return secondValue;
    }

    public float getThirdValue() {
        return thirdValue;
    }

    public String getUrl() {
        return url;
    }

    public Pair<Integer, Integer> getPrimaryRange() {
        return primaryRange;
    }

    public List<Pair<Integer, Integer>> getPrimaryRanges() {
        return primaryRanges;
    }

    public List<Pair<Integer, Integer>> getSecondaryRanges() {
        return secondaryRanges;
    }
}
