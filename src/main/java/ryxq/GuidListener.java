package ryxq;

import com.duowan.HUYA.LiveLaunchRsp;
import com.duowan.biz.wup.GameLiveWupModule;
import com.duowan.taf.jce.JceStruct;

/**
 * Keeps the guid that the launch call answers: saved ("wup_guid", read again at the next start)
 * and published in GameLiveWupModule.sGuid.
 */
public class GuidListener implements WupRegistry.Listener {
    private final GameLiveWupModule mModule;

    public GuidListener(GameLiveWupModule module) {
        mModule = module;
    }

    @Override
    public void onResponse(String func, JceStruct req, JceStruct rsp) {
        if (!(rsp instanceof LiveLaunchRsp)) {
            return;
        }
        String guid = ((LiveLaunchRsp) rsp).sGuid;
        if (guid == null || guid.length() == 0) {
            return;
        }
        PreferenceStore.getInstance(AppContextHolder.context).putString("wup_guid", guid);
        GameLiveWupModule.sGuid.set(guid);
    }
}
