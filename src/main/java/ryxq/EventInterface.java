package ryxq;

/**
 * A game event (Event_Game) that receivers' methods are added to as ListenerEntry.
 */
public interface EventInterface {
    Class<?>[] getArgTypes();

    void addListener(ListenerEntry entry);

    void removeListener(ListenerEntry entry);
}
