/*
 * Lists the remote interfaces the game module can call. Each constant carries a method name, the
 * parameter types that select its signature, a service path and optional preset arguments, all
 * read back through the ModuleInterface getters. Callers pass a constant plus the call's own
 * arguments to ModuleCenter.callInterface, as DynamicActivityModel does with the transmit entries.
 */
package com.duowan.biz.def;

import ryxq.GameProtoTypes;
import ryxq.ModuleInterface;
import ryxq.ProtoChannelFactory;

public enum E_Interface_Game implements ModuleInterface
{
    // 游戏部分接口
    E_subscribePresenter("subscribePresenter", ProtoChannelFactory.DEFAULT_PARAM_TYPES,
            "yy.gamelive"),
    E_cancelSubscribePresenter("cancelSubscribePresenter",
            ProtoChannelFactory.DEFAULT_PARAM_TYPES, "yy.gamelive"),
    E_queryCardPackage("queryCardPackage", ProtoChannelFactory.DEFAULT_PARAM_TYPES, "yy.gamelive"),
    E_queryUserCard("queryUserCard", ProtoChannelFactory.DEFAULT_PARAM_TYPES, "yy.gamelive"),
    E_queryFansBadgeCount("queryFansBadgeCount", ProtoChannelFactory.DEFAULT_PARAM_TYPES,
            "yy.gamelive"),
    E_rechargeCardByType("rechargeCardByType",
            ProtoChannelFactory.CARD_PARAM_TYPES, "yy.gamelive"),
    E_delFansBadge("delFansBadge", ProtoChannelFactory.CARD_PARAM_TYPES, "yy.gamelive"),
    E_yuanbaoShopTaskRegister("yuanbaoShopTaskRegister",
            ProtoChannelFactory.REGISTER_PARAM_TYPES, "yy.gamelive"),
    E_queryLiveInfo("queryLiveInfo", GameProtoTypes.QUERY_LIVE_INFO_PARAM_TYPES, "yy.gamelive"),

    E_actReg("actReg", ProtoChannelFactory.ACT_REG_PARAM_TYPES, "yy.gamematch"),
    E_checkReg("checkReg", ProtoChannelFactory.REGISTER_PARAM_TYPES, "yy.gamematch"),

    E_getUserBean("getUserBean", ProtoChannelFactory.DEFAULT_PARAM_TYPES,
            "yy.gamelivepushdata"),

    // transmit
    E_RegTransmitProto("regProto", GameProtoTypes.REG_PROTO_PARAM_TYPES,
            "yy.proxytransmit"),
    /**
     * Shares the method name regProto with E_RegTransmitProto; only the parameter types differ, so
     * the two constants select different signatures of the same remote method.
     */
    E_RegTransmitProtoEx("regProto", GameProtoTypes.REG_PROTO_EX_PARAM_TYPES,
            "yy.proxytransmit"),
    E_SendTransmitProto("sendProto", GameProtoTypes.SEND_PROTO_PARAM_TYPES,
            "yy.proxytransmit"),

	// 投注
	E_Bet("betReq", GameProtoTypes.BET_PARAM_TYPES, "yy.gamelivegambling"),
    E_ContinueBet("continueBet", GameProtoTypes.CONTINUE_BET_PARAM_TYPES, "yy.gamelivegambling"),
	E_QueryRemainBeanNum("queryRemainBeanNum", GameProtoTypes.QUERY_REMAIN_BEAN_PARAM_TYPES, "yy.gamelivegambling"),
    E_QueryGamblingInfo("getGamblingData", GameProtoTypes.GAMBLING_DATA_PARAM_TYPES, "yy.gamelivegambling"),
    E_HasGambling("hasGambling", GameProtoTypes.GAMBLING_QUERY_PARAM_TYPES, "yy.gamelivegambling"),
    E_GetAllGamblingData("getAllGamblingData", GameProtoTypes.GAMBLING_QUERY_PARAM_TYPES, "yy.gamelivegambling"),
    E_QueryMyBet("queryMyBet", GameProtoTypes.GAMBLING_QUERY_PARAM_TYPES, "yy.gamelivegambling"),

    E_AddClientBaseItem("addClientBaseItem", GameProtoTypes.CLIENT_BASE_ITEM_PARAM_TYPES, "yy.wupreport"),

    E_sendCardPackageItem("sendCardPackageItemReqPacket", GameProtoTypes.SEND_CARD_ITEM_PARAM_TYPES,
            "yy.props"),
    E_sendCardPackageItemByUid(
            "sendCardPackageItemReqPacketByUid", GameProtoTypes.SEND_CARD_ITEM_BY_UID_PARAM_TYPES,
            "yy.props"),
    E_confirmSendCardPackageItemReqPacket(
            "confirmSendCardPackageItemReqPacket", GameProtoTypes.CONFIRM_SEND_CARD_ITEM_PARAM_TYPES,
            "yy.props"),

    //道具支付方式
    E_getPayType("getPayType", ProtoChannelFactory.DEFAULT_PARAM_TYPES, "yy.props"),
    E_setPayType("setPayType", GameProtoTypes.SET_PAY_TYPE_PARAM_TYPES, "yy.props"),
    // end
    E_Interface_End("end", ProtoChannelFactory.DEFAULT_PARAM_TYPES);

    /**
     * These fields are public, so they can be read directly as well as through the getters below.
     */
    public String mName;
    public String mPath;
    public Class<?>[] mParamTypes;
    /**
     * Null for every constant declared here, since none of them uses the four-argument
     * constructor.
     */
    public Object[] mArgs;

    /**
     * Used when there is no service path; mPath becomes the empty string, not null.
     */
    E_Interface_Game(String name, Class<?>[] paramTypes) {
        mName = name;
        mParamTypes = paramTypes;
        mPath = "";
        mArgs = null;
    }

    E_Interface_Game(String name, Class<?>[] paramTypes, String path) {
        mName = name;
        mParamTypes = paramTypes;
        mPath = path;
        mArgs = null;
    }

    /**
     * The only constructor that sets preset arguments; no constant above calls it.
     */
    E_Interface_Game(String name, Class<?>[] paramTypes, String path,
            Object[] args) {
        mName = name;
        mParamTypes = paramTypes;
        mPath = path;
        mArgs = args;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public String getPath() {
        return mPath;
    }

    @Override
    public Class<?>[] getParamTypes() {
        // Returns the stored array itself, not a copy.
        return mParamTypes;
    }

    @Override
    public Object[] getArgs() {
        return mArgs;
    }
}
