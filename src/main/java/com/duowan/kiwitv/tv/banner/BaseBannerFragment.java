/*
 * Shows banner pages in an auto-scrolling pager with a tab indicator, and leaves page views, tab
 * views and selection handling to subclasses. Once the view exists, the pager, indicator and
 * container are looked up, and banner ids are read from a resource array. A later
 * updateScrollViewPager call puts the items in a fresh BannerPagerAdapter, binds it to the pager
 * and indicator, and starts auto-scrolling. The adapter asks the fragment for each page view and
 * tab view. A page selection reported to the fragment is mapped to an item and passed to the
 * abstract onPageSelected.
 */
package com.duowan.kiwitv.tv.banner;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.tv.fragment.TVBaseFragment;
import com.duowan.kiwitv.tv.indicator.FixedTabPageIndicator;
import com.duowan.kiwitv.tv.indicator.PageIndicator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ryxq.CollectionUtils;
import ryxq.Logger;
import ryxq.TabViewProvider;

public abstract class BaseBannerFragment<T extends BaseBannerFragment.BannerItem2> extends TVBaseFragment implements ViewPager.OnPageChangeListener
{
    /**
     * Built from the runtime class name, so log lines name the concrete subclass.
     */
    private String TAG = getClass().getName();

    public View mBannerContainerLL;

    public PageIndicator mPageIndicator;

    protected BannerPagerAdapter<T> mBannerAdapter;

    public AutoScrollViewPager mViewPager;

    /**
     * Filled by initIds from R.array.recommend_banner_ids, with 0 for any entry that is not a
     * resource. updateDataSet checks the focused view's id against these values.
     */
    public int[] ids;

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        // The layout is inflated with no parent, so the root element's layout_ attributes are not
        // applied.
        View root = inflater.inflate( R.layout.banner_viewpager_layout, null );

