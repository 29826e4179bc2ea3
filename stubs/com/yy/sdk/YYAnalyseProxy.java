// A stand-in for the report SDK's agent registry: the agents by id (none are registered).
package com.yy.sdk;

import com.yy.sdk.report.interf.IAnalyseAgent;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class YYAnalyseProxy {
    private static final Map<Integer, IAnalyseAgent> sAgents = new ConcurrentHashMap<Integer, IAnalyseAgent>();

    public static Set<Map.Entry<Integer, IAnalyseAgent>> getAgents() {
        return sAgents.entrySet();
    }
}
