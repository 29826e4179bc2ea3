/*
 * Tracks per-colour barrage counts in Store.barrageCounts against the server session. Starting up,
 * or a "gameSession" change with no valid session, resets every colour to 0; a valid session
 * triggers an obtain request. Each BarrageCostRequest lowers the local count and reports the cost
 * to the profile API.
 */
package com.duowan.biz.game.module.ownserver;

import com.duowan.ark.http.HttpClient;
import com.duowan.ark.module.ArkModule;

import ryxq.ActivityTracker;
import ryxq.JsonBean;
import ryxq.Event;
import ryxq.ModuleBinding;
import ryxq.ObtainBarrageCallback;
import ryxq.ProfileApi;
import ryxq.QueryBarrageCallback;
import ryxq.Store;
import ryxq.Subscribe;

@ModuleBinding(value = SessionModule.class)
public class ColorBarrageModule extends ArkModule {

    public static enum Color {
        Unknown("unknown", 0xFF000000),
        Green("green", 0xFF81DC4A);

        public final String name;
        public final int value;

        Color(String name, int value) {
            this.name = name;
            this.value = value;
        }

        /**
         * Matches by the lower-case name field, not by the constant name; any unmatched name, null
         * included, falls back to Unknown.
         */
        public static Color fromName(String name) {
            for (Color color : Color.values()) {
                if (color.name.equals(name)) {
                    return color;
                }
            }
            return Unknown;
        }
    }

    @Subscribe
    public void costBarrage(BarrageCostRequest event) {
        Color color = event.color;
        int count = Store.barrageCounts.get(color);
        // The count is only stored when it stays at or above 0; for example, a count of 0 becomes
        // -1, the warning fires and the stored value stays 0.
        count--;
        if (count >= 0) {
            Store.barrageCounts.put(color, count);
        } else {
            ActivityTracker.warn("barrage count is minus");
        }

        // The cost is posted to the server even when the local count was already 0.
        HttpClient.RequestParams params = new HttpClient.RequestParams();
        params.put("color", color.name);
        ProfileApi.post("/profile/cost_barrage/", params, null);
    }

    @Subscribe(value = "gameSession")
    public void onSessionSet(Event<String> event) {
        if (!Store.session.isValid()) {
            reset();
        } else {
            obtain();
        }
    }

    @Override
    public void onStart() {
        reset();
        super.onStart();
    }

    private void reset() {
        // Clears and then puts 0 for every constant, Unknown included, so later reads of any
        // colour find an entry.
        Store.barrageCounts.clearAll();
        for (Color color : Color.values()) {
            Store.barrageCounts.put(color, 0);
        }
    }

    private void obtain() {
        ProfileApi.post("/profile/obtain_barrage/", new ObtainBarrageCallback(this));
    }

    public final void query() {
        HttpClient.RequestParams params = new HttpClient.RequestParams();
        params.put("key", "barrage");
        ProfileApi.post("/profile/get/", params, new QueryBarrageCallback(this));
    }

    public static class ObtainBarrageResult implements JsonBean {
        public int green;
    }

    public static class BarrageCostRequest {
        public Color color;

        public BarrageCostRequest(Color color) {
            this.color = color;
        }
    }
}
