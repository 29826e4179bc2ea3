/*
 * Presents feedback categories in one list and their detail items in a second. Selecting a
 * category fills the detail list with that category's children, and clicking a detail item sends
 * its text through FeedbackModule. The activity stays registered on EventBus from onCreate to
 * onDestroy. It matches each SendFeedbackResponse against its own hashCode, which it passed as the
 * context of the send call. On a reply it shows a toast, and on success it also reports the sent
 * item.
 */
package com.duowan.kiwitv.user;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.duowan.base.app.BaseActivity;
import com.duowan.base.widget.TvRecyclerAdapter;
import com.duowan.base.widget.TvRecyclerLayout;
import com.duowan.base.widget.TvToast;
import com.duowan.biz.feedback.FeedbackModule;
import com.duowan.biz.report.huya.ReportModule;
import com.duowan.event.SendFeedbackResponse;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.adapter.FeedbackAdapter;
import com.duowan.kiwitv.adapter.FeedbackListAdapter;
import com.duowan.module.ServiceRepository;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends BaseActivity {
    private TvRecyclerLayout mFeedbackRv;
    private TvRecyclerLayout mDetailRv;
    private FeedbackAdapter mFeedbackAdapter;
    private FeedbackListAdapter mDetailAdapter;
    /**
     * -1 so the automatic first click on row 0 always fills the detail list.
     */
    private int mSelectedIndex = -1;
    private List<FeedbackModule.FeedbackItem> mFeedbackList;
    /**
     * Text of the most recently sent item, read by the response handler for the report. If two
     * sends overlap, both replies report whichever item was sent last.
     */
    private String mLastFeedback = "";

    private TvRecyclerLayout.OnItemClickListener<String> mFeedbackItemClickListener = new TvRecyclerLayout.OnItemClickListener<String>() {
        @Override
        public void onItemClick(TvRecyclerLayout recyclerLayout, int viewType, int position, String item, TvRecyclerAdapter.ViewHolder holder) {
            if(mSelectedIndex != position) {
                mSelectedIndex = position;
                mFeedbackAdapter.setSelectedPosition(mSelectedIndex);

                // Categories are matched by text and the first equal one wins; if none matches,
                // the detail list keeps its previous items.
                for (FeedbackModule.FeedbackItem feedbackItem : mFeedbackList) {
                    if (feedbackItem.text.equals(item)) {
                        mDetailAdapter.setItems(feedbackItem.childItems);
                        break;
                    }
                }
            }
        }
    };
    private TvRecyclerLayout.OnItemClickListener<FeedbackModule.FeedbackItem> mDetailItemClickListener = new TvRecyclerLayout.OnItemClickListener<FeedbackModule.FeedbackItem>() {
        @Override
        public void onItemClick(TvRecyclerLayout recyclerLayout, int viewType, int position, FeedbackModule.FeedbackItem item, TvRecyclerAdapter.ViewHolder holder) {
            TvToast.text("正在反馈中...");
            mLastFeedback = item.text;
            // The activity's hashCode tags the request so the response handler can ignore replies
            // meant for other senders.
            ServiceRepository.instance().getService(FeedbackModule.class).sendFeedback(FeedbackActivity.this.hashCode(), mLastFeedback);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.huya_feedback_activity);

        EventBus.getDefault().register(this);

        initView();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onSendFeedbackResponse(SendFeedbackResponse response) {
        // A negative result is a failure and its value is shown in the toast; zero or above counts
        // as success and is reported.
        if (hashCode() == response.context && !isDestroyed()) {
            if (response.result < 0) {
                TvToast.text(String.format("反馈失败，请重新反馈（%s）", response.result));
            } else {
                final ReportModule reportService = ServiceRepository.instance().getService(ReportModule.class);
                reportService.onReportValue(
                        "Click/Feedback/List",
                        mLastFeedback,
                        "首页/个人中心",
                        "首页/个人中心/用户反馈/具体反馈"
                        );
                TvToast.text("已反馈，我们将尽快为您解决问题");
            }
        }
    }

    private void initView() {
        mFeedbackRv = findViewById(R.id.feedback_rv);
        mDetailRv = findViewById(R.id.feedback_detail_rv);
        mFeedbackAdapter = new FeedbackAdapter(this);
        mDetailAdapter = new FeedbackListAdapter(this);
        mFeedbackRv.setAdapter(mFeedbackAdapter, mFeedbackItemClickListener);
        mDetailRv.setAdapter(mDetailAdapter, mDetailItemClickListener);

        mFeedbackList = ServiceRepository.instance().getService(FeedbackModule.class).getFeedbackItems();
        List<String> feedbackList = new ArrayList<String>();
        for (FeedbackModule.FeedbackItem feedbackItem : mFeedbackList) {
            feedbackList.add(feedbackItem.text);
        }
        mFeedbackAdapter.setItems(feedbackList);

        mDetailRv.finishLoad(TvRecyclerLayout.ResponseStatus.SUCESS_LOAD_ALL);
        // Before any category is selected, the detail list shows the top-level items themselves;
        // the posted click on row 0 then replaces them with that category's children.
        mDetailAdapter.setItems(mFeedbackList);

        // Posted so the rows exist first; if row 0 has no view yet, the detail list keeps the
        // top-level items.
        mFeedbackRv.post(new Runnable() {
            @Override
            public void run() {
                if(mFeedbackRv.getLayoutManager().findViewByPosition(0) != null) {
                    mFeedbackRv.getLayoutManager().findViewByPosition(0).performClick();
                }
            }
        });
    }
}
