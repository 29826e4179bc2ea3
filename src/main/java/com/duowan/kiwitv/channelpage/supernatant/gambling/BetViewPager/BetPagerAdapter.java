/*
 * Supplies a ViewPager with BetView pages that already exist, all kept in one list. Each change to
 * that list calls notifyDataSetChanged, so the pager asks again for the count and positions. The
 * pages are the views themselves: instantiateItem adds the list's view to the container and
 * returns that same view, and isViewFromObject compares by identity.
 */
package com.duowan.kiwitv.channelpage.supernatant.gambling.BetViewPager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.kiwitv.channelpage.supernatant.gambling.BetView;

import java.util.ArrayList;
import java.util.List;

public class BetPagerAdapter extends PagerAdapter {
    protected List<BetView> views = new ArrayList<BetView>();

    /**
     * Returns null instead of throwing when the position is past the end, e.g. position 3 in a
     * list of 3 views.
     */
    public BetView getBetView(int position) {
        return (views.size() <= position) ? null : views.get(position);
    }

    public void addBetView(BetView betView) {
        views.add(betView);
        notifyDataSetChanged();
    }

    public void clearBetViews() {
        views.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes only the first view whose gambling id matches. The break right after the remove
     * stops the for-each loop from carrying on over a list it has just changed.
     */
    public void removeBetView(int gamblingId) {
        for (BetView betView : views) {
            if (betView.getGamblingId() == gamblingId) {
                views.remove(betView);
                notifyDataSetChanged();
                break;
            }
        }
    }

    public void clearAllSelections() {
        for (BetView betView : views) {
            betView.clearSelectedVs();
        }
    }

    public boolean isEmpty() {
        return getCount() <= 0;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    /**
     * A view no longer in the list returns POSITION_NONE, so the pager drops its page after
     * notifyDataSetChanged; any other view reports its new index.
     */
    @Override
    public int getItemPosition(Object object) {
        final int index = views.indexOf(object);
        return (-1 == index) ? POSITION_NONE : index;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((BetView) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }
}
