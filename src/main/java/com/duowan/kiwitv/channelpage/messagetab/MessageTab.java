/*
 * Hosts a three-page pager of presenter info, chat and live list fragments with a sliding tab
 * strip, plus a favor/subscribe control whose helper is connected in onStart and disconnected in
 * onStop. initViews runs from onViewCreated. It builds the adapter, keeps every page alive
 * offscreen, opens on the chat page and creates the helper, and the lifecycle methods and pager
 * accessors all depend on it having run. Page changes reach reportPage through the listener class
 * and the static entry points. The live list fragment is fetched through the adapter's
 * weak-reference cache.
 */
package com.duowan.kiwitv.channelpage.messagetab;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v13.app.FragmentPagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.channelpage.messageboard.MessageBoard;
import com.duowan.kiwitv.channelpage.presenterinfo.PresenterInfo;
import com.duowan.kiwitv.channelpage.supernatant.livelist.LiveList;
import com.duowan.kiwitv.channelpage.supernatant.livelist.LiveListPortrait;
import com.duowan.kiwitv.channelpage.utils.subscription.SubscribeHelper;
import com.duowan.kiwitv.ui.BaseViewPager;
import com.duowan.kiwitv.ui.KiwiFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import ryxq.ContentLayout;
import ryxq.LazyView;
import ryxq.LoginState;
import ryxq.TabPageChangeListener;
import ryxq.FavorSelectedListener;

@ContentLayout(R.layout.channelpage_messagetab)
public class MessageTab extends KiwiFragment {
    /**
     * Page indices that match the order of the adapter's parallel title, weight and class arrays,
     * so renumbering one means reordering those arrays.
     */
    public static final int KPresenterInfoPage = 0;
    public static final int KChatPage = 1;
    public static final int KLiveListPage = 2;
    private PagerSlidingTabStrip mTab = null;
    private BaseViewPager mPager = null;
    /**
     * False until reportPage has been called once; that first call only sets it and sends nothing.
     */
    private boolean mReportInit = false;
    private LazyView<TextView> mFavorStatus;
    private SubscribeHelper mFavorHelper = null;

    // Entry points used by the listener classes
    public static LiveList getLiveListOf(MessageTab tab) {
        return tab.getLiveList();
    }

    public static void reportPageSelected(MessageTab tab, int position) {
        tab.reportPage(position);
    }

