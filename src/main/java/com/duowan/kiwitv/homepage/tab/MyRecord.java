/*
 * Fragment for the "My" home tab that shows the user's login state, nickname, avatar,
 * live-subscription tip, the list of followed live channels, balances and server-driven activity
 * entries. It reads shared state held in BeanAssets and AppDataHolder and listens for changes to
 * it. The lifecycle methods come in pairs: onCreateView registers the tab-change event and the
 * live and history list listeners, and onDestroyView removes them. onResume binds balances,
 * registers the balance events and fires fresh queries, and onPause undoes that. Data reloads go
 * through refreshData, which throttles them, and view state is rebuilt through updateLoginState
 * and updateLiveList.
 */
package com.duowan.kiwitv.homepage.tab;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.duowan.ark.ui.widget.AsyncImageView;
import com.duowan.biz.def.E_Interface_Game;
import com.duowan.biz.def.Event_Game;
import com.duowan.biz.dynamicActivity.DAModel;
import com.duowan.sdk.model.login.LoginBizModel;
import com.duowan.sdk.model.pay.PayModel;
import com.duowan.biz.data.DataModel;
import com.duowan.biz.data.Model;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.ui.BaseFragment;
import com.duowan.kiwitv.ui.widget.KiwiScrollView;
import com.duowan.mobile.service.CallbackHandler;
import com.duowan.mobile.service.EventNotifyCenter;
import com.duowan.sdk.def.Event_Biz;

import java.util.List;

import ryxq.ActivityHelper;
import ryxq.AppDataHolder;
import ryxq.BeanAssets;
import ryxq.BeanHandle;
import ryxq.ContentLayout;
import ryxq.DebugConfig;
import ryxq.EventBinder;
import ryxq.FeatureUtil;
import ryxq.GameItemBinder;
import ryxq.LazyView;
import ryxq.LoginState;
import ryxq.MethodEventHandler;
import ryxq.ModelBinding;
import ryxq.Response;
import ryxq.UserUtil;
import ryxq.ViewInflater;
import ryxq.RecordSettingClick;
import ryxq.QrcodeClick;
import ryxq.QueryBalanceTask;
import ryxq.QueryUserBeanTask;
import ryxq.LivingCountCallback;
import ryxq.LivingChangeCallback;
import ryxq.HistoryChangeCallback;
import ryxq.DebugModelClick;
import ryxq.ItemClickListener;
import ryxq.AvatarClick;
import ryxq.HistoryClick;
import ryxq.MyLivesClick;

@ContentLayout(value = R.layout.homepage_my_record)
public class MyRecord extends BaseFragment {

    private LazyView<TextView> mName;

    private LazyView<LinearLayout> mAvatarAndName;

    private LazyView<RelativeLayout> mMyLives;

    private LazyView<KiwiScrollView> mLiveScroll;

    private LazyView<ImageView> mAvatar;

    private LazyView<Button> mHistory;
    private LazyView<KiwiScrollView> mHistoryScroll;

    private LazyView<TextView> mLoginButton;
    private LazyView<LinearLayout> mItemLayout;

    private LazyView<Button> mQrcode;

    private LazyView<Button> mRecordSetting;

    private LazyView<TextView> mTipSubscription;

    private LazyView<LinearLayout> mBeanInfo;

    private LazyView<TextView> mPageGreenBean;

    private LazyView<TextView> mPageWhiteBean;

    private LazyView<TextView> mPageYyCoin;

    private LazyView<Button> mDebugModel;
    /**
     * Login callbacks: after the user's info arrives, the view switches to logged-in state and the
     * subscription and history data are reloaded right away, with no throttle; on logout the
     * shared history and live lists are cleared as well.
     */
    @ModelBinding.Model(value = LoginBizModel.class)
    private CallbackHandler mUserInfoCallBack = new CallbackHandler() {

        @EventNotifyCenter.MessageHandler(message = 3)
        public void onMyInfo() {
            updateLoginState();
            ModelBinding.getModel(DataModel.class).refreshReg();
            ModelBinding.getModel(DataModel.class).refresh("history");
        }

        @EventNotifyCenter.MessageHandler(message = 2)
        public void onLogOut() {
            updateLoginState();
            BeanAssets.historyBean.clear();
            BeanAssets.liveBean.clear();
        }
    };
    private BeanHandle mLivingCount = new LivingCountCallback(this);
    private BeanHandle mLivingChange = new LivingChangeCallback(this);
    private BeanHandle mHistoryChange = new HistoryChangeCallback(this);
    /**
     * Time in milliseconds of the last refresh that ran. It starts at 0, so the first refreshData
     * call always passes the one-minute check.
     */
    private long mLast = 0;

    /**
     * Reloads the avatar when a portrait response arrives, but only while logged in, so a
     * logged-out view keeps the default image.
     */
    @MethodEventHandler(value = "yyPortrait", mode = 1)
    public void onPortrait(Response<Bitmap> response) {
        if (UserUtil.isLoggedIn()) {
            ActivityHelper.loadAvatar(mAvatar.get());
        }
    }

