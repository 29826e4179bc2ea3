package ryxq;

import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.def.Properties;

/**
 * The network's state for the older classes: the app's network property.
 */
public class NetworkState {
    public static final DependencyProperty<Boolean> isConnected = Properties.networkAvailable;
}
