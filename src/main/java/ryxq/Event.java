package ryxq;

/**
 * A source of events that handlers are added to (the channel page's Event_Axn constants, a
 * keyed Property); T is the value it carries.
 */
public interface Event<T> {
    Class<?>[] getParamTypes();

    void addHandler(EventHandler handler);

    void removeHandler(EventHandler handler);
}
