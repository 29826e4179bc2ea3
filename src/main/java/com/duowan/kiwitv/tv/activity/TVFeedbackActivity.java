/*
 * Presents a remote-driven feedback menu: a list of six error categories and, for four of them, a
 * scrollable list of up to twelve detail rows filled from a string array, where picking a row
 * submits that row's text. A category click records the clicked view as the current item, swaps
 * which list is visible and binds the detail rows; each detail row keeps its text in a view tag
 * that its click listener reads back. The server's answer arrives through a callback registered
 * with EventNotifyCenter in onCreate and removed in onDestroy, which shows a toast, reports an
 * event and posts a message so the handler can finish the activity on success. Back and menu first
 * return from the detail list to the categories.
 */
package com.duowan.kiwitv.tv.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.duowan.biz.data.DataModel;
import com.duowan.kiwitv.R;
import com.duowan.mobile.service.CallbackHandler;
import com.duowan.mobile.service.EventNotifyCenter;
import com.duowan.sdk.model.Account;
import com.duowan.sdk.report.Report;

import ryxq.AccountStore;
import ryxq.AppContextHolder;
import ryxq.CallbackBinding;
import ryxq.FeedbackUploadCallback;
import ryxq.FocusChangeListener;
import ryxq.Logger;
import ryxq.ToastHelper;

public class TVFeedbackActivity extends TVReportActivity {
    /**
     * Message code the callback posts to mMsgHandler; arg1 carries 1 for success and 0 for
     * failure.
     */
    public static final int kHANDLER_FEEDBACK_RESP = 12110;
    public static final int kHANDLER_FEEDBACK_LIVING_RESP = 12111;

    /**
     * Category codes stored as each category view's tag; getDetailArrayRes maps the first four to
     * detail arrays and the last two to none.
     */
    private static final int kFEEDBACK_ERROR_LIVING = 1001;
    private static final int kFEEDBACK_ERROR_ACCOUNT = 1002;
    private static final int kFEEDBACK_ERROR_SUBSCRIBE = 1003;
    private static final int kFEEDBACK_ERROR_BARRAGE = 1004;
    private static final int kFEEDBACK_ERROR_EXCEPTION = 1005;
    private static final int kFEEDBACK_ERROR_UNSUPPORT = 1006;

    /**
     * Detail row view ids are looked up by name as this prefix plus an index, e.g.
     * "feedback_detial_error_3" for the fourth row.
     */
    private static final String kFeedbackIdPrefix = "feedback_detial_error_";
    /**
     * Number of detail rows the layout provides, indices 0 to 11; both row loops in
     * showDetailCatalog and the one in bindDetailClickListeners run up to this bound.
     */
    private static final int kFEEDBACK_MAX_DETIAL_COUNT = 12;

    /**
     * Built from the runtime class, so log lines carry the concrete class name.
     */
    private final String TAG = this.getClass().getName();

    private RelativeLayout mErrorCatalog;
    private RelativeLayout mErrorLivingItem;
    private RelativeLayout mErrorAccountItem;
    private RelativeLayout mErrorSubscribeItem;
    private RelativeLayout mErrorBarrageItem;
    private RelativeLayout mErrorExceptionItem;
    private RelativeLayout mErrorUnSupportItem;

    /**
     * Category row last clicked, the living row at start; focus returns here when the detail list
     * closes.
     */
    private RelativeLayout mCurrentCatalogItem;

    private ScrollView mDetialCatalogScrollView;
    private RelativeLayout mDetialCatalogLayout;

