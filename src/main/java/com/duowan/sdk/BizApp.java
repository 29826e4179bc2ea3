package com.duowan.sdk;

import com.duowan.ark.module.NetworkModule;
import com.duowan.mobile.service.YService;
import com.duowan.sdk.channel.ChannelModule;
import com.duowan.sdk.model.login.LoginBizModel;
import com.duowan.sdk.upgrade.UpgradeModule;

import java.lang.reflect.Method;

import ryxq.BizSubscriber;

/**
 * com.duowan.BizApp under the sdk package: the older Application base. Its onCreate registers
 * the modules (onRegisterModules), then adds the business models (onAddBizModel) that its
 * subclasses extend, then registers their @BizSubscriber methods with their events.
 */
public class BizApp extends com.duowan.BizApp {

    @Override
    public void onCreate() {
        super.onCreate();
        if (gContext == null) {
            gContext = this;
        }
        onRegisterModules();
        onAddBizModel();
        for (Method m : getClass().getMethods()) {
            BizSubscriber s = m.getAnnotation(BizSubscriber.class);
            if (s != null) {
                s.event().register(this, m.getName(), s.mainThread());
            }
        }
    }

    /** The network state first: the modules read it. */
    public void onRegisterModules() {
        NetworkModule.init();
    }

    /** The channel, sign-in and upgrade models that the older Applications look up. */
    public void onAddBizModel() {
        YService service = YService.getInstance();
        service.addBizModel(ChannelModule.class);
        service.addBizModel(LoginBizModel.class);
        service.addBizModel(UpgradeModule.class);
    }
}
