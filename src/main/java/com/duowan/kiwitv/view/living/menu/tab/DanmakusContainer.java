/*
 * Builds and drives the barrage settings panel of the live menu, which has three radio groups:
 * display mode, text size and transparency. The panel is inflated lazily from a ViewStub by
 * initViewIfNeed, which also attaches a listener to each group, so show() calls it before touching
 * any group. Each time show() runs, it resets the groups and re-checks the buttons from the values
 * held in PreferenceUtils. User choices flow back through the listeners into PreferenceUtils
 * writes and ArkUtils events: DanmakusSizeChange, DanmukusAlphaChange and
 * TabMenu.DanmukuChangeEvent. mDanmukuModeDic links stored mode numbers and state-button ids, and
 * it is read in both directions.
 */
package com.duowan.kiwitv.view.living.menu.tab;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.duowan.base.utils.PreferenceUtils;
import com.duowan.biz.dynamicconfig.api.DynamicConfigInterface;
import com.duowan.biz.dynamicconfig.api.IDynamicConfigModule;
import com.duowan.biz.report.huya.Report;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.view.HuyaRadioButton;
import com.duowan.kiwitv.view.HuyaRadioGroup;
import com.duowan.kiwitv.view.living.menu.BaseContainer;
import com.duowan.kiwitv.view.living.menu.TabMenu;
import com.duowan.module.ServiceRepository;

public class DanmakusContainer extends BaseContainer {

    private static final String TAG = DanmakusContainer.class.getName();
    private HuyaRadioGroup mStateGroup;
    private HuyaRadioButton mOpenBtn;
    private HuyaRadioButton mCloseBtn;
    private HuyaRadioButton mSimpleBarrage;
    private HuyaRadioButton mLuxuryBarrage;
    private HuyaRadioGroup mSizeGroup;
    private HuyaRadioButton mBigBtn;
    private HuyaRadioButton mMidBtn;
    private HuyaRadioButton mSmallBtn;
    private HuyaRadioGroup mAlphaGroup;
    private HuyaRadioButton m1AlphaBtn;
    private HuyaRadioButton m8AlphaBtn;
    private HuyaRadioButton m6AlphaBtn;
    private HuyaRadioButton m5AlphaBtn;
    private HuyaRadioButton m4AlphaBtn;
    private HuyaRadioButton m3AlphaBtn;
    private HorizontalScrollView mScrollView;
    private TextView mBarrageContainer;

    /**
     * Maps a stored barrage mode to its state-button id: 0 close, 1 full-screen, 2 simple. show()
     * looks up by key, and the state listener looks up by value to turn a checked id back into a
     * mode.
     */
    private SparseIntArray mDanmukuModeDic = new SparseIntArray();
    /**
     * Read once in the constructor from dynamic config, defaulting to true. It decides whether the
     * full-screen button is shown, which label the simple button gets, and whether show()
     * downgrades a stored full-screen mode.
     */
    private final boolean mLuxBarrage;

    /**
     * Posted through ArkUtils with the chosen size code: 1 big, 2 middle, 3 small.
     */
    public class DanmakusSizeChange {
        public int size;
        public DanmakusSizeChange(int size) {
            this.size = size;
        }
    }

    /**
     * Posted through ArkUtils with the chosen alpha code: 10 for the opaque button, otherwise 8,
     * 6, 5, 4 or 3, matching the percentages the alpha listener logs.
     */
    public class DanmukusAlphaChange {
        public int radio;
        public DanmukusAlphaChange(int radio) {
            this.radio = radio;
        }
    }

    /**
     * Only records the stub and reads the config flag. No view exists until initViewIfNeed
     * inflates the stub.
     */
    public DanmakusContainer(ViewStub viewStub) {
        mDanmukuModeDic.put(0, R.id.living_danmamus_close_button);
        mDanmukuModeDic.put(1, R.id.living_danmakus_full_screen_button);
        mDanmukuModeDic.put(2, R.id.living_danmakus_simple_button);
        mViewStub = viewStub;
        mLuxBarrage = ServiceRepository.instance().getService(IDynamicConfigModule.class).getBoolean(DynamicConfigInterface.KEY_HAS_LUXURY_BARRAGE_MODE, true);
    }

