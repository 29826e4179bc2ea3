// A stand-in for the box SDK (an outside video-community SDK whose server cannot be had): its setup and switches; micro video play is off, there being no box server.
package ryxq;

import android.app.Application;
import android.util.Log;

public class BoxSdk {
    private static Application sApplication;

    public static void init(Application application) {
        if (sApplication == null) {
            Log.i("BoxSdk", "box sdk stand-in set up");
        }
        sApplication = application;
    }

    public static boolean isMicroVideoEnabled() {
        return false;
    }
}
