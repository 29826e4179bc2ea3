package ryxq;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The sop server addresses given by the launch config; empty until one arrives.
 */
public class ServerConfig {
    private static volatile List<String> sServers = Collections.emptyList();

    public static void init(List<String> servers) {
        if (servers == null) {
            throw new IllegalArgumentException("no server info");
        }
        sServers = Collections.unmodifiableList(new ArrayList<String>(servers));
    }

    public static List<String> getServers() {
        return sServers;
    }
}
