/*
 * Shows one of three request states for a page through a single inflated status view: a spinner
 * while loading, or a message for an empty result or a network error. Every public method takes
 * whether the page already has data. When it does, the method only hides the status view, so a
 * refresh or a failed reload never covers content already on screen. The many other entry points
 * are aliases that fall into these three states.
 */
package com.duowan.kiwitv.tv.widget.http;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.kiwitv.R;

import ryxq.Logger;

/**
 * The request state of a tv page, shown over the page's content in the given root: a loading
 * spinner, a network error or an empty result. Each call says whether the page already shows data;
 * with data, the state view stays hidden and the data stays in sight.
 */
public class TVHttpViewManager {
    private static final String TAG = "TVHttpViewManager";

    private final Context mContext;
    private final View mStatusView;
    private final View mLoadingView;
    private final TextView mMessageView;

    private TVHttpViewManager(Context context, ViewGroup root) {
        mContext = context;
        // Inflated with attachToRoot false and then added by hand, so the view is still built when
        // root is null. In that case it is never placed in a hierarchy and the show calls change
        // nothing visible.
        mStatusView = LayoutInflater.from(context).inflate(R.layout.tv_http_status, root, false);
        mLoadingView = mStatusView.findViewById(R.id.tv_http_loading);
        mMessageView = (TextView) mStatusView.findViewById(R.id.tv_http_message);
        // Starts hidden until the first call without data.
        mStatusView.setVisibility(View.GONE);
        if (root != null) {
            root.addView(mStatusView);
        }
    }

    public static TVHttpViewManager create(Context context, ViewGroup root) {
        return new TVHttpViewManager(context, root);
    }

    public static TVHttpViewManager attach(Context context, ViewGroup root) {
        return create(context, root);
    }

    public void showLoading(boolean hasData) {
        if (hasData) {
            hide();
        } else {
            show(true, null);
        }
    }

    public void showResult(boolean hasData) {
        if (hasData) {
            hide();
        } else {
            // Empty result: no spinner, only the empty message.
            show(false, mContext.getString(R.string.tv_http_empty));
        }
    }

    public void showNetworkError(boolean hasData) {
        Logger.info(TAG, "network error, has data: %b", hasData);
        if (hasData) {
            hide();
        } else {
            show(false, mContext.getString(R.string.network_error_hint));
        }
    }

    public void showNoNetwork(boolean hasData) {
        showNetworkError(hasData);
    }

    public void onNetworkUnavailable(boolean hasData) {
        showNetworkError(hasData);
    }

    public void updateView(boolean hasData) {
        showResult(hasData);
    }

    public void setContentVisible(boolean hasData) {
        showResult(hasData);
    }

    public void setLoading(boolean hasData) {
        showLoading(hasData);
    }

    public void onRefreshStart(boolean hasData) {
        showLoading(hasData);
    }

    public void onLoadMoreStart(boolean hasData) {
        showLoading(hasData);
    }

    public void onLoadFinished(boolean hasData) {
        showResult(hasData);
    }

    /** No request was made; the page shows what its cache holds. */
    public void onRefreshSkipped(boolean hasCache) {
        showResult(hasCache);
    }

    private void show(boolean loading, String message) {
        // The loading state passes a null message, so only the spinner shows. The empty and error
        // states pass text and hide the spinner, so the two never appear together.
        mLoadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        mMessageView.setVisibility(message != null ? View.VISIBLE : View.GONE);
        mMessageView.setText(message);
        mStatusView.setVisibility(View.VISIBLE);
    }

    private void hide() {
        mStatusView.setVisibility(View.GONE);
    }
}
