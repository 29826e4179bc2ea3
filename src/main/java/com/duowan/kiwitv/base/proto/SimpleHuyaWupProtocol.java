/*
 * Base for WUP request protocols whose response and request are JCE structs. The final
 * simpleConfig first sets the servant name to "liveui" and then hands the config to the subclass's
 * wupConfig, so a subclass keeps that default unless it assigns another servant, such as one of
 * the SERVANT_ constants. getUserId reads the current user from the LoginModule held by
 * ModuleManager.
 */
package com.duowan.kiwitv.base.proto;

import com.duowan.HUYA.UserId;
import com.duowan.kiwitv.base.module.LoginModule;
import com.duowan.kiwitv.base.module.ModuleManager;
import com.duowan.lang.wup.SimpleWupConfig;
import com.duowan.lang.wup.SimpleWupProtocol;
import com.duowan.taf.jce.JceStruct;

public abstract class SimpleHuyaWupProtocol<REQ extends JceStruct, RSP extends JceStruct> extends SimpleWupProtocol<REQ, RSP> {

    public static final String SERVANT_LIVE = "liveui";
    public static final String SERVANT_USER = "huyauserui";
    public static final String SERVANT_MOBILE = "mobileui";
    public static final String SERVANT_ONLINE = "onlineui";
    public static final String SERVANT_LAUNCH = "launch";
    public static final String SERVANT_GAME = "gameui";
    public static final String COMMON_UI = "commui";

    @Override
    protected final void simpleConfig(SimpleWupConfig simpleWupConfig, REQ req) {
        // Set before wupConfig runs, so this is only a default that subclasses can replace.
        simpleWupConfig.servantName = SERVANT_LIVE;
        wupConfig(simpleWupConfig, req);
    }

    protected UserId getUserId() {
        return ModuleManager.get(LoginModule.class).getUserId();
    }

    /**
     * Called on every request after the default servant is set; the REQ passed is the request
     * being configured.
     */
    public abstract void wupConfig(SimpleWupConfig simpleWupConfig, REQ req);
}
