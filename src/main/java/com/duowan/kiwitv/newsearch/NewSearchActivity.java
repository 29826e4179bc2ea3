/*
 * Runs the search screen: an on-screen keyboard drives what the result area shows. Text from
 * KeyBoardController arrives in onTextChange; empty text detaches the search content fragment and
 * refreshes history through the presenter, non-empty text either re-queries the visible fragment
 * or replaces it with a new one for the keyword. The content layout is made wider by mAnimWidth so
 * it can slide left by that amount (enterAnim) and back (leaveAnim), with all keys swallowed
 * during the slide and the presenter's result panel hidden or shown when it ends. Arrow and back
 * keys go to the keyboard unless results are visible and the layout is shifted.
 */
package com.duowan.kiwitv.newsearch;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.duowan.ark.ArkValue;
import com.duowan.ark.app.BaseApp;
import com.duowan.base.app.MultiControllerActivity;
import com.duowan.base.utils.PreferenceUtils;
import com.duowan.biz.report.huya.Report;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.main.search.SearchContentFragment;
import com.duowan.kiwitv.search.KeyBoardController;
import com.duowan.module.ServiceRepository;
import com.duowan.search.ISearchModule;

public class NewSearchActivity extends MultiControllerActivity implements KeyBoardController.TextChangeListener {

    private FrameLayout mContentLayout;
    private FrameLayout mFirstFrameLayout;
    private KeyBoardController mKeyBoardController;
    /**
     * True from the start of a slide until its onAnimationEnd; onKeyDown swallows every key
     * meanwhile.
     */
    private boolean mIsAniming = false;
    private int mAnimWidth;
    private SearchContentFragment mSearchContentFragment;
    private String mKeyword;
    private SearchResultPresenter mResultPresenter;
    /**
     * Marks that the next keyword came from a clicked result rather than typing; cleared once the
     * page-view report uses it.
     */
    private boolean mIsEnterHotWord = false;

    /**
     * Clicking a result writes its text into the keyboard, which then reaches onTextChange exactly
     * as typing would.
     */
    private SearchResultPresenter.ISearchResult mSearchResultListner = new SearchResultPresenter.ISearchResult() {
        @Override
        public void onClickResult(String result) {
            mIsEnterHotWord = true;
            mKeyBoardController.setText(result);
        }
    };

