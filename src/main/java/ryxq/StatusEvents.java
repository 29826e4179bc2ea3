package ryxq;

/**
 * Events of a category screen's state.
 */
public class StatusEvents {

    /** Focus leaves the grid: the screen puts back its category selection. */
    public static class RestoreStatusEvent {
    }
}