        return root;
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState )
    {
        super.onViewCreated( view, savedInstanceState );
        // The view fields stay null until this runs, so updateScrollViewPager and updateDataSet
        // must not be called before onViewCreated.
        init( view );
    }

    private void init( View view )
    {
        // initIds goes through getActivity(), so the fragment must be attached at this point.
        initIds();
        mViewPager = (AutoScrollViewPager) view.findViewById( R.id.scroll_pager );
        mPageIndicator = (PageIndicator) view.findViewById( R.id.banner_tab_indicator );
        mBannerContainerLL = view.findViewById( R.id.banner_container_ll );
    }

    protected boolean isEmpty()
    {
        // True before the first updateDataSet and whenever the adapter holds no items.
        return mBannerAdapter == null || mBannerAdapter.getCount() == 0;
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    public void updateScrollViewPager( List<T> list )
    {
        // A null or empty list is ignored and any adapter already set stays in place.
        if( list == null || list.size() == 0 )
        {
            return;
        }
        Logger.info( TAG, "TVBannerFragment home-banner handling updateScrollViewPager" );
        updateDataSet( list );
        mViewPager.setScrollFactgor( 5 );
        // The offscreen limit equals the item count, so every page stays created. For example, 5
        // items keep up to 5 pages on each side of the current one.
        mViewPager.setOffscreenPageLimit( list.size() );
        mViewPager.startAutoScroll( 4000 );
    }

    /**
     * True until the first updateDataSet, which returns right after binding the adapter and skips
     * the focus hand-off.
     */
    private boolean isFirstCreated = true;

    private void initIds()
    {
        TypedArray a = getActivity().getResources().obtainTypedArray( R.array.recommend_banner_ids );
        int len = a.length();
        ids = new int[ len ];
        for( int i = 0; i < len; i++ )
        {
            ids[ i ] = a.getResourceId( i, 0 );
        }
        // The TypedArray must be recycled once read, and ids is rebuilt on every init.
        a.recycle();
    }

    public void updateDataSet( List<T> list )
    {
        // Becomes 1 only when a banner view held focus and the game card was found to take it.
        // Only then is focus given back after the indicator refresh.
        int count = 0;
        // A new adapter is built on each update instead of refilling the old one, so
        // getDataByIndex and getCount reflect only the latest list.
        mBannerAdapter = new BannerPagerAdapter<T>( this );
        mBannerAdapter.setItems( list );
        mViewPager.setAdapter( mBannerAdapter );
        mPageIndicator.setViewPager( mViewPager );

        if( isFirstCreated )
        {
            isFirstCreated = false;
            return;
        }
        // If a banner view holds focus, park it on the game card while the indicator rebuilds, then restore it
        View current = getActivity().getCurrentFocus();
        // Id of the banner view that had focus; it stays 0 while no id matched.
        int currentId = 0;
        if( current != null && ids != null )
        {
            for( int id : ids )
            {
                if( id == current.getId() )
                {
                    View activityFocus = getActivity().findViewById( R.id.recommend_home_common_game_card_fl );
                    if( activityFocus != null )
                    {
                        currentId = id;
                        activityFocus.requestFocus();
                        count++;
                        Logger.info( this, "focus-info current focus:" + activityFocus );
                    }
                    // The loop stops at the first match even when the game card is missing; count
                    // then stays 0 and no restore happens.
                    break;
                }
            }
        }
        mPageIndicator.notifyDataSetChanged(); // 更新tab
        if( count != 0 )
        {
            // The view is found again by id after the indicator refresh instead of reusing the
            // earlier reference.
            View focus = getActivity().findViewById( currentId );
            if( focus != null )
            {
                focus.requestFocus();
                Logger.info( this, "focus-info current focus:" + focus );
            }
        }
    }

    public T getDataByIndex( int index )
    {
        // Returns null before any data is set and for an index at or past the item count.
        return mBannerAdapter != null ? mBannerAdapter.getItem( index ) : null;
    }

    public int getCount()
    {
        return mBannerAdapter != null ? mBannerAdapter.getCount() : 0;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    @Override
    public void onPageScrollStateChanged( int arg0 )
    {
    }

    @Override
    public void onPageScrolled( int arg0, float arg1, int arg2 )
    {
    }

    @Override
    public void onPageSelected( int position )
    {
        if( mBannerAdapter == null )
        {
            return;
        }
        // Maps the pager position to a 1-based item number: 0 becomes the count, count+1 becomes
        // 1, and others are unchanged; the item at number-1 is then read. With 3 items, position 0
        // gives index 2, position 4 gives index 0, and position 2 gives index 1.
        position = position == 0 ? mBannerAdapter.getCount() : ( position == mBannerAdapter.getCount() + 1 ? 1 : position );
        T item = mBannerAdapter.getItem( position - 1 );
        // A position above count+1 maps past the end, for example 5 with 3 items gives index 4.
        // getItem then returns null and the subclass is not called.
        if( null != item )
        {
            // The subclass receives the 0-based item index, not the raw pager position.
            onPageSelected( position - 1, item );
        }
    }

    public abstract void onPageSelected( int position, T item );

    public abstract FixedTabPageIndicator.TabView getTabView( int position );

    /**
     * Builds the page for a position from that item's image URL; the adapter attaches whatever
     * view this returns.
     */
    public abstract View makeview( int position, ViewGroup container, String imageUrl );

    public interface BannerItem2
    {
        String getTitle();

        String getImageUrl();
    }

    /**
     * Serves the items to the ViewPager and the tab indicator, and takes page and tab views from
     * the owning fragment.
     */
    static class BannerPagerAdapter<T extends BannerItem2> extends PagerAdapter implements TabViewProvider
    {

        private List<T> items = new ArrayList<T>();

        private BaseBannerFragment fragment;

        public BannerPagerAdapter( BaseBannerFragment fragment )
        {
            this.fragment = fragment;
        }

        public void setItems( List<T> items )
        {
            // When CollectionUtils.isEmpty reports the list empty, the previous items are kept.
            // Otherwise the items are copied into this adapter's own list, so later changes to the
            // caller's list are not seen.
            if( CollectionUtils.isEmpty( (Collection<?>) items ) )
                return;
            this.items.clear();
            this.items.addAll( items );
        }

        public T getItem( int position )
        {
            return position >= items.size() ? null : items.get( position );
        }

        @Override
        public Object instantiateItem( ViewGroup container, int position )
        {
            View v = fragment.makeview( position, container, items.get( position ).getImageUrl() );

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT );

            // A returned view that is still attached elsewhere is detached first, since addView
            // rejects a view that already has a parent.
            ViewParent vp = v.getParent();
            if( vp != null )
            {
                ViewGroup parent = (ViewGroup) vp;
                parent.removeView( v );
            }

            container.addView( v, params );

            container.setFocusable( false );
            return v;
        }

        @Override
        public void destroyItem( ViewGroup container, int position, Object object )
        {
            // Assumes the container is the ViewPager itself, and removes only View objects, which
            // is what instantiateItem returns.
            if( object instanceof View )
                ( (ViewPager) container ).removeView( (View) object );
        }

        @Override
        public int getCount()
        {
            return items.size();
        }

        @Override
        public boolean isViewFromObject( View arg0, Object arg1 )
        {
            // Pages are keyed by their own view, matching the object returned from
            // instantiateItem.
            return arg0 == arg1;
        }

        @Override
        public FixedTabPageIndicator.TabView getTabView( int position )
        {
            return fragment.getTabView( position );
        }

        @Override
        public CharSequence getPageTitle( int position )
        {
            return items.get( position ).getTitle();
        }
    }
}