    /**
     * Stays null until the stub has been inflated.
     */
    public HorizontalScrollView getScrollView() {
        return mScrollView;
    }

    public HuyaRadioGroup getAlphaGroup() {
        return mAlphaGroup;
    }

    /**
     * Only posts the event. This method does not write the size preference that show() later
     * reads.
     */
    private void setDanmakusSize(int size) {
        ArkUtils.send(new DanmakusSizeChange(size));
    }

    /**
     * Writes the preference before posting the event, so a subscriber that reads the preference on
     * receipt already sees the new value.
     */
    private void setDanmakusAlpha(int radio) {
        PreferenceUtils.setDanmakusAlpha(radio);
        ArkUtils.send(new DanmukusAlphaChange(radio));
    }
    /**
     * Re-syncs the panel with the stored preferences every time it opens: each group is reset
     * first, and then the stored mode, size and alpha buttons are checked.
     */
    @Override
    public void show() {
        Report.event("Pageview/Live/BarrageSet");
        initViewIfNeed();
        mAlphaGroup.reset();
        mSizeGroup.reset();
        mStateGroup.reset();
        View nowSelectedView;
        // For example, stored mode 2 gives the simple button id. A mode with no key makes
        // SparseIntArray.get return 0, and the instanceof check below then skips any result that
        // is not a radio button.
        int nowSelectId = mDanmukuModeDic.get(PreferenceUtils.getShowBarrageMode());
        // Without the luxury mode, a stored full-screen choice falls back to the simple mode
        if (!mLuxBarrage && nowSelectId == mDanmukuModeDic.get(1)) {
            nowSelectedView = mStateGroup.findViewById(mDanmukuModeDic.get(2));
            // Also rewrites the stored mode to 2, so anything that later reads the preference sees
            // the fallback rather than full-screen.
            PreferenceUtils.setShowBarrageMode(2);
        } else{
            nowSelectedView = mStateGroup.findViewById(nowSelectId);
        }
        // The instanceof test also covers a null lookup result.
        if (nowSelectedView instanceof HuyaRadioButton) {
            ((HuyaRadioButton) nowSelectedView).setChecked(true);
        }
        // Codes 1, 2 and 3 check big, middle and small. Any other stored value, for example 0,
        // checks middle.
        int size = PreferenceUtils.getDanmakusSize();
        switch (size) {
            case 1:
                mBigBtn.setChecked(true);
                break;
            case 2:
                mMidBtn.setChecked(true);
                break;
            case 3:
                mSmallBtn.setChecked(true);
                break;
            default:
                mMidBtn.setChecked(true);
                break;
        }
        // Code 10 and any unlisted value, for example 7, check the opaque button.
        int radio = PreferenceUtils.getDanmakusAlphaRatio();
        switch (radio) {
            case 8:
                m8AlphaBtn.setChecked(true);
                break;
            case 6:
                m6AlphaBtn.setChecked(true);
                break;
            case 5:
                m5AlphaBtn.setChecked(true);
                break;
            case 4:
                m4AlphaBtn.setChecked(true);
                break;
            case 3:
                m3AlphaBtn.setChecked(true);
                break;
            case 10:
            default:
                m1AlphaBtn.setChecked(true);
                break;
        }
        mSizeGroup.setVisibility(View.VISIBLE);
        mAlphaGroup.setVisibility(View.VISIBLE);
        // Sets next-focus-down to 0 on every radio button in the state and size groups. The alpha
        // group keeps its layout values.
        for (int i = 0; i < mStateGroup.getChildCount(); i++) {
            View childView = mStateGroup.getChildAt(i);
            if (childView instanceof HuyaRadioButton) {
                childView.setNextFocusDownId(0);
            }
        }
        for (int i = 0; i < mSizeGroup.getChildCount(); i++) {
            View childView = mSizeGroup.getChildAt(i);
            if (childView instanceof HuyaRadioButton) {
                childView.setNextFocusDownId(0);
            }
        }

        // mView is only non-null here if the stub was inflated.
        mView.setVisibility(View.VISIBLE);
        Report.event("PageView/Live/Set");
    }

