/*
 * Decides whether the app runs on a blocked device and whether a game id is blocked, and strips
 * blocked games from a list. Device checks match the build's model and manufacturer against a
 * fixed enum table, and game checks match ids against a fixed string array.
 */
package com.duowan.kiwitv.tv.util;

import android.os.Build;
import android.text.TextUtils;

import com.duowan.HUYA.MGameInfo;

import java.util.Iterator;
import java.util.List;

public class FilterUtil {
    public enum FilterItem {

        INPHIC_I9S1("INPHIC_I9S1", "Allwinner"),

        ;

        private String model;
        private String manufacturer;


        FilterItem(String model, String manufacturer) {
            this.manufacturer = manufacturer;
            this.model = model;
        }

    }
    public static boolean isBlockedDevice() {
        boolean isBlocked = false;
        String model = Build.MODEL;
        String manufacturer = Build.MANUFACTURER;
        FilterItem[] filterItems = FilterItem.values();
        // Both values must equal one entry exactly, case included, so a matching model from
        // another manufacturer is not blocked.
        for (FilterItem filterItem : filterItems) {
            if (model.equals(filterItem.model) && manufacturer.equals(filterItem.manufacturer)) {
                isBlocked = true;
                break;
            }
        }
        return isBlocked;
    }
    // The older tv control bar's names: filtering is on for a blocked device, for its blocked games.
    public static boolean isEnabled() {
        return isBlockedDevice();
    }

    public static boolean isFilteredGame(String gameId) {
        return isBlockedId(gameId);
    }

    public static final String[] blockedIds = {
            "2135"
    };
    /**
     * A null or empty id is never blocked; any other id must equal an entry exactly, so "2135"
     * matches but " 2135" does not.
     */
    public static boolean isBlockedId(String id) {
        boolean isBlocked = false;
        if(!TextUtils.isEmpty(id)) {
            for(int i = 0; i < blockedIds.length; i++) {
                if(id.equals(blockedIds[i])){
                    isBlocked = true;
                    break;
                }

            }

        }
        return isBlocked;

    }
    /**
     * Uses the array passed in, not the field of the same name. For each id it removes only the
     * first game whose getIId() in string form equals it, so ids [5, 2135, 2135] with {"2135"}
     * leave [5, 2135].
     */
    public static void removeBlockedGames(List<MGameInfo> gameInfos, String[] blockedIds) {
        if(gameInfos == null || blockedIds == null) return;
        for(int i = 0; i < blockedIds.length;i++) {
            String id = blockedIds[i];
            Iterator<MGameInfo> m = gameInfos.iterator();
            while (m.hasNext()) {
                if (id.equals("" + m.next().getIId())) {
                    m.remove();
                    break;
                }
            }
        }
    }
}
