package com.duowan.multiline.api;

import java.util.List;
import java.util.Map;

/**
 * Answers the flv url of the current line (null when none is usable) and its domain-to-ip map.
 */
public interface IGetFlvFullUrlListener {
    void onResponse(String flvUrl, Map<String, List<String>> domain2IpMap);
}