    /**
     * Inflates at most once: after inflate() the stub no longer has a parent, so later calls skip
     * the body. A null stub is logged and nothing is built.
     */
    @Override
    public void initViewIfNeed() {
        if (null == mViewStub) {
            KLog.error(TAG, "return cause null == mViewStub");
            return;
        }
        if (null != mViewStub.getParent()) {
            mView = mViewStub.inflate();
            mCloseBtn = (HuyaRadioButton) mView.findViewById(R.id.living_danmamus_close_button);
            mSimpleBarrage = (HuyaRadioButton) mView.findViewById(R.id.living_danmakus_simple_button);
            mLuxuryBarrage = (HuyaRadioButton) mView.findViewById(R.id.living_danmakus_full_screen_button);
            // With the luxury mode, the simple button is relabelled as the half-screen option next
            // to full-screen. Without it, the full-screen button is hidden and the simple button
            // reads as plain "open".
            if (mLuxBarrage) {
                if (null != mLuxuryBarrage) {
                    mLuxuryBarrage.setVisibility(View.VISIBLE);
                }
                if (null != mSimpleBarrage) {
                    mSimpleBarrage.setText(mSimpleBarrage.getResources().getString(R.string.half_screen_danmuku));
                }
            } else {
                if (null != mLuxuryBarrage) {
                    mLuxuryBarrage.setVisibility(View.GONE);
                }
                if (null != mSimpleBarrage) {
                    mSimpleBarrage.setText(mSimpleBarrage.getResources().getString(R.string.open_barrage));
                }
            }
            mBigBtn = (HuyaRadioButton) mView.findViewById(R.id.living_danmamus_big_button);
            mMidBtn = (HuyaRadioButton) mView.findViewById(R.id.living_danmamus_middle_button);
            mSmallBtn = (HuyaRadioButton) mView.findViewById(R.id.living_danmakus_small_button);
            m1AlphaBtn = (HuyaRadioButton) mView.findViewById(R.id.living_danmakus_1alpha_button);
            m8AlphaBtn = (HuyaRadioButton) mView.findViewById(R.id.living_danmamus_8alpha_button);
            m6AlphaBtn = (HuyaRadioButton) mView.findViewById(R.id.living_danmamus_6alpha_button);
            m5AlphaBtn = (HuyaRadioButton) mView.findViewById(R.id.living_danmamus_5alpha_button);
            m4AlphaBtn = (HuyaRadioButton) mView.findViewById(R.id.living_danmamus_4alpha_button);
            m3AlphaBtn = (HuyaRadioButton) mView.findViewById(R.id.living_danmamus_3alpha_button);
            mAlphaGroup = (HuyaRadioGroup) mView.findViewById(R.id.living_danmakus_alpha_group);
            mStateGroup = (HuyaRadioGroup) mView.findViewById(R.id.living_danmakus_state_group);
            mSizeGroup = (HuyaRadioGroup) mView.findViewById(R.id.living_danmakus_size_group);
            mScrollView = (HorizontalScrollView) mView.findViewById(R.id.living_danmakus_alpha_scroll);
            // This local shadows the field but is looked up by the same id, so the listener lands
            // on the group the field holds. The size and alpha locals below do the same.
            HuyaRadioGroup mStateGroup = (HuyaRadioGroup) mView.findViewById(R.id.living_danmakus_state_group);
            mStateGroup.setOnCheckedChangeListener(new HuyaRadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(int checkedId) {
                    // Reverse lookup from button id to mode. For example, checking the simple
                    // button finds its value index, and keyAt gives 2. Ids that are not in the
                    // dictionary are ignored.
                    int index = mDanmukuModeDic.indexOfValue(checkedId);
                    if (index >= 0) {
                        int mode = mDanmukuModeDic.keyAt(index);
                        PreferenceUtils.setShowBarrageMode(mode);
                        ArkUtils.send(new TabMenu.DanmukuChangeEvent());
                    }
                }
            });
            HuyaRadioGroup mSizeGroup = (HuyaRadioGroup) mView.findViewById(R.id.living_danmakus_size_group);
            mSizeGroup.setOnCheckedChangeListener(new HuyaRadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(int checkedId) {
                    // Each button maps to size code 1, 2 or 3, and any other id is handled like
                    // the big button.
                    switch (checkedId) {
                        case R.id.living_danmamus_big_button:
                            Report.event("Click/Live/Barrage/FontSize", "大字号");
                            setDanmakusSize(1);
                            KLog.info(TAG, "click change danmaku size 大字号");
                            break;
                        case R.id.living_danmamus_middle_button:
                            Report.event("Click/Live/Barrage/FontSize", "中字号");
                            setDanmakusSize(2);
                            KLog.info(TAG, "click change danmaku size 中字号");
                            break;
                        case R.id.living_danmakus_small_button:
                            Report.event("Click/Live/Barrage/FontSize", "小字号");
                            setDanmakusSize(3);
                            KLog.info(TAG, "click change danmaku size 小字号");
                            break;
                        default:
                            setDanmakusSize(1);
                            Report.event("Click/Live/Barrage/FontSize", "大字号");
                            KLog.info(TAG, "click change danmaku size 大字号");
                            break;
                    }
                }
            });
            HuyaRadioGroup mAlphaGroup = (HuyaRadioGroup) mView.findViewById(R.id.living_danmakus_alpha_group);
            mAlphaGroup.setOnCheckedChangeListener(new HuyaRadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(int checkedId) {
                    // The opaque button sends code 10, the value that show() maps back to it. Any
                    // unlisted id is treated the same way.
                    switch (checkedId) {
                        case R.id.living_danmamus_8alpha_button:
                            setDanmakusAlpha(8);
                            Report.event("Click/Live/Barrage/Transparency", "80%");
                            KLog.info(TAG, "click change danmaku alpha 80%");
                            break;
                        case R.id.living_danmamus_6alpha_button:
                            setDanmakusAlpha(6);
                            Report.event("Click/Live/Barrage/Transparency", "60%");
                            KLog.info(TAG, "click change danmaku alpha 60%");
                            break;
                        case R.id.living_danmamus_5alpha_button:
                            setDanmakusAlpha(5);
                            Report.event("Click/Live/Barrage/Transparency", "50%");
                            KLog.info(TAG, "click change danmaku alpha 50%");
                            break;
                        case R.id.living_danmamus_4alpha_button:
                            setDanmakusAlpha(4);
                            Report.event("Click/Live/Barrage/Transparency", "40%");
                            KLog.info(TAG, "click change danmaku alpha 40%");
                            break;
                        case R.id.living_danmamus_3alpha_button:
                            setDanmakusAlpha(3);
                            Report.event("Click/Live/Barrage/Transparency", "30%");
                            KLog.info(TAG, "click change danmaku alpha 30%");
                            break;
                        case R.id.living_danmakus_1alpha_button:
                        default:
                            setDanmakusAlpha(10);
                            Report.event("Click/Live/Barrage/Transparency", "不透明");
                            KLog.info(TAG, "click change danmaku alpha 不透明");
                            break;
                    }
                }
            });
        }
    }

    /**
     * Hides both the stub and the inflated view, and checks each one for null separately.
     */
    @Override
    public void hide() {
        if (mViewStub != null) {
            mViewStub.setVisibility(View.GONE);
        }
        if (mView != null) {
            mView.setVisibility(View.GONE);
        }

    }

    /**
     * If nothing has been inflated yet, this call inflates the panel through initViewIfNeed and
     * still reports false. Otherwise it reports whether the panel view is visible.
     */
    @Override
    public boolean isShowing() {
        if (null == mView) {
            initViewIfNeed();
        } else {
            return View.VISIBLE == mView.getVisibility();
        }
        return false;
    }

    /**
     * Null until the stub is inflated.
     */
    @Override
    public View getView() {
        return mView;
    }
}
