/*
 * Wraps the recommend live map so a fragment can store it in a Bundle with putSerializable; it
 * keeps the given map reference.
 */
package com.duowan.kiwitv.homepage.tab;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class SerializableMap implements Serializable {
    private Map<String, List<Object>> map;

    public SerializableMap(Map<String, List<Object>> map) {
        this.map = map;
    }

    public Map<String, List<Object>> getMap() {
        return map;
    }

    public void setMap(Map<String, List<Object>> map) {
        this.map = map;
    }
}