    Handler mMsgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Logger.debug(TAG, "feedback-flag feedback handle msg.what:%s, msg.arg1:%s", msg.what, msg.arg1);
            switch (msg.what) {
                case kHANDLER_FEEDBACK_RESP: {
                    // An arg1 of 1 means the upload succeeded; only then does the activity close,
                    // so a failure leaves the menu open for another try.
                    boolean isSucceed = (msg.arg1 == 1) ? true : false;
                    if (isSucceed) {
                        finish();
                    }
                    break;
                }
            }
        }
    };

    @CallbackBinding.Source(model = DataModel.class)
    private CallbackHandler mDataModelCallback = new CallbackHandler() {
        // Invoked by EventNotifyCenter for message 34 from DataModel while this handler is
        // registered.
        @EventNotifyCenter.MessageHandler(message = 34)
        public void onFeedbackRespone(boolean success, String respone) {
            Logger.info(TAG, "feedback-info success:" + success + ", respone:" + respone);
            if (success) {
                ToastHelper.show(R.string.feedback_success_tip);
                Report.reportEvent("State/FeedbackSuccess");
            } else {
                ToastHelper.show(R.string.feedback_failed_tip);
                Report.reportEvent("State/FeedbackFail");
            }
            // Finishing goes through mMsgHandler, so finish runs on the looper that created the
            // handler rather than directly inside this callback.
            Message msg = new Message();
            msg.what = kHANDLER_FEEDBACK_RESP;
            msg.arg1 = (success) ? 1 : 0;
            mMsgHandler.sendMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tv_activity_feedback);

        // Registered before any submit can happen so the response is not missed; onDestroy removes
        // it.
        EventNotifyCenter.add(DataModel.class, mDataModelCallback);

        mErrorCatalog = (RelativeLayout) findViewById(R.id.feedback_error_catalog);
        mErrorLivingItem = (RelativeLayout) findViewById(R.id.feedback_error_living);
        mErrorAccountItem = (RelativeLayout) findViewById(R.id.feedback_error_account);
        mErrorSubscribeItem = (RelativeLayout) findViewById(R.id.feedback_error_subscribe);
        mErrorBarrageItem = (RelativeLayout) findViewById(R.id.feedback_error_barrage);
        mErrorExceptionItem = (RelativeLayout) findViewById(R.id.feedback_error_exception);
        mErrorUnSupportItem = (RelativeLayout) findViewById(R.id.feedback_error_unsupport);

        mDetialCatalogScrollView = (ScrollView) findViewById(R.id.feedback_detial_catalog);
        mDetialCatalogLayout = (RelativeLayout)mDetialCatalogScrollView.findViewById(R.id.feedback_detial_catalog_layout);

        // The last argument hides the arrow on the exception and unsupported rows, which have no
        // detail list.
        initCatalogItem(mErrorLivingItem, R.string.feedback_err_living, true);
        initCatalogItem(mErrorAccountItem, R.string.feedback_err_account, true);
        initCatalogItem(mErrorSubscribeItem, R.string.feedback_err_subscribe, true);
        initCatalogItem(mErrorBarrageItem, R.string.feedback_err_barrage, true);
        initCatalogItem(mErrorExceptionItem, R.string.feedback_err_exception, false);
        initCatalogItem(mErrorUnSupportItem, R.string.feedback_err_unsupport, false);

        // Each category gets its code as a tag and a click listener that opens its detail list
        // when one exists.
        bindErrorItem(mErrorLivingItem,kFEEDBACK_ERROR_LIVING );
        bindErrorItem(mErrorAccountItem,kFEEDBACK_ERROR_ACCOUNT );
        bindErrorItem(mErrorSubscribeItem,kFEEDBACK_ERROR_SUBSCRIBE );
        bindErrorItem(mErrorBarrageItem,kFEEDBACK_ERROR_BARRAGE );
        bindErrorItem(mErrorExceptionItem,kFEEDBACK_ERROR_EXCEPTION );
        bindErrorItem(mErrorUnSupportItem,kFEEDBACK_ERROR_UNSUPPORT );

        // Listeners are attached to all twelve detail rows once; their text is bound later, each
        // time a category opens.
        bindDetailClickListeners(mDetialCatalogLayout);

        mCurrentCatalogItem = mErrorLivingItem;
        requestCurrentFocus();
    }

    @Override
    protected void onDestroy() {
        Logger.debug(TAG, "feedback-info destroy");
        super.onDestroy();
        EventNotifyCenter.remove(mDataModelCallback);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_MENU ||
                keyCode == KeyEvent.KEYCODE_BACK) {
            // With the detail list open, back or menu closes it and refocuses the category that
            // opened it instead of leaving the screen.
            if (mDetialCatalogScrollView.getVisibility() == View.VISIBLE) {
                showDetailCatalog(-1);
                requestCurrentFocus();
                return result;
            }

            // Menu with the detail list hidden falls through to the base class; back cancels and
            // closes.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                Logger.info(TAG, "feedback-info return by KEYCODE_BACK");
                setResult(RESULT_CANCELED);
                finish();
                return result;
            }
        }

        result = super.onKeyDown(keyCode, event);
        return result;
    }

    /**
     * Returns the string-array resource holding a category's detail rows, or -1 for exception,
     * unsupported and any other code; callers treat -1 as no detail list.
     */
    private int getDetailArrayRes(int errCode) {
        int result = -1;
        switch (errCode) {
            case kFEEDBACK_ERROR_LIVING: {
                result = R.array.feedback_detial_living;
                break;
            }
            case kFEEDBACK_ERROR_ACCOUNT: {
                result = R.array.feedback_detial_account;
                break;
            }
            case kFEEDBACK_ERROR_SUBSCRIBE: {
                result = R.array.feedback_detial_subscribe;
                break;
            }
            case kFEEDBACK_ERROR_BARRAGE: {
                result = R.array.feedback_detial_barrage;
                break;
            }
            default:
                break;
                //no detial catalog
        }
        return result;
    }

    private void setFocusListener(View v, int imageId, int bg1, int bg2) {
        // The focus listener is built from this activity, the image id and both backgrounds, with
        // bg2 passed before bg1.
        v.setOnFocusChangeListener(new FocusChangeListener(this, imageId, bg2, bg1));
    }

    private void requestCurrentFocus() {
        if (mCurrentCatalogItem != null) {
            mCurrentCatalogItem.requestFocus();
        }
    }

    /**
     * Sets a category row's title from a string resource; when show is false the arrow becomes
     * INVISIBLE, which keeps its space so titles stay aligned. A null row or missing child is
     * skipped.
     */
    private void initCatalogItem(RelativeLayout vg, int resId, boolean show) {
        if (vg != null) {
            TextView mainTitle = (TextView) vg.findViewById(R.id.feedback_catalog_item_text);
            if (mainTitle != null) {
                mainTitle.setText(getResources().getString(resId));
            }

            ImageView bgView = (ImageView) vg.findViewById(R.id.feedback_catalog_item_arrow);
            Logger.debug(TAG, "feedback-info init show:" + show + ", imageView:" + bgView);
            if (!show && bgView != null) {
                bgView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Prepares one detail row: stores the text under feedback_tag for the click listener, installs
     * the focus listener for the arrow image, shows the text and clears the arrow's background,
     * since resource 0 removes it.
     */
    private void bindDetailItem(RelativeLayout vg, String detail) {
        if (vg != null) {
            vg.setTag(R.id.feedback_tag, detail);

            setFocusListener(vg, R.id.feedback_catalog_item_arrow, 0, R.drawable.feedback_detial_catalog_arrow);

            TextView mainTitle = (TextView) vg.findViewById(R.id.feedback_catalog_item_text);
            if (mainTitle != null) {
                mainTitle.setText(detail);
            }

            ImageView bgView = (ImageView) vg.findViewById(R.id.feedback_catalog_item_arrow);
            if (bgView != null) {
                bgView.setBackgroundResource(0);
            }
        }
    }

    /**
     * Stores errCode as the view's tag; the listener casts it back to Integer, so the tag must
     * stay an Integer.
     */
    private void bindErrorItem(RelativeLayout vg, int errCode) {
        vg.setTag(errCode);
        vg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentCatalogItem = (RelativeLayout) v;
                int errCode = (Integer)v.getTag();
                // Only categories with a detail array swap lists; for the other two,
                // showDetailCatalog returns at once and the click only updates
                // mCurrentCatalogItem.
                if (getDetailArrayRes(errCode) != -1) {
                    mErrorCatalog.setVisibility(View.GONE);
                    mDetialCatalogScrollView.setVisibility(View.VISIBLE);
                }
                showDetailCatalog(errCode);
            }
        });

    }

    private void bindDetailClickListeners(RelativeLayout vg) {
        for (int i = 0;  i< kFEEDBACK_MAX_DETIAL_COUNT; ++i) {
            // Resolves ids by name at runtime, so the layout must define rows named with the
            // prefix and 0 through 11.
            String id = String.format("%s%d", kFeedbackIdPrefix, i);
            int resId = getResources().getIdentifier(id, "id", getPackageName());
            RelativeLayout item = (RelativeLayout)vg.findViewById(resId);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the text bindDetailItem stored, i.e. the detail last bound to this
                    // row.
                    String strDetial = (String)v.getTag(R.id.feedback_tag);
                    submitFeedback(strDetial);
                }
            });
        }
    }

    /**
     * An errCode of -1 shows the categories and hides the details; any other code binds its array
     * to the rows.
     */
    private void showDetailCatalog(int errCode) {
        if (errCode  == -1) {//hide detial catalog
            mErrorCatalog.setVisibility(View.VISIBLE);
            mDetialCatalogScrollView.setVisibility(View.GONE);
        } else {
            RelativeLayout firstItem = null;
            int resId = getDetailArrayRes(errCode);
            if (-1 == resId) {
                return;
            } else {
                String[] detailCatalog = getResources().getStringArray(resId);
                int index = 0;
                // Example: an array of 5 entries makes rows 0 to 4 visible and bound, with row 0
                // taking focus; the next loop then hides rows 5 to 11, which a longer list may
                // have left visible.
                for (; index < detailCatalog.length; ++index) {
                    String id = String.format("%s%d", kFeedbackIdPrefix, index);
                    int resId2 = getResources().getIdentifier(id, "id", getPackageName());
                    RelativeLayout item = (RelativeLayout) mDetialCatalogLayout.findViewById(resId2);
                    item.setVisibility(View.VISIBLE);
                    bindDetailItem(item, detailCatalog[index]);

                    if (index == 0) {
                        firstItem = item;
                    }
                }

                // Continues from where the first loop stopped, so no row is touched twice.
                for (; index < kFEEDBACK_MAX_DETIAL_COUNT; ++index) {
                    String id = String.format("%s%d", kFeedbackIdPrefix, index);
                    int resId2 = getResources().getIdentifier(id, "id", getPackageName());
                    RelativeLayout item = (RelativeLayout) mDetialCatalogLayout.findViewById(resId2);
                    item.setVisibility(View.GONE);
                }

                if (firstItem != null) {
                    firstItem.requestFocus();
                }
            }

        }
    }

    /**
     * Static, so it needs no instance; shows an uploading toast, then queries the stored Account
     * and hands the reason to FeedbackUploadCallback, which receives the query's result.
     */
    public static void submitFeedback(String reason) {
        ToastHelper.show(R.string.feedback_uploading);
        AccountStore.query(AppContextHolder.appContext, Account.class, new FeedbackUploadCallback(reason));
    }

}
