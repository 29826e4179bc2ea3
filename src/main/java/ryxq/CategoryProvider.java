/*
 * Builds placeholder data for the browse screen from two counts, with names that show each game's
 * category and place.
 */
package ryxq;

import com.duowan.HUYA.GameInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The browse screen's sample rows: numbered categories, each with numbered games, in order.
 */
public class CategoryProvider {

    public static Map<String, ArrayList<GameInfo>> getSubCategoryMap(int categoryCount, int gameCount) {
        // LinkedHashMap keeps the keys "1", "2", ... in insertion order; a zero count gives an
        // empty map or empty lists.
        Map<String, ArrayList<GameInfo>> map = new LinkedHashMap<String, ArrayList<GameInfo>>();
        // Ids run across all categories: with 3 games each, category 2 gets ids 4 to 6 named "2-1"
        // to "2-3".
        int gameId = 1;
        for (int c = 1; c <= categoryCount; c++) {
            ArrayList<GameInfo> games = new ArrayList<GameInfo>(gameCount);
            for (int g = 1; g <= gameCount; g++) {
                games.add(new GameInfo(gameId++, c + "-" + g, ""));
            }
            map.put(String.valueOf(c), games);
        }
        return map;
    }
}
