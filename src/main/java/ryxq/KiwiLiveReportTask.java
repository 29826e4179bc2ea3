package ryxq;

import com.duowan.sdk.channel.ChannelModule;

/**
 * After a successful join: reports the joined channel, the viewer and the presenter.
 */
public class KiwiLiveReportTask implements Runnable {
    private final ChannelModule mModule;

    public KiwiLiveReportTask(ChannelModule module) {
        mModule = module;
    }

    @Override
    public void run() {
        mModule.reportKiwiLive(LoginState.joinSid.get(), LoginState.joinSubSid.get(), LoginState.uid.get(),
                LoginState.presenterUid.get());
    }
}
