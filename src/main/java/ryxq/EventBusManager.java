package ryxq;

/**
 * The event bus under the name the recommend tab uses.
 */
public class EventBusManager extends EventBus {
}
