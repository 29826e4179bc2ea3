package com.dallevex.statistics;

import java.util.Map;

/**
 * Fields added to every report while a live room (or video) is open.
 */
public interface LiveCommonFieldProvider {
    Map<String, String> getLiveCommonField();
}