    public NewSearchActivity() {
        // Read once from the application-wide context because it runs in the constructor, before
        // onCreate.
        mAnimWidth = BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw642);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huya_new_search_activity);
        initView();

        // Loads the search history list and, per the comment below, requests the hot search words.
        ServiceRepository.instance().getService(ISearchModule.class).initHistoryResultList();
        //获取搜索词
        ServiceRepository.instance().getService(ISearchModule.class).getHotSearchRank();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mResultPresenter != null) {
            mResultPresenter.release();
        }
    }

    private void initView() {
        mKeyBoardController = new KeyBoardController(this, findViewById(R.id.keyboard_controller));
        mKeyBoardController.setOnTextChangeListener(this);
        mContentLayout = (FrameLayout) findViewById(R.id.search_content_layout);
        // Wider than the screen by the slide distance: with gLongSide 1920 and mAnimWidth 642, the
        // layout is 2562 wide and after moving -642 its right edge sits at 1920.
        mContentLayout.getLayoutParams().width = ArkValue.gLongSide + mAnimWidth;
        mFirstFrameLayout = (FrameLayout) findViewById(R.id.search_result_container);
        mFirstFrameLayout.getLayoutParams().width = ArkValue.gLongSide - BaseApp.gContext.getResources().getDimensionPixelSize(R.dimen.dpw640);

        // The presenter owns search_result_container while fragments go into
        // search_result_container2, so both can exist at once.
        mResultPresenter = new SearchResultPresenter(this, (ViewGroup) findViewById(R.id.search_result_container), mSearchResultListner);
    }

    @Override
    public void onTextChange(String keyWord) {
        mKeyword = keyWord;
        // isEmpty treats null and "" alike, so either returns to the default view.
        if (TextUtils.isEmpty(mKeyword)) {
            showDefaultSearchResult();
            if (mResultPresenter != null) {
                mResultPresenter.updateHistoryResult();
            }
        } else {
            showSearchResultFragment();
        }
    }

    @Override
    public boolean onFocusOutRight() {
        // Returns false when the tab is absent from the current layout, leaving the focus move
        // unhandled.
        View view = findViewById(R.id.search_guess_tab);
        if (view != null) {
            view.requestFocus();
            return true;
        }
        return false;
    }

    private void showSearchResultFragment() {
        // A visible fragment is reused with the new keyword and nothing is reported; otherwise a
        // page view is reported with the input source and the fragment is rebuilt.
        if (mSearchContentFragment != null && mSearchContentFragment.isVisibleToUser()) {
            mSearchContentFragment.getPresenter().requestTabData(mKeyword);
        } else {
            Report.event("pageview/search/results/all", (mIsEnterHotWord ? "搜索热词" : "键盘输入"));
            mIsEnterHotWord = false;
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // The old instance, possibly detached, is removed first so only one fragment with this
            // tag stays in the container.
            if (mSearchContentFragment != null) {
                ft.remove(mSearchContentFragment);
            }
            mSearchContentFragment = SearchContentFragment.getFragment(mKeyword);
            ft.add(R.id.search_result_container2, mSearchContentFragment, SearchContentFragment.class.getName());
            // Does not throw if the activity's state has already been saved.
            ft.commitAllowingStateLoss();
        }
    }

    private void showDefaultSearchResult() {
        if (mSearchContentFragment != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // Detach keeps the fragment and the field referencing it; the next non-empty keyword
            // removes and replaces it unless it is visible.
            ft.detach(mSearchContentFragment);
            ft.commit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //动画播放中, 消耗所有按键
        if (mIsAniming) {
            return true;
        }
        // Arrow keys and back are routed; other keys always go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT
                || keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_BACK) {
            //只有搜索结果页面显示且内容已左移时, 才将按键交给Activity处理, 否则交给搜索键盘
            if (mSearchContentFragment != null && mSearchContentFragment.isVisibleToUser()
                    && (mContentLayout != null && mContentLayout.getTranslationX() != 0)) {
                return super.onKeyDown(keyCode, event);
            }
            return mKeyBoardController.onKeyDown(keyCode);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Back unwinds in steps: the visible fragment may handle it first, then the layout slides
        // back, then the text is cleared, and only then the activity finishes.
        if (mSearchContentFragment == null || (!mSearchContentFragment.isVisibleToUser() || !mSearchContentFragment.onHandleBackKey())) {
            if (mContentLayout.getTranslationX() != 0) {
                leaveAnim();
            } else {
                if (mSearchContentFragment != null && mSearchContentFragment.isVisibleToUser()) {
                    mKeyBoardController.clearText();
                } else {
                    super.onBackPressed();
                }
            }
        }
    }

    public void enterAnim() {
        // Acts only from the unshifted position, so repeated calls don't restart the slide.
        if (mContentLayout.getTranslationX() == 0) {
            // Slides left by mAnimWidth over 500 ms; the result panel is hidden once it ends.
            ObjectAnimator animator = ObjectAnimator.ofFloat(mContentLayout, "translationX", 0, -mAnimWidth);
            mIsAniming = true;
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mIsAniming = false;
                    if (mResultPresenter != null) {
                        mResultPresenter.setSearchResultVisible(false);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animator.setDuration(500);
            animator.start();
        }
    }

    public void leaveAnim() {
        // Only runs while shifted; slides from -mAnimWidth back to 0 and shows the result panel
        // again at the end.
        if (mContentLayout.getTranslationX() != 0) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(mContentLayout, "translationX", -mAnimWidth, 0);
            mIsAniming = true;
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mIsAniming = false;
                    if (mResultPresenter != null) {
                        mResultPresenter.setSearchResultVisible(true);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animator.setDuration(500);
            animator.start();
            // The page-view label depends on the stored keyboard layout preference.
            if (PreferenceUtils.getIsShowKeyboard9()) {
                Report.event("pageview/search", "t_night");
            } else {
                Report.event("pageview/search", "all");
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }
}
