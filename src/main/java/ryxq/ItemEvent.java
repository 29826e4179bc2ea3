/*
 * SelectItem carries the chosen item's id and an optional label id; the one-argument constructor
 * leaves labelId null.
 */
package ryxq;

/**
 * Events of item links (posted on EventBus).
 */
public class ItemEvent {
    public static class SelectItem {
        public final String itemId;
        public final String labelId;

        public SelectItem(String itemId) {
            this(itemId, null);
        }

        public SelectItem(String itemId, String labelId) {
            this.itemId = itemId;
            this.labelId = labelId;
        }
    }
}
