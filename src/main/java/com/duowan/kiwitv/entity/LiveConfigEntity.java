/*
 * Holds one live-playback setting as a key, an optional display name and an untyped value, bound
 * either to a LiveConfigButton or to a ListView. The five string constants supply key values.
 */
package com.duowan.kiwitv.entity;

import android.widget.ListView;

import com.duowan.kiwitv.view.LiveConfigButton;

public class LiveConfigEntity {
    public static final String CONFIG_KEY_LINE = "线路";
    public static final String CONFIG_KEY_DEFINITION = "清晰度";
    public static final String CONFIG_KEY_PLAYER = "播放器";
    public static final String CONFIG_KEY_DECODE = "解码";
    public static final String CONFIG_KEY_BARRAGE = "弹幕";
    public String key;
    public String name;
    public Object value;
    public LiveConfigButton view;
    public ListView mListView;


    public LiveConfigEntity(String key, String name, Object value, LiveConfigButton view) {
        this.key = key;
        this.name = name;
        this.value = value;
        this.view = view;
    }

    /**
     * Leaves name and mListView null.
     */
    public LiveConfigEntity(String key, Object value, LiveConfigButton view) {
        this.key = key;
        this.value = value;
        this.view = view;
    }

    /**
     * Stores the list in mListView and leaves view null, unlike the other two constructors, which
     * fill view and leave mListView null.
     */
    public LiveConfigEntity(String key, String name, Object value, ListView view) {
        this.key = key;
        this.name = name;
        this.value = value;
        this.mListView = view;
    }
}