    public static LazyView getFavorStatus(MessageTab tab) {
        return tab.mFavorStatus;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initViews(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        // mFavorHelper is created in initViews, so this depends on onViewCreated having run first;
        // connecting after super.onStart and disconnecting before super.onStop keeps the
        // connection inside the started interval.
        mFavorHelper.connect();
    }

    @Override
    public void onStop() {
        mFavorHelper.disconnect();
        super.onStop();
    }

    private void initViews(View root) {
        mTab = (PagerSlidingTabStrip) root.findViewById(R.id.tabs);
        mPager = (BaseViewPager) root.findViewById(R.id.pager);
        mPager.setAdapter(new TabAdapter());
        // The limit equals the page count (3), so all three fragments stay alive while switching
        // tabs.
        mPager.setOffscreenPageLimit(mPager.getAdapter().getCount());
        mTab.setViewPager(mPager);
        mTab.setOnPageChangeListener(new TabPageChangeListener(this));
        mPager.setCurrentItem(KChatPage);
        mFavorHelper = new SubscribeHelper(root.findViewById(R.id.favor), (TextView) root.findViewById(R.id.favor_count));
        mFavorHelper.setOnFavorSelectedListener(new FavorSelectedListener(this));
    }

    private LiveList getLiveList() {
        // Reaches the adapter through mPager, so initViews must already have run; a null adapter
        // yields null.
        TabAdapter tabAdapter = (TabAdapter) mPager.getAdapter();
        if (tabAdapter == null) {
            return null;
        }
        return tabAdapter.getLiveList();
    }

    public void setGameInfo(long gameId) {
        // Does nothing when no live list is available.
        LiveList liveList = getLiveList();
        if (liveList != null) {
            liveList.setGameInfo(gameId);
        }
    }

    private void reportPage(int pos) {
        // The first call is swallowed: for positions 1 then 0, only the report for 0 is sent.
        // Positions other than the three constants send nothing.
        if (mReportInit) {
            switch (pos) {
                case MessageTab.KPresenterInfoPage:
                    LoginState.report("10156", "info");
                    LoginState.reportClick("Click/VerticalLive/Anchor");
                    break;
                case MessageTab.KLiveListPage:
                    LoginState.report("10156", "liveList");
                    LoginState.reportClick("Click/VerticalLive/Live");
                    break;
                case MessageTab.KChatPage:
                    LoginState.report("10156", "chat");
                    LoginState.reportClick("Click/VerticalLive/Chat");
                    break;
            }
        } else {
            mReportInit = true;
        }
    }

    public int getSelectedItem() {
        return mPager.getCurrentItem();
    }

    /**
     * Supplies both the page fragments and the tab strip's views from three parallel arrays
     * indexed by the page constants, caching each through weak references so an instance is reused
     * while it is still reachable.
     */
    class TabAdapter extends FragmentPagerAdapter implements PagerSlidingTabStrip.a {

        private final int[] tabTitles = {R.string.tab_presenter_info, R.string.tab_chat, R.string.tab_live_list};
        private final float[] tabWeights = {1, 1, 1};
        private final Class[] tabClasses = {PresenterInfo.class, MessageBoard.class, LiveListPortrait.class};
        private List<WeakReference<Fragment>> fragmentRefs = null;

        private List<WeakReference<View>> viewRefs = null;

        public TabAdapter() {
            super(MessageTab.this.getFragmentManager());
            // Both lists are filled with nulls up to the page count because getItem and b later
            // call set(position, ...), which throws on an ArrayList whose size does not already
            // exceed that index.
            fragmentRefs = new ArrayList<WeakReference<Fragment>>(tabClasses.length);
            viewRefs = new ArrayList<WeakReference<View>>();
            for (int i = 0; i < tabClasses.length; ++i) {
                fragmentRefs.add(i, null);
                viewRefs.add(i, null);
            }

        }

        @Override
        public Fragment getItem(int position) {
            // Returns the cached fragment while it is still reachable; otherwise a new instance of
            // the page's class is created and cached, so getLiveList gets the same instance as the
            // pager while the reference lives.
            if (fragmentRefs.size() > position) {
                WeakReference<Fragment> ref = fragmentRefs.get(position);
                if (ref != null && ref.get() != null) {
                    return ref.get();
                }
            }
            Fragment fragment = Fragment.instantiate(MessageTab.this.getActivity(), tabClasses[position].getName());
            fragmentRefs.set(position, new WeakReference<Fragment>(fragment));
            return fragment;
        }

        @Override
        public int getCount() {
            return tabClasses.length;
        }

        @Override
        public float c(int position) {
            // All weights are 1, so the three tabs share the width equally.
            return tabWeights[position];
        }

        public LiveList getLiveList() {
            // The cast relies on the class at KLiveListPage being a LiveList.
            return (LiveList) getItem(KLiveListPage);

        }

        @Override
        public View b(int position) {
            // Same weak-reference caching as getItem: a centred text view with the page's title is
            // built only when no cached view remains.
            if (viewRefs.size() > position) {
                WeakReference<View> ref = viewRefs.get(position);
                if (ref != null && ref.get() != null) {
                    return ref.get();
                }
            }

            TextView view = new TextView(MessageTab.this.getActivity());
            view.setText(tabTitles[position]);
            view.setGravity(Gravity.CENTER);
            viewRefs.set(position, new WeakReference<View>(view));
            return view;
        }
    }


}
