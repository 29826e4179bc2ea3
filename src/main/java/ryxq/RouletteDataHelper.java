/*
 * Builds one roulette item per string of the app's phrase array, in array order. Each phrase
 * serves as both key and text, and every item gets the same normal rim image.
 */
package ryxq;

import com.duowan.ark.app.BaseApp;
import com.duowan.kiwitv.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Items of the magazine roulette, read from the app's phrase list; null until loaded.
 */
public class RouletteDataHelper {
    private List<RouletteAdapter.RouletteItem> mItems = null;

    public void load() {
        String[] texts = BaseApp.gContext.getResources().getStringArray(R.array.magazine_roulette_texts);
        List<RouletteAdapter.RouletteItem> items = new ArrayList<RouletteAdapter.RouletteItem>(texts.length);
        for (String text : texts) {
            items.add(new RouletteAdapter.RouletteItem(text, text, R.drawable.background_magazine_roulette_normal));
        }
        mItems = items;
    }

    /**
     * Returns the list built by the last load, or null if load has not run; each load replaces it
     * with a fresh list.
     */
    public List<RouletteAdapter.RouletteItem> getRouletteItems() {
        return mItems;
    }
}
