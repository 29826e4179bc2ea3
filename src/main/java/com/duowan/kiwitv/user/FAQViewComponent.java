/*
 * Shows a help page from the app's assets inside a host container. attachToContainer lazily
 * inflates a content frame, binds a state-view helper to it, adds it to the container and starts
 * loadFAQ. loadFAQ shows a loading view and reads setting/faq.html on a background thread. Back on
 * the main thread it renders the page as HTML, or a fallback string if reading failed, and hides
 * the loading view. The frame is built once and reused across attach and detach cycles, and it may
 * have only one parent at a time.
 */
package com.duowan.kiwitv.user;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.duowan.ark.util.ThreadUtils;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.view.AbsStateViewHelper;
import com.duowan.kiwitv.view.IViewComponent;

import java.io.IOException;
import java.io.InputStreamReader;

public class FAQViewComponent implements IViewComponent {

    private FrameLayout mContent;

    /**
     * The only state this component requests. Any other state given to the helper gets an empty
     * placeholder View instead of null.
     */
    private static final int STATE_LOADING = 0;

    private AbsStateViewHelper mStateViewHelper = new AbsStateViewHelper() {
        @Override
        protected View createStateView(FrameLayout contentView, int state) {
            View stateView = null;
            switch (state) {
                case STATE_LOADING:
                    stateView = LayoutInflater.from(contentView.getContext())
                            .inflate(R.layout.layout_loading_state, contentView, false);
                    break;
                default:
                    stateView = null;
                    break;
            }
            if (stateView == null) {
                stateView = new View(contentView.getContext());
            }
            return stateView;
        }
    };

    /**
     * Attaching again to the current parent does nothing and does not reload. Attaching while
     * another parent still holds the frame throws, so callers must detach first.
     */
    @Override
    public void attachToContainer(ViewGroup container) {
        if (mContent != null) {
            ViewParent parent = mContent.getParent();
            if (parent == container) {
                return;
            }
            if (parent != null) {
                throw new IllegalStateException("feedback view has been attach to other parent " + parent.toString());
            }
        }

        // Clears whatever the container held, so the FAQ frame becomes its only child.
        container.removeAllViews();
        if (mContent == null) {
            initContentView(container);
        }
        container.addView(mContent);
        // Runs on every real attach, so the asset is read again each time the frame is added back.
        loadFAQ();
    }

    private TextView mText;

    private void initContentView(ViewGroup parent) {
        FrameLayout contentView = (FrameLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_faq_feedback, parent, false);
        mText = (TextView) contentView.findViewById(R.id.tv_faq_feedback_content);
        mContent = contentView;
        // The helper is bound once, when the frame is created, because the same frame is reused on
        // later attaches.
        mStateViewHelper.attach2View(mContent);
    }

    @Override
    public void detachFromContainer(ViewGroup container) {
        if (mContent != null) {
            if (mContent.getParent() == container) {
                container.removeView(mContent);
            }
        }
    }

    @Override
    public void detachFromContainer() {
        // Detaches from whatever parent currently holds the frame, so the caller needs no
        // reference to the container.
        if (isAttached()) {
            detachFromContainer((ViewGroup) mContent.getParent());
        }
    }

    @Override
    public void show() {
        if (mContent != null) {
            mContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hide() {
        if (mContent != null) {
            mContent.setVisibility(View.GONE);
        }
    }

    @Override
    public void release() {
        // Only detaches. mContent and mText are kept, so a later attach reuses them without
        // inflating again.
        detachFromContainer();
    }

    @Override
    public boolean isAttached() {
        return mContent != null && mContent.getParent() != null;
    }

    private void loadFAQ() {
        if (mContent != null) {
            mStateViewHelper.updateState(STATE_LOADING);
            ThreadUtils.runAsync(new Runnable() {
                @Override
                public void run() {
                    // Copies the field into a local, so the null check and the later use refer to
                    // the same frame.
                    FrameLayout tmpContent = mContent;
                    if (tmpContent != null) {
                        Context context = tmpContent.getContext();
                        InputStreamReader reader = null;
                        try {
                            reader = new InputStreamReader(context.getAssets().open("setting/faq.html"));
                            final StringBuilder sb = new StringBuilder();
                            char[] buffer = new char[1024];
                            while (true) {
                                // read returns -1 at the end of the stream; a count of 0 also ends
                                // the loop, because only positive counts are appended. A
                                // 2500-character file takes reads of 1024, 1024 and 452, then -1.
                                int effectiveSize = reader.read(buffer, 0, buffer.length);
                                if (effectiveSize > 0) {
                                    sb.append(buffer, 0, effectiveSize);
                                } else {
                                    break;
                                }
                            }
                            // TextView updates must run on the main thread, so the finished text
                            // is posted there. sb is final so the inner Runnable can capture it.
                            ThreadUtils.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    TextView textView = mText;
                                    if (textView != null) {
                                        textView.setText(Html.fromHtml(sb.toString()));
                                        mStateViewHelper.hideState();
                                    }
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                            // On any read failure the same main-thread path runs, but it shows a
                            // fixed string resource instead of the page.
                            ThreadUtils.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    TextView textView = mText;
                                    if (textView != null) {
                                        textView.setText(R.string.look_forward);
                                        mStateViewHelper.hideState();
                                    }
                                }
                            });
                        } finally {
                            // The reader is closed on both the success and the failure path.
                            // Closing it also closes the underlying asset stream.
                            if (reader != null) {
                                try {
                                    reader.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            });

        }
    }
}
