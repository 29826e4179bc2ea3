package ryxq;

/**
 * Bans a chat text that is one character typed over and over (a flood).
 */
public class DefaultPubTextRule implements WordFilter.Rule {
    private static final int MIN_REPEAT = 10;

    @Override
    public boolean matches(String text) {
        if (text.length() < MIN_REPEAT) {
            return false;
        }
        char c = text.charAt(0);
        for (int i = 1; i < text.length(); i++) {
            if (text.charAt(i) != c) {
                return false;
            }
        }
        return true;
    }
}
