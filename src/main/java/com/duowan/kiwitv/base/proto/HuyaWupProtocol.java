/*
 * Base for the request protocols in this package. config first sets the servant name to "liveui"
 * and then calls the subclass hook wupConfig, which may replace it, as ProGetDynamicConfig does
 * with "mobileui". Because config is final, a subclass cannot skip that default. getUserId
 * supplies the current login identity for request bodies.
 */
package com.duowan.kiwitv.base.proto;

import com.duowan.HUYA.UserId;
import com.duowan.kiwitv.base.module.LoginModule;
import com.duowan.kiwitv.base.module.ModuleManager;
import com.duowan.lang.wup.WupConfig;
import com.duowan.lang.wup.WupProtocol;

public abstract class HuyaWupProtocol<T> extends WupProtocol<T> {
    public static final String SERVANT_LIVE = "liveui";
    public static final String SERVANT_GAME = "gameui";
    public static final String SERVANT_ONLINE = "onlineui";
    public static final String SERVANT_MOBILE = "mobileui";
    public static final String SERVANT_USER = "huyauserui";
    public static final String SERVANT_LAUNCH = "launch";

    public static final String KEY_REQUEST = "tReq";
    public static final String KEY_RESPONSE = "tRsp";

    @Override
    public final void config(WupConfig config) {
        // Set before the hook runs, so an assignment made in a subclass takes precedence.
        config.servantName = SERVANT_LIVE;
        wupConfig(config);
    }

    public abstract void wupConfig(WupConfig config);

    protected UserId getUserId() {
        return ModuleManager.get(LoginModule.class).getUserId();
    }
}
