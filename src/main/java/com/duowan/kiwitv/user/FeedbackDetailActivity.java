/*
 * Shows the feedback options for one category and sends the one the user picks. The category title
 * arrives as an intent extra and both labels the screen and selects which items FeedbackModule
 * returns. A click sends the chosen text tagged with this activity's hashCode, and the result
 * comes back later as a SendFeedbackResponse on the EventBus. The activity must stay registered on
 * the bus from creation until destruction to receive those replies.
 */
package com.duowan.kiwitv.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.duowan.base.app.BaseActivity;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.duowan.base.widget.TvRecyclerLayout;
import com.duowan.base.widget.TvToast;
import com.duowan.biz.feedback.FeedbackModule;
import com.duowan.biz.report.huya.ReportModule;
import com.duowan.event.SendFeedbackResponse;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.adapter.FeedbackListAdapter;
import com.duowan.module.ServiceRepository;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

public class FeedbackDetailActivity extends BaseActivity implements TvRecyclerLayout.OnItemClickListener<FeedbackModule.FeedbackItem> {
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.detail_rv)
    TvRecyclerLayout detailRv;

    /**
     * Intent extra key for the category title; callers must supply it, because it is also the
     * lookup key for the list items.
     */
    public static final String EXTRA_TITLE = "title";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huya_feedback_detail_activity);
        ButterKnife.bind(this);
        initView();
        EventBus.getDefault().register(this);
    }

    private void initView() {
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        titleTv.setText(title);
        FeedbackModule feedbackModule = ServiceRepository.instance().getService(FeedbackModule.class);
        List<FeedbackModule.FeedbackItem> feedbackItems = feedbackModule.getFeedbackItems(title);
        detailRv.relateFocusBorder(getFocusBorder());
        detailRv.setScaleChildView(false);
        FeedbackListAdapter adapter = new FeedbackListAdapter(this);
        detailRv.setAdapter(adapter, this);
        adapter.setItems(feedbackItems);
        // All items are set at once, so the list is marked fully loaded and asks for no further
        // pages.
        detailRv.finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS_LOAD_ALL);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before destruction stops the bus from delivering responses to a dead
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Holds the text of the most recently clicked item, so that a later success response can be
     * reported with it.
     */
    private String mLastFeedback = "";

    @Override
    public void onItemClick(TvRecyclerLayout recyclerLayout, int resId, int position, FeedbackModule.FeedbackItem data, TvRecyclerAdapter.ViewHolder holder) {
        TvToast.text("正在反馈中...");
        mLastFeedback = data.text;
        // hashCode() acts as the request tag; the response handler compares it with event.context
        // to ignore replies meant for other senders.
        ServiceRepository.instance().getService(FeedbackModule.class).sendFeedback(hashCode(), data.text);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onSendFeedbackResponse(SendFeedbackResponse event) {
        // only handle responses to feedback sent from this activity instance
        if (hashCode() != event.context || isDestroyed()) {
            return;
        }
        // A negative result is treated as failure, and its code is shown in the toast so the user
        // can retry.
        if (event.result < 0) {
            TvToast.text(String.format("反馈失败，请重新反馈（%s）", event.result));
        } else {
            // Only a successful send is reported, with the last feedback text as the value and
            // this screen's place in the page hierarchy.
            ServiceRepository.instance().getService(ReportModule.class).onReportValue("Click/Feedback/List", mLastFeedback, "首页/个人中心", "首页/个人中心/用户反馈/具体反馈");
            TvToast.text("已反馈，我们将尽快为您解决问题");
        }
    }
}
