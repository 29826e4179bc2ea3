/*
 * Filters incoming public-screen text against two keyword sets, counts which keywords block
 * messages, and reports those counts in batches. loadKeywords first restores the ban and allow
 * sets from PreferenceStore, then requests fresh lists whose handler is expected to call
 * updateKeywords, which replaces both sets and saves them again. Each filter call feeds the text
 * to wordFilter and checks it under the shared lock. The first hit after an empty count map
 * schedules a HitReportTask. That task's reportHits sends the counts as JSON and empties the map,
 * so the next hit schedules a new report.
 */
package com.duowan.biz.textfilter;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.http.AsyncHttpClient;
import com.duowan.sdk.channel.ChannelModule;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import ryxq.ActivityTracker;
import ryxq.AppContextHolder;
import ryxq.CollectionUtils;
import ryxq.HitReportTask;
import ryxq.KeywordsResponseHandler;
import ryxq.Logger;
import org.jetbrains.annotations.NotNull;
import ryxq.PreferenceStore;
import ryxq.Preconditions;
import ryxq.ReportResponseHandler;
import ryxq.UrlConfig;
import ryxq.WordFilter;

/**
 * 公屏文字接收过滤模块
 */
public class PubTextRecvFilter implements ChannelModule.PubTextFilter {

    /**
     * One element of the report array; Gson writes it as an object with keyword and count fields.
     */
    static class ReportItem {
        public String keyword;
        public Integer count;

        private ReportItem() {
        }
    }

    public static class KeywordsResponse {
		public int code;
		public String message;
		public KeywordsData data;

		private KeywordsResponse() {
		}
    }

	public static class KeywordsData {
		public String[] ban;
		public String[] allow;

		private KeywordsData() {
		}
	}
    
    private static final String TAG = "PubTextRecvFilter";
    
    /**
     * 5 × 60 × 1000 = 300000 ms, so hits are gathered for five minutes before a report is sent.
     */
    private static final int RESET_DELAY_MS = 5 * 60 * 1000;
    private static PubTextRecvFilter instance;

    /**
     * Ban and allow sets, hitCounts and the sets inside wordFilter are read and changed only while
     * holding lock, apart from loadKeywords.
     */
    private Set<String> banKeywords = new HashSet<String>();
    private Set<String> allowKeywords = new HashSet<String>();
    
    // key: 过滤触发的关键字, value: 触发次数
    private Map<String, Integer> hitCounts = new HashMap<String, Integer>();

    private final Object lock = new Object();

    private WordFilter wordFilter = new WordFilter();
    
    private PubTextRecvFilter() {

    }

    public static PubTextRecvFilter getInstance() {
        if (instance == null) {
            instance = new PubTextRecvFilter();
        }
        return instance;
    }

    /**
     * 更新过滤关键字
     */
    public void updateKeywords(@NotNull String[] keywords, @NotNull String[] allows) {
        synchronized (lock) {
            banKeywords.clear();
            for (String keyword : keywords) {
                if (keyword.length() > 0) {
                    banKeywords.add(keyword);
                } else {
                    ActivityTracker.assertFail("keyword should not be null");
                }
            }
            
            allowKeywords.clear();
            // Allow entries are added as given, with no empty-string check.
            allowKeywords.addAll(CollectionUtils.toList(allows));
            // wordFilter receives the same set object, so later in-place changes reach it too.
            wordFilter.setAllowKeywords(allowKeywords);
            
            saveKeywords(banKeywords, allowKeywords);
        }
    }

    private void saveKeywords(Set<String> ban, Set<String> allow) {
        // The check requires both sets to be non-empty.
        Preconditions.check(ban.size() > 0 && allow.size() > 0);
        Logger.info(TAG, "(%d, %d) keywords update", ban.size(), allow.size());
        PreferenceStore.get(AppContextHolder.context).putStringSet("filter_keys_huya_ban", ban);
        PreferenceStore.get(AppContextHolder.context).putStringSet("filter_keys_huya_allow", allow);
    }
    
