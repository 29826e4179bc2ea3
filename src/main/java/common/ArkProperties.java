package common;

import com.duowan.ark.bind.DependencyProperty;
import com.duowan.ark.def.Properties;

/**
 * The app-level values under the older package: the network state the network module keeps.
 */
public class ArkProperties {
    public static final DependencyProperty<Boolean> networkAvailable = Properties.networkAvailable;
}
