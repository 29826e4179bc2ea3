package ryxq;

import com.duowan.ark.app.BaseApp;
import com.yyproto.outlet.IProtoMgr;

/**
 * Starts the sign-in protocol SDK for the older Application (created once, at its start).
 */
public class SdkHelper {
    public SdkHelper() {
        String version = VersionUtil.getVersionName(BaseApp.gContext);
        IProtoMgr.instance().init(BaseApp.gContext, "kiwitv".getBytes(), (version == null ? "" : version).getBytes(), 0,
                BaseApp.gContext.getFilesDir().getAbsolutePath().getBytes());
    }
}