    /**
     * Replaces the set fields with whatever the store returns, with empty sets as the default. The
     * network fetch then runs asynchronously, so filtering uses the stored lists until it
     * completes.
     */
    public void loadKeywords() {
        
        banKeywords = PreferenceStore.get(AppContextHolder.context)
        		.getStringSet("filter_keys_huya_ban", new HashSet<String>());
        
        allowKeywords = PreferenceStore.get(AppContextHolder.context)
        		.getStringSet("filter_keys_huya_allow", new HashSet<String>());
        wordFilter.setAllowKeywords(allowKeywords);
        
        Logger.debug(TAG, "get %s", UrlConfig.keywordsUrl);
        BaseApp.gAsyncHttpClient.get(UrlConfig.keywordsUrl, new KeywordsResponseHandler(this));
    }

    @Override
    public boolean filter(String pubText) {
        // Every message goes to wordFilter, including ones that end up blocked or allowed.
        wordFilter.collect(pubText);
        // Returns true to block the message. An allow entry exempts a message only when it equals
        // the whole text, while a ban entry blocks it when it appears anywhere in the text.
        if (!isAllowed(pubText) && isFiltered(pubText)) {
            return true;
        }
        
        return false;
    }
    
    private boolean isFiltered(String pubText) {
        synchronized (lock) {
            // The fixed ban set is checked first; only on a miss are wordFilter's own ban keywords
            // tried.
            return matchAny(pubText, banKeywords) || 
                   matchAny(pubText, wordFilter.getBanKeywords());
        }
    }
    
    /**
     * Stops at the first keyword found in iteration order, so each blocked message adds exactly
     * one hit.
     */
    private boolean matchAny(String pubText, Set<String> keywords) {
        for (String keyword : keywords) {
            if (pubText.contains(keyword)) {
                recordHit(keyword);
                return true;
            }
        }
        return false;
    }
    
    private boolean isAllowed(String pubText) {
        synchronized (lock) {
            if (allowKeywords.contains(pubText)) {
                return true;
            } else {
                return false;
            }
        }
    }
    
    /**
     * Runs under lock via isFiltered. Example: hits on "a", "a", "b" within the window leave {a=2,
     * b=1} and schedule only one report.
     */
    private void recordHit(String keyword) {
        if (hitCounts.containsKey(keyword)) {
            hitCounts.put(keyword, hitCounts.get(keyword) + 1);
        } else {
            if (hitCounts.size() == 0) {
                // first time, set RESET_DELAY_MS time after
                BaseApp.runAsyncDelayed(new HitReportTask(this), RESET_DELAY_MS);
            }
            hitCounts.put(keyword, 1);
        }
    }

    /**
     * {[keyword, count]}
     */
    private static String buildReportJson(Map<String, Integer> hits) {
        // An empty map yields "[]".
        ReportItem[] items = new ReportItem[hits.size()];
        int n = 0;
        for (String keyword : hits.keySet()) {
            items[n] = new ReportItem();
            items[n].keyword = keyword;
            items[n].count = hits.get(keyword);
            n++;
        }
        return new Gson().toJson(items);
    }

    private static void postReport(String json) {
        AsyncHttpClient.RequestParams params = new AsyncHttpClient.RequestParams();
        params.put("JSON", json);
        BaseApp.gAsyncHttpClient.post(UrlConfig.keywordsReportUrl, params, new ReportResponseHandler());
    }

    public static void sendReport(String json) {
        postReport(json);
    }

    /**
     * The JSON is built and the map cleared together under lock, so no hit lands between them. The
     * network post happens after the lock is released.
     */
    public static void reportHits(PubTextRecvFilter filter) {
        String json;
        synchronized (filter.lock) {
            json = buildReportJson(filter.hitCounts);
            filter.hitCounts.clear();
        }
        postReport(json);
    }
    
    public WordFilter getWordFilter() {
        return wordFilter;
    }

    public java.util.List<WordFilter.Rule> getRules() {
        return wordFilter.getRules();
    }
}
