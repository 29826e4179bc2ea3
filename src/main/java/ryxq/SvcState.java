package ryxq;

/**
 * The service channel's state (2: ready), as the transmit module sets it.
 */
public class SvcState {
    public static final Property<Integer> channelState = new Property<Integer>(0);
}