    /**
     * Does nothing when logged out, because updateLoginState has already put the subscription
     * prompt in this text view.
     */
    private void showLiveCount(int count) {
        if (!LoginState.isLoggedIn()) {
            return;
        }
        if (count == 0) {
            mTipSubscription.get().setText(R.string.tip_live_not_live);
        } else {
            // The colour ranges use fixed offsets: characters 0 to 2 get the lighter black colour
            // and index 4 to the end gets orange, so the appended digits are in the orange range
            // whenever the prefix is at least four characters long.
            SpannableString ss = new SpannableString(getString(R.string.tip_live_inform_num) + String.valueOf(count));
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.text_orange));
            ss.setSpan(foregroundColorSpan, 4, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.text_lighter_black));
            ss.setSpan(foregroundColorSpan, 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mTipSubscription.get().setText(ss);
        }
    }

    public void livingCount(Integer args) {
        showLiveCount(args);
    }

    public void onLivingChange(List<Model.Reg> args) {
        updateLiveList();
    }

    /**
     * Any change to the history list only hides the history view; the list content is not used
     * here.
     */
    public void onHistroyChange(List<Model.Reg> args) {
        hideHistory();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Click listeners are attached only after the base class has produced the view.
        bindListeners();
        // The debug button appears in debug mode on the "official" channel, or in a debug build;
        // otherwise it is removed from layout.
        if ((DebugConfig.isDebug && DebugConfig.channel.equals("official")) || DebugConfig.isDebugBuild()) {
            mDebugModel.setText(DebugConfig.debugLabel);
            mDebugModel.setOnClickListener(new DebugModelClick(this));
            mDebugModel.setVisibility(View.VISIBLE);
        } else {
            mDebugModel.setVisibility(View.GONE);
        }
        Event_Game.homePageChangeTab.register(this, "onTabChange");

        // These listeners and the tab-change registration stay for the whole view lifetime and are
        // removed in onDestroyView, so the two methods must stay in step.
        EventBinder.addListener(this, mLivingChange, BeanAssets.liveBean);
        EventBinder.addListener(this, mHistoryChange, BeanAssets.historyBean);

        return view;
    }

    @Override
    public void onDestroyView() {
        FeatureUtil.unbind(mName, AppDataHolder.nickName);
        Event_Game.homePageChangeTab.unregister(this, "onTabChange");
        EventBinder.removeListener(this, mLivingChange, BeanAssets.liveBean);
        EventBinder.removeListener(this, mHistoryChange, BeanAssets.historyBean);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view is rebuilt from current state first. The balance event handlers are registered
        // before the balance and bean queries below are sent, so their replies are not missed.
        updateLoginState();
        hideHistory();
        updateLiveList();
        bindBeanInfo();
        Event_Biz.QueryBalance.register(this, "onQueryBalance");
        Event_Game.QueryUserBean.register(this, "onQueryUserBean");
        EventBinder.addListener(this, mLivingCount, AppDataHolder.liveCount);

        refreshData();

        ModelBinding.getModel(PayModel.class).queryBalance();
        LoginState.request(E_Interface_Game.E_getUserBean);
    }

    @Override
    public void onPause() {
        Event_Biz.QueryBalance.unregister(this, "onQueryBalance");
        Event_Game.QueryUserBean.unregister(this, "onQueryUserBean");
        EventBinder.removeListener(this, mLivingCount, AppDataHolder.liveCount);
        unbindBeanInfo();
        super.onPause();
    }

    /**
     * Rebuilds the activity entries from scratch. Removing the old children first keeps repeated
     * calls from stacking duplicate rows, and the container is hidden when the list is empty.
     */
    @Override
    public void onDynamicActivityGot() {
        super.onDynamicActivityGot();

        mItemLayout.get().setVisibility(BeanAssets.dynamicActivities.get().isEmpty() ? View.GONE : View.VISIBLE);

        LinearLayout itemLayout = mItemLayout.get();
        itemLayout.removeAllViews();

        for (DAModel.MyRecordItem item : BeanAssets.dynamicActivities.get()) {
            LinearLayout layout = (LinearLayout) ViewInflater.inflate(getActivity(), R.layout.homepage_my_record_item);
            AsyncImageView iconView = (AsyncImageView) layout.findViewById(R.id.icon);
            TextView textView = (TextView) layout.findViewById(R.id.text);

            iconView.setImageURI(item.iconUrl);
            textView.setText(item.text);

            String clickUrl = item.clickUrl;
            String configId = item.clickCDKey;
            String title = item.text;

            // Each row's listener gets that item's CD key as configId, along with its title and
            // click URL.
            layout.setOnClickListener(new ItemClickListener(this, configId, title, clickUrl));

            itemLayout.addView(layout);
        }
    }

    /**
     * Reacts only when the "My" tab is selected. The data refresh is still throttled by
     * refreshData, and the login view is refreshed only for a logged-in user.
     */
    public void onTabChange(Integer tabIndex) {
        if (TabHelper.TabEnum.My.getIndex() == tabIndex) {
            refreshData();
            if(LoginState.isLoggedIn()){
                updateLoginState();
            }
        }
    }

    /**
     * Static accessors that expose the balance text views to code outside the fragment.
     */
    public static LazyView getPageGreenBean(MyRecord record) {
        return record.mPageGreenBean;
    }

    public static LazyView getPageWhiteBean(MyRecord record) {
        return record.mPageWhiteBean;
    }

    public static LazyView getPageYyCoin(MyRecord record) {
        return record.mPageYyCoin;
    }

    private void hideHistory() {
        mHistoryScroll.setVisibility(View.GONE);
    }

    /**
     * Builds a new adapter from the current shared list on each call; an empty list hides the
     * scroll view.
     */
    private void updateLiveList() {
        List<Model.Reg> livers = BeanAssets.liveBean.get();
        if (!livers.isEmpty()) {
            mLiveScroll.get().setVisibility(View.VISIBLE);
            mLiveScroll.get().setAdapter(new LiveAdapter(livers));
        } else {
            mLiveScroll.get().setVisibility(View.GONE);
        }
    }

    /**
     * Logged in: binds the nickname, shows balances and the current live count, and loads the
     * avatar. Logged out: resets the tip and avatar, unbinds the nickname so later updates cannot
     * overwrite the placeholder, and shows a not-logged-in or no-network label depending on
     * connectivity.
     */
    final void updateLoginState() {
        if (LoginState.isLoggedIn()) {
            FeatureUtil.bind(mName, AppDataHolder.nickName);
            mLoginButton.setVisibility(View.GONE);
            mBeanInfo.setVisibility(View.VISIBLE);
            showLiveCount(AppDataHolder.liveCount.get());
            ActivityHelper.loadAvatar(mAvatar.get());
        } else {
            mTipSubscription.get().setText(R.string.tip_subscription);
            mAvatar.get().setImageResource(R.drawable.avatar_initial);
            FeatureUtil.unbind(mName, AppDataHolder.nickName);
            mLoginButton.setVisibility(View.VISIBLE);
            mBeanInfo.setVisibility(View.GONE);
            if (LoginState.isNetworkAvailable()) {
                mName.get().setText(R.string.unLogin);
            } else {
                mName.get().setText(R.string.no_network);
            }
        }
    }

    private void bindListeners() {
        mAvatarAndName.setOnClickListener(new AvatarClick(this));
        mHistory.setOnClickListener(new HistoryClick(this));
        mMyLives.setOnClickListener(new MyLivesClick(this));

        mRecordSetting.setOnClickListener(new RecordSettingClick(this));
        mQrcode.setOnClickListener(new QrcodeClick(this));
    }

    /**
     * Binds the three balance views to their shared values through the same format string;
     * unbindBeanInfo must release the same three pairs, which onPause does.
     */
    private void bindBeanInfo() {
        FeatureUtil.bind(mPageYyCoin, AppDataHolder.yyCoin, R.string.format_to_string);
        FeatureUtil.bind(mPageGreenBean, BeanAssets.greenBean, R.string.format_to_string);
        FeatureUtil.bind(mPageWhiteBean, BeanAssets.whiteBean, R.string.format_to_string);
    }

    private void unbindBeanInfo() {
        FeatureUtil.unbind(mPageYyCoin, AppDataHolder.yyCoin);
        FeatureUtil.unbind(mPageGreenBean, BeanAssets.greenBean);
        FeatureUtil.unbind(mPageWhiteBean, BeanAssets.whiteBean);
    }

    /**
     * These event handlers post their work to the UI thread, so the balance views are updated
     * there.
     */
    public void onQueryUserBean() {
        getActivity().runOnUiThread(new QueryUserBeanTask(this));
    }

    public void onQueryBalance() {
        getActivity().runOnUiThread(new QueryBalanceTask(this));
    }

    // refreshes subscriptions and history at most once a minute
    private void refreshData() {
        // 60 * 1000 is 60000 ms. For example, with mLast at 100000, a call at 150000 gives 50000
        // and is skipped, while a call at 160001 gives 60001 and refreshes. Subscriptions are
        // reloaded only when logged in, history always, and mLast moves only when a refresh runs.
        long cur = System.currentTimeMillis();
        if ((cur - mLast) > 60 * 1000) {
            if (LoginState.isLoggedIn()) {
                ModelBinding.getModel(DataModel.class).refreshReg();
            }
            ModelBinding.getModel(DataModel.class).refresh("history");
            mLast = cur;
        }
    }

    /**
     * Adapter over the list passed in, which it stores as is. A null list counts as zero items and
     * gives null from getItem. Every row uses the same layout and is filled by GameItemBinder.
     */
    class LiveAdapter extends KiwiScrollView.ScrollAdapter<Model.Reg> {

        private List<Model.Reg> records;

        LiveAdapter(List<Model.Reg> reg) {
            records = reg;
        }

        @Override
        public int getCount() {
            return records == null ? 0 : records.size();
        }

        @Override
        public int getLayoutId(Model.Reg object) {
            return R.layout.homepage_my_record_live_item;
        }

        @Override
        public void bindView(View view, Model.Reg object) {
            GameItemBinder.bind(view, object);
        }

        @Override
        public Model.Reg getItem(int position) {
            return records == null ? null : records.get(position);
        }
    }

}
