/*
 * Shows a four-column vertical grid of video cards, using a leanback VerticalGridFragment. The
 * presenter is set up in onCreate. The adapter is built and filled in onViewCreated with 20 video
 * beans from TVVideoDataFactory.
 */
package com.duowan.kiwitv.tv.fragment;

import android.os.Bundle;
import android.support.v17.leanback.app.VerticalGridFragment;
import android.view.View;

import java.util.ArrayList;

import ryxq.DisplayUtils;
import ryxq.TVObjectAdapter;
import ryxq.TVVerticalGridPresenter;
import ryxq.TVVideoBean;
import ryxq.TVVideoCardPresenter;
import ryxq.TVVideoDataFactory;

public class TVGridViewFragment extends VerticalGridFragment {

    private TVObjectAdapter mArrayObjectAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TVVerticalGridPresenter presenter = new TVVerticalGridPresenter(2, false);
        DisplayUtils.measureScreen(getActivity());
        presenter.setColumnCount(4);
        // setGridPresenter runs in onCreate, before the view exists, so the grid is laid out with
        // these settings from the start.
        presenter.setShadowEnabled(false);
        setGridPresenter(presenter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TVVideoCardPresenter videoCardPresenter = new TVVideoCardPresenter();
        // A new adapter is made for each created view, so items are not carried over from a
        // destroyed view.
        mArrayObjectAdapter = new TVObjectAdapter(videoCardPresenter);
        setAdapter(mArrayObjectAdapter);
        loadAdapterData();
    }

    private void loadAdapterData() {
        ArrayList<TVVideoBean> videoList = TVVideoDataFactory.createVideoList(20);
        appendItems(videoList);
        // Items are appended one at a time, then a single range notification covers every
        // position, from 0 to the adapter size.
        mArrayObjectAdapter.notifyItemRangeChanged(0, mArrayObjectAdapter.size());
    }

    private void appendItems(ArrayList<TVVideoBean> videoList) {
        for (int i = 0; i < videoList.size(); i++) {
            mArrayObjectAdapter.add(videoList.get(i));
        }
    }
}
