package ryxq;

import com.duowan.kiwitv.R;

import java.util.ArrayList;

/**
 * The vertical grid sample's cards: numbered cards showing the app's own placeholder image.
 */
public class GameCardData {

    public static ArrayList<GameCard> createGameCards(int count) {
        ArrayList<GameCard> cards = new ArrayList<GameCard>(count);
        String image = "res:///" + R.drawable.default_corner_bg;
        for (int i = 1; i <= count; i++) {
            cards.add(new GameCard(String.valueOf(i), image));
        }
        return cards;
    }
}
