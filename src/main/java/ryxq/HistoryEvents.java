package ryxq;

/**
 * Events of the tv watch history page, posted on the bus.
 */
public class HistoryEvents {

    /** Focus goes to the page's clear button. */
    public static class ClearEvent {
    }
}
