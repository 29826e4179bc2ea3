/*
 * Leanback browse fragment that turns off the header column at creation, leaving only the rows
 * area.
 */
package com.duowan.kiwitv.tv.fragment;

import android.os.Bundle;
import android.support.v17.leanback.app.BrowseFragment;

public class TVBrowseFragment extends BrowseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setHeadersState(BrowseFragment.HEADERS_DISABLED);
    }

}
