package common;

import java.util.regex.Pattern;

import ryxq.WordFilter;

/**
 * Bans a chat text of a game room that carries a web address (advertising).
 */
public class GameTextRule implements WordFilter.Rule {
    private static final Pattern ADDRESS = Pattern.compile("(?i)(https?://|www\\.)\\S+");

    @Override
    public boolean matches(String text) {
        return ADDRESS.matcher(text).find();
    }
}
