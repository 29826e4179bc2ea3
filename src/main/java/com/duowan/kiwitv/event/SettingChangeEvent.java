package com.duowan.kiwitv.event;

/**
 * A user setting changed: its key and new value.
 */
public class SettingChangeEvent {
    public final String key;
    public final Object value;

    public SettingChangeEvent(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
