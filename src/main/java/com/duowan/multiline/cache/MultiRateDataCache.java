/*
 * Keeps the last chosen bitrate, bitrate title, line index and line type in a lazily created
 * singleton backed by one private SharedPreferences file. Each setter looks the file up again and
 * writes with apply. Each getter reads the key back and falls back to a sentinel, or to a default
 * the caller passes, when the key was never written.
 */
package com.duowan.multiline.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.duowan.ark.app.BaseApp;

/**
 * Saves the chosen bitrate, its title, line index and line type in one SharedPreferences file,
 * private to the app, so the choice survives restarts.
 */
public class MultiRateDataCache {
    private static final String TAG = "MultiLine_MutiLineCache";

    public static final String CONFIG_MUTILINE = "CONFIG_MUTILINE";
    public static final String SEL_BITRATE = "SEL_BITRATE";  //选择的码率
    public static final String SEL_BITRATE_TITLE = "SEL_BITRATE_Title";  //选择的码率Title
    public static final String SEL_LINE_INDEX = "SEL_LINE_INDEX"; //选择的线路

    public static final String SEL_LINE_TYPE = "SEL_LINE_TYPE"; //选择的线路Type

    /**
     * Sentinels returned for keys never saved: the title "NO", bitrate -1, and 0 for both line
     * index and line type, so a saved index of 0 reads the same as none.
     */
    public static final String INVALID_BITRATE_Title = "NO";
    public static final int INVALID_BITRATE = -1;
    public static final int INVALID_LINEINDEX = 0;
    public static final int INVALID_LINETYPE = 0;

    /**
     * 单例的MultiRateDataCache
     */
    private static MultiRateDataCache mutiRateDataCache = null;

    /**
     * 返回MultiRateDataCache单例对象
     */
    public static MultiRateDataCache getInstance() {
        // Locking on the class object on every call makes the first-time creation happen once even
        // when threads race.
        synchronized (MultiRateDataCache.class) {
            if (mutiRateDataCache == null) {
                mutiRateDataCache = new MultiRateDataCache();
            }
            return mutiRateDataCache;
        }
    }

    /**
     * 私有构造方法
     */
    private MultiRateDataCache() {
    }

    /**
     * 设置默认的配置
     */
    private void setDefaultConfig() {
        // Resets only the line index and line type; the saved bitrate and title stay as they were.
        SharedPreferences setting = BaseApp.gContext.getSharedPreferences(CONFIG_MUTILINE, Context.MODE_PRIVATE);
        setting.edit().putInt(SEL_LINE_INDEX, INVALID_LINEINDEX).apply();

        setting = BaseApp.gContext.getSharedPreferences(CONFIG_MUTILINE, Context.MODE_PRIVATE);
        setting.edit().putInt(SEL_LINE_TYPE, INVALID_LINETYPE).apply();
    }

    public void setBitrateTitle(String bitrateTitle) {
        SharedPreferences setting = com.duowan.ark.app.BaseApp.gContext.getSharedPreferences(CONFIG_MUTILINE, Context.MODE_PRIVATE);
        // apply updates the in-memory value at once, so a following get sees it, while the disk
        // write happens in the background.
        setting.edit().putString(SEL_BITRATE_TITLE, bitrateTitle).apply();
    }

    public String getSaveBitrateTitle() {
        //若未经过save，取到的是"NO"
        String str = BaseApp.gContext.getSharedPreferences(CONFIG_MUTILINE, Context.MODE_PRIVATE)
                .getString(SEL_BITRATE_TITLE, INVALID_BITRATE_Title);
        if (str.compareTo(INVALID_BITRATE_Title) == 0) {
        }
        return str;
    }

    public void setBitrate(int bitrate) {
        SharedPreferences setting = BaseApp.gContext.getSharedPreferences(CONFIG_MUTILINE, Context.MODE_PRIVATE);
        setting.edit().putInt(SEL_BITRATE, bitrate).apply();
    }

    public int getSaveBitrate() {
        return BaseApp.gContext.getSharedPreferences(CONFIG_MUTILINE, Context.MODE_PRIVATE).getInt(SEL_BITRATE, INVALID_BITRATE);
    }

    /**
     * Returns be instead of INVALID_BITRATE when nothing was saved; for example,
     * getSaveBitrate(1200) before any setBitrate gives 1200.
     */
    public int getSaveBitrate(int be) {
        return BaseApp.gContext.getSharedPreferences(CONFIG_MUTILINE, Context.MODE_PRIVATE).getInt(SEL_BITRATE, be);
    }

    public void setLineIndex(int index) {
        SharedPreferences setting = BaseApp.gContext.getSharedPreferences(CONFIG_MUTILINE, Context.MODE_PRIVATE);
        setting.edit().putInt(SEL_LINE_INDEX, index).apply();
    }

    public int getSaveLineIndex() {
        return BaseApp.gContext.getSharedPreferences(CONFIG_MUTILINE, Context.MODE_PRIVATE).getInt(SEL_LINE_INDEX, INVALID_LINEINDEX);
    }

    /**
     * Same fallback rule as the bitrate overload: lineid is returned only when no index was ever
     * saved, even if the saved one is 0.
     */
    public int getSaveLineIndex(int lineid) {
        return BaseApp.gContext.getSharedPreferences(CONFIG_MUTILINE, Context.MODE_PRIVATE).getInt(SEL_LINE_INDEX, lineid);
    }

    public void setLineType(int type) {
        SharedPreferences setting = BaseApp.gContext.getSharedPreferences(CONFIG_MUTILINE, Context.MODE_PRIVATE);
        setting.edit().putInt(SEL_LINE_TYPE, type).apply();
    }

    public int getSaveLineType() {
        return BaseApp.gContext.getSharedPreferences(CONFIG_MUTILINE, Context.MODE_PRIVATE).getInt(SEL_LINE_TYPE, INVALID_LINETYPE);
    }
}
