/*
 * Drives the top bar of a category list page: it binds the search entry, a navigation toggle and
 * the category title from the activity's layout, and scales the first two on focus.
 * updateNavIfNeed records the current game and sets mIsRemove from whether IHomeModule's user game
 * list already holds its id. The toggle's click handler reads that flag to add or remove the game,
 * and updates the label and icon itself. start registers with ArkUtils and starts a ticker on the
 * main handler that refreshes mCalendar at each minute boundary; end undoes both.
 */
package com.duowan.kiwitv.view;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.HUYA.GameFixInfo;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.base.utils.AnimUtils;
import com.duowan.base.widget.TvToast;
import com.duowan.biz.home.api.IHomeModule;
import com.duowan.biz.report.huya.Report;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.utils.ActivityNavigation;
import com.duowan.module.ServiceRepository;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CategoryTopLayoutController {

    private static final String TAG = CategoryTopLayoutController.class.getSimpleName();
    private final Activity mActivity;
    View mSearchLayout;
    private View mTopNavigationView;

    private GameFixInfo mGameFixInfo;
    private boolean mIsRemove = false;
    private List<GameFixInfo> mNavList = new ArrayList<>();

    private TextView mNavView;
    private ImageView mNavImg;
    private TextView mCategoryView;
    private Calendar mCalendar;

    /**
     * One minute in milliseconds.
     */
    private static final int MINUTES = 60 * 1000;
    private Runnable mTicker = new Runnable() {
        public void run() {
            mCalendar.setTimeInMillis(System.currentTimeMillis());
            long now = SystemClock.uptimeMillis();
            // Rounds up to the next whole minute of uptime: with now = 125000, now % MINUTES =
            // 5000, so next = 180000. At exactly 120000 the next tick is 180000, a full minute
            // later. Uptime is used because postAtTime schedules against SystemClock.uptimeMillis.
            long next = now + (MINUTES - now % MINUTES);
            BaseApp.gMainHandler.postAtTime(mTicker, next);
        }
    };

    public CategoryTopLayoutController(Activity activity){
        mActivity = activity;
        mSearchLayout = mActivity.findViewById(R.id.top_search_layout);
        mTopNavigationView = mActivity.findViewById(R.id.top_navigation);
        mNavView = (TextView) mActivity.findViewById(R.id.nav_text);
        mNavImg = (ImageView) mActivity.findViewById(R.id.nav_img);
        mCategoryView = (TextView) mActivity.findViewById(R.id.category_name);
        initView();
        // The ticker writes to this calendar on its first run in start, so it must be set here
        // before start is called.
        mCalendar = Calendar.getInstance();
    }

    private void initView() {

        mSearchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityNavigation.toSearch(mActivity);
                Report.event("Click/LiveListPage/Search");
            }
        });
        mSearchLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                AnimUtils.customScaleView(v, hasFocus ? 1.1f : 1.0f, null);
            }
        });

        mTopNavigationView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                AnimUtils.customScaleView(v, hasFocus ? 1.1f : 1.0f, null);
            }
        });

        setOnClickListener();
    }


    public void start() {
        ArkUtils.register(this);
        // Runs once immediately, which also schedules the next minute-aligned tick.
        mTicker.run();
    }

    public void end(){
        ArkUtils.unregister(this);
        // Removes any pending tick so the runnable stops rescheduling itself.
        BaseApp.gMainHandler.removeCallbacks(mTicker);
    }

    public void setNavList(List<GameFixInfo> customNavList) {
        // Copies the elements instead of keeping the caller's list, so later changes to that list
        // are not seen here.
        mNavList.clear();
        mNavList.addAll(customNavList);
    }


    public void updateNavIfNeed(GameFixInfo gameFixInfo) {
        mGameFixInfo = gameFixInfo;
        // gameFixInfo must be non-null; it also becomes the game that the toggle acts on.
        mCategoryView.setText(mGameFixInfo.sGameFullName);
        boolean isRemovNav = false;

        if (ServiceRepository.instance().getService(IHomeModule.class).getUserGameList().size() != 0) {
            // Matches on iGameId only. The first match switches to the remove icon and text and
            // stops the loop. Each non-matching game before it sets the manager icon, which the
            // match then overwrites.
            for (GameFixInfo userGame : ServiceRepository.instance().getService(IHomeModule.class).getUserGameList()) {
                if(userGame.iGameId == mGameFixInfo.iGameId){
                    mNavImg.setImageResource(R.drawable.nav_remove_selector);
                    mNavView.setText(BaseApp.gContext.getString(R.string.remove_nav));
                    isRemovNav = true;
                    break;
                }else {
                    mNavImg.setImageDrawable(null);
                    mNavImg.setImageDrawable(BaseApp.gContext.getResources().getDrawable(R.drawable.nav_manager_selector));
                }
            }
        }else {
            mNavImg.setImageDrawable(null);
            mNavImg.setImageDrawable(BaseApp.gContext.getResources().getDrawable(R.drawable.nav_manager_selector));
        }
        // The add label is set once here rather than inside the loop, which covers both an empty
        // list and a list with no match.
        if (!isRemovNav) {
            mNavView.setText(BaseApp.gContext.getString(R.string.add_nav));
        }
        // Kept for the click handler, which chooses between add and remove from this flag without
        // scanning the list again.
        mIsRemove = isRemovNav;
    }

    private void setOnClickListener() {
        mTopNavigationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before the first updateNavIfNeed are logged and ignored.
                if(mGameFixInfo == null){
                    KLog.error(TAG, "error mGameFixInfo == null and return");
                    return;
                }
                if(mIsRemove){ //点击了删除
                    ServiceRepository.instance().getService(IHomeModule.class).removeUserGame(mGameFixInfo);
                    // The flag and views are updated directly after the module call rather than
                    // through updateNavIfNeed.
                    mIsRemove = false;
                    mNavView.setText(BaseApp.gContext.getString(R.string.add_nav));
                    mNavImg.setImageDrawable(null);
                    mNavImg.setImageDrawable(BaseApp.gContext.getResources().getDrawable(R.drawable.nav_manager_selector));
                    TvToast.bottomText(mGameFixInfo.sGameFullName + "已从导航移除");
                    Report.event("Click/LiveListPage/RemoveNav");
                }else {
                    // At most 10 games can be added. With 9 in the list the add goes through and
                    // the list reaches 10; at 10, only the limit toast is shown and nothing
                    // changes.
                    if(ServiceRepository.instance().getService(IHomeModule.class).getUserGameList().size() < 10){
                        ServiceRepository.instance().getService(IHomeModule.class).addUserGameList(mGameFixInfo);
                        mIsRemove = true;
                        mNavImg.setImageDrawable(null);
                        mNavImg.setImageDrawable(BaseApp.gContext.getResources().getDrawable(R.drawable.nav_remove_selector));
                        mNavView.setText(BaseApp.gContext.getString(R.string.remove_nav));
                        TvToast.bottomText(mGameFixInfo.sGameFullName + "已添加到导航");
                        Report.event("Click/LiveListPage/AddNav");
                    }else {
                        TvToast.bottomText(BaseApp.gContext.getString(R.string.more_than_added_Amount));
                    }
                }
            }
        });
    }
}
