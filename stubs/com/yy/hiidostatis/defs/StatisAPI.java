// A stand-in for the Hiido statistics SDK (a stats vendor is not rebuilt): keeps its settings and content, sends nothing.
package com.yy.hiidostatis.defs;

import android.content.Context;

import com.yy.hiidostatis.api.StatisContent;
import com.yy.hiidostatis.api.StatisOption;

public class StatisAPI {
    private Context mContext;
    private StatisOption mOption;

    public void init(Context context, StatisOption option) {
        mContext = context;
        mOption = option;
    }

    public StatisOption getOption() {
        return mOption;
    }

    public Context getContext() {
        return mContext;
    }

    public void reportStatisticContentWithNoComm(Context context, String act, StatisContent content) {
    }
}
