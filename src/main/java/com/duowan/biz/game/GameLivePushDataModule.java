/*
 * Fetches the logged-in user's bean and diamond balances and stores them in GameProperties.
 * getUserBean sends the request and clears the four stored counts. The reply reaches
 * onGetUserBeanRespPacket through the registration made in the constructor, which fills the counts
 * and fires QueryUserBean.
 */
package com.duowan.biz.game;

import com.duowan.ark.module.ModuleCenter;
import com.duowan.biz.def.E_Interface_Game;
import com.duowan.biz.def.Event_Game;
import com.duowan.sdk.YY;
import com.duowan.sdk.model.login.LoginBizModel;

import ryxq.BaseModule;
import ryxq.BeanProtocols;
import ryxq.DebugAssert;
import ryxq.GameProperties;
import ryxq.Logger;
import ryxq.LoginState;
import ryxq.ProtoChannelFactory;
import ryxq.ProtoUtils;

public class GameLivePushDataModule extends BaseModule {

    public GameLivePushDataModule() {
        protoChannel = ProtoChannelFactory.create("yy.gamelivepushdata");
        registerBeanListener();
    }

    private void registerBeanListener() {
        ModuleCenter.callInterface(E_Interface_Game.E_RegTransmitProto, 552280, BeanProtocols.UserBeanResp.class, this, "onGetUserBeanRespPacket");
    }

    public void getUserBean() {
        // Only a user login may ask; any other mode trips a debug assertion and sends nothing.
        if (LoginState.loginMode.get() != LoginBizModel.LoginMode.LM_UserLogin) {
            DebugAssert.check(false);
            return;
        }
        BeanProtocols.UserBeanReq beanReq = new BeanProtocols.UserBeanReq();
        int uid = YY.getUid();
        beanReq.uid = new ProtoUtils(uid);
        Logger.info(this, "getUserBean, uid: %d, appid: %d", uid, 50017);
        ModuleCenter.callInterface(E_Interface_Game.E_SendTransmitProto, 50017, 552024, beanReq);

        // The counts are cleared after sending, so readers see reset values until a matching reply
        // arrives.
        GameProperties.beanCount.reset();
        GameProperties.greenDiamondCount.reset();
        GameProperties.pollenCount.reset();
        GameProperties.diamondCount.reset();
    }

    public void onGetUserBeanRespPacket(BeanProtocols.UserBeanResp beanResp) {
        Logger.info(this, "onGetUserBeanRespPacket, (%d, %d, %d, %d, %d)", beanResp.resCode.intValue(), beanResp.uid.intValue(), beanResp.bean.longValue(), beanResp.greenDiamond.longValue(), beanResp.pollen.longValue());
        // Only success code 0 for the current uid updates the counts; any other reply leaves them
        // reset and sends no event.
        if (beanResp.resCode.intValue() == 0 && beanResp.uid.intValue() == YY.getUid()) {
            GameProperties.beanCount.set(beanResp.bean.longValue());
            GameProperties.greenDiamondCount.set(beanResp.greenDiamond.longValue());
            GameProperties.pollenCount.set(beanResp.pollen.longValue());
            // diamonds are the sum of green diamonds and pollen
            GameProperties.diamondCount.set(beanResp.greenDiamond.longValue() + beanResp.pollen.longValue());
            Event_Game.QueryUserBean.send();
        }
    }
}
