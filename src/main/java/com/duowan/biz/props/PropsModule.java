/*
 * Handles sending props as gifts for the game client over transmitted protocol packets. The
 * constructor registers four inbound handlers. Outbound sends build a card-package item request
 * carrying a generated transaction id and the current pay type. Responses become confirm or failed
 * events, send notices become success or broadcast events, and package count replies feed a
 * per-prop count map that is re-announced only when it changes. Each inbound handler drops props
 * that PropsMgr does not know.
 */
package com.duowan.biz.props;

import android.util.SparseArray;

import com.duowan.biz.def.E_Interface_Game;
import com.duowan.biz.def.Event_Game;
import com.duowan.sdk.BizApp;
import com.duowan.sdk.YY;
import com.duowan.sdk.def.E_Property_Biz;
import com.duowan.sdk.def.Tables;
import com.duowan.sdk.model.login.LoginBizModel;
import com.duowan.sdk.model.pay.PayModel;
import com.duowan.sdk.report.Report;
import com.duowan.sdk.yyprotocol.game.GameEnumConstant;
import com.duowan.sdk.yyprotocol.game.GamePacket;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import ryxq.AppContext;
import ryxq.AppLogger;
import ryxq.BaseBizModule;
import ryxq.ConfigCenter;
import ryxq.DbHelper;
import ryxq.ModelLocator;
import ryxq.Preconditions;
import ryxq.Prop;
import ryxq.ProtoInt;
import ryxq.ProtoRouter;
import ryxq.PropertyBinder;
import ryxq.PropsProto;
import ryxq.RuntimeConfig;
import ryxq.StringCheckUtil;

public class PropsModule extends BaseBizModule {

    private static String TAG = "PropsModule";

    private static final int NO_PAY_TYPE = -1;

    /**
     * Numeric pay type sent in each request; 15 is used whenever no logged-in user's saved choice
     * applies.
     */
    private int payType;

    /**
     * Last known package count per prop id, kept across replies so that only changes raise an
     * event; the same map object is sent with the event.
     */
    private SparseArray<Integer> cardPackageCounts;

    public PropsModule() {
        payType = 15;
        cardPackageCounts = new SparseArray<Integer>();
        config = ConfigCenter.get("yy.props");

        ProtoRouter.call(E_Interface_Game.E_RegTransmitProto, Integer.valueOf(577368),
                PropsProto.SendItemReq.class, this, "onSendItemReqPacket");
        ProtoRouter.call(E_Interface_Game.E_RegTransmitProto, Integer.valueOf(482648),
                PropsProto.SendCardPackageItemResp.class, this, "onSendCardPackageItemRespPacket");
        ProtoRouter.call(E_Interface_Game.E_RegTransmitProto, Integer.valueOf(516440),
                PropsProto.SendItemNotice.class, this, "onSendItemNoticePacket");
        ProtoRouter.call(E_Interface_Game.E_RegTransmitProto, Integer.valueOf(585048),
                PropsProto.GetUserCardPackageResp.class, this, "onGetUserCardPackageRespPacket");

        PropertyBinder.bind(this, E_Property_Biz.E_User_Login, RuntimeConfig.loginMode);
    }

    /**
     * Only a real user login with a nonzero uid reads the saved pay type from the database. Other
     * login modes, uid 0, or no saved row all fall back to 15.
     */
    public void onUserLogin(LoginBizModel.LoginMode loginMode) {

        if (LoginBizModel.LoginMode.LM_UserLogin != loginMode) {
            payType = 15;
        } else {
            int uid = RuntimeConfig.userId.get().intValue();
            if (0 == uid) {
                payType = 15;
            } else {
                Tables.UserPayType userPayType = DbHelper.query(BizApp.gContext, Tables.UserPayType.class, Integer.valueOf(uid));
                if (null == userPayType) {
                    payType = 15;
                } else {
                    payType = userPayType.payType;
                }
            }
        }

    }

    public GameEnumConstant.GamePayType getPayType() {
        return GameEnumConstant.GamePayType.fromValue(payType);
    }

    /**
     * The value is stored and saved under the current user id only in user login mode; in any
     * other mode the pay type is neither changed nor saved.
     */
    public void setPayType(GameEnumConstant.GamePayType payType) {
        Preconditions.require(LoginBizModel.LoginMode.LM_UserLogin == RuntimeConfig.loginMode.get());

        if (LoginBizModel.LoginMode.LM_UserLogin == RuntimeConfig.loginMode.get()) {
            this.payType = GameEnumConstant.GamePayType.toValue(payType);

            Tables.UserPayType userPayType = new Tables.UserPayType(RuntimeConfig.userId.get().intValue(), this.payType);
            DbHelper.save(BizApp.gContext, new Tables.UserPayType[] {userPayType});
        }
    }

    /**
     * Builds a 25-character id: the local time as yyyyMMddHHmmss (14 digits), then "0005", then
     * the last 7 characters of a random UUID string, all upper-cased. A UUID string is 36
     * characters long, so the suffix is never empty. Example: a UUID ending in c4d5e6f gives the
     * suffix C4D5E6F.
     */
    private String generateTransactionId() {
        String prefix = "0005";
        Date currentTime = new Date();
        SimpleDateFormat transactionIdFormate = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        String transactionId = transactionIdFormate.format(currentTime);
        transactionId += prefix;
        String uuid = UUID.randomUUID().toString().replace("}", "");
        int nTemp = uuid.length() - 7;
        String suffix = nTemp < 0 ? "" : uuid.substring(nTemp);
        transactionId += suffix;
        transactionId = transactionId.toUpperCase(Locale.getDefault());

        return transactionId;
    }

    /**
     * Sends to the presenter currently stored in RuntimeConfig.
     */
    public void sendCardPackageItemReqPacket(Boolean sendWrapFlag, Integer propsId, Integer propsCount, String toNickName) {
        sendCardPackageItemReqPacketByUid(sendWrapFlag, propsId, propsCount, toNickName, RuntimeConfig.presenterUid.get());
    }

    /**
     * An unknown prop, or a transaction id that comes out empty in wire form, stops the send
     * before anything goes out. sendWrapFlag maps to sendFlag 1 or 0, and the user, app and pay
     * type come from current runtime state.
     */
    public void sendCardPackageItemReqPacketByUid(Boolean sendWrapFlag, Integer propsId, Integer propsCount, String toNickName, Integer id) {

        Prop prop = PropsMgr.getInstance().findProp(propsId);
        if (null == prop) {
            Preconditions.require(true);
            return;
        }

        String transactionId = generateTransactionId();

        PropsProto.SendCardPackageItemReq packet = new PropsProto.SendCardPackageItemReq();
        packet.sendFlag = new ProtoInt(sendWrapFlag ? 1 : 0);
        packet.propId = new ProtoInt(propsId);
        packet.propNum = new ProtoInt(propsCount);
        packet.transactionId = StringCheckUtil.toWire(transactionId);
        if (StringCheckUtil.isEmpty(packet.transactionId)) {
            return;
        }

        packet.targetNick = StringCheckUtil.toWire(toNickName);
        packet.nickName = StringCheckUtil.toWire(RuntimeConfig.nickName.get());
        packet.avatarUrl = StringCheckUtil.toWire(RuntimeConfig.avatarUrl.get());
        packet.presenterUid = new ProtoInt(id);
        packet.userId = new ProtoInt(RuntimeConfig.userId.get().intValue());
        packet.appId = new ProtoInt(RuntimeConfig.appId.get().intValue());
        packet.payType = new ProtoInt(payType);

        ProtoRouter.call(E_Interface_Game.E_SendTransmitProto, Integer.valueOf(10058),
                Integer.valueOf(482392), packet);

        // The click is reported once the packet is handed to ProtoRouter, whatever the server
        // later answers.
        Report.event("10116", String.valueOf(propsId), propsCount);

        Report.event("Click/SendGift", String.valueOf(propsId));
    }

    /**
     * Re-sends the confirmed item with sendFlag 0, to the presenter in RuntimeConfig rather than
     * the uid held in the result.
     */
    public void confirmSendCardPackageItemReqPacket(GamePacket.CardPackageItemResult rsp) {
        if (null == rsp || null == PropsMgr.getInstance().findProp(rsp.propId)) {
            return;
        }

        sendCardPackageItemReqPacket(false, rsp.propId, rsp.propCount, rsp.targetNick);
    }

    /**
     * A zero count with response code 0 is dropped silently. With response code 0, pay code 7
     * raises SendGameItemConfirm, and pay code 1 with a non-empty pay message raises
     * SendGameItemPayWithYBConfirm. Everything else raises SendGameItemFailed and a failure
     * report, for example code 0 with pay code 1 but an empty message.
     */
    public void onSendCardPackageItemRespPacket(PropsProto.SendCardPackageItemResp rsp) {
        int rspCode = rsp.responseCode.intValue();
        AppLogger.info(TAG, "[game]onSendCardPackageItemRespPacket " + rsp.propId + ", respCode: " + rspCode);

        Prop prop = PropsMgr.getInstance().findProp(rsp.propId.intValue());
        if (null == prop) {
            Preconditions.require(true);
            return;
        } else if (0 == rsp.propCount.intValue() && 0 == rspCode) {
            return;
        }

        GamePacket.CardPackageItemResult info = new GamePacket.CardPackageItemResult();
        info.propId = rsp.propId.intValue();
        info.propCount = rsp.propCount.intValue();
        info.responseCode = GameEnumConstant.GameResponseCode.fromValue(rsp.responseCode);
        info.payRespCode = GameEnumConstant.GamePayRespCode.fromValue(rsp.payRespCode);
        info.payMessage = StringCheckUtil.fromWire(rsp.payMessage);
        info.transactionId = StringCheckUtil.fromWire(rsp.transactionId);
        info.targetNick = StringCheckUtil.fromWire(rsp.targetNick);
        info.presenterUid = rsp.presenterUid.intValue();
        info.userId = rsp.userId.intValue();
        info.appId = rsp.appId.intValue();

        int payRspCode = rsp.payRespCode.intValue();
        if (0 == rspCode) {
            if (7 == payRspCode) {
                Event_Game.SendGameItemConfirm.send(info);
                return;
            } else if (1 == payRspCode && null != rsp.payMessage && !rsp.payMessage.isEmpty()) {
                Event_Game.SendGameItemPayWithYBConfirm.send(info);
                return;
            }
        }

        Event_Game.SendGameItemFailed.send(info);

        Report.event("10118", String.valueOf(info.propId), info.propCount);
    }

    public void onSendItemReqPacket(PropsProto.SendItemReq notice) {
        AppLogger.info(TAG, "[game]onSendItemReqPacketEx " + notice.propId);
        Prop prop = PropsMgr.getInstance().findProp(notice.propId.intValue());
        if (null == prop) {
            Preconditions.require(true);
            return;
        }

        // Counts that fall in one of this prop's secondary ranges get no success event here; only
        // other counts become a GameItemInfo.
        if(!PropsMgr.getInstance().hasSecondaryRange(prop,notice.propCount.intValue())) {
            GamePacket.GameItemInfo gameItem = new GamePacket.GameItemInfo();
            gameItem.sourceType = notice.sourceType.intValue();
            gameItem.propId = notice.propId.intValue();
            gameItem.propCount = notice.propCount.intValue();
            gameItem.propName = StringCheckUtil.fromWire(notice.propName);
            gameItem.presenterUid = notice.presenterUid.intValue();
            gameItem.presenterNick = StringCheckUtil.fromWire(notice.presenterNick);
            gameItem.senderUid = notice.senderUid.intValue();
            gameItem.senderNick = StringCheckUtil.fromWire(notice.senderNick);
            gameItem.sid = notice.sid.intValue();
            gameItem.subSid = notice.subSid.intValue();
            gameItem.comboCount = notice.comboCount.intValue();
            gameItem.comboIndex = notice.comboIndex.intValue();
            gameItem.senderLevel = notice.senderLevel.intValue();
            gameItem.extraInfo = StringCheckUtil.fromWire(notice.extraInfo);

            // MARQUEE when the count lies in the prop's single primary range, else INSIDE_BANNER
            // when it lies in any range of the primary list, else the GameItemInfo default is
            // kept.
            if (PropsMgr.getInstance().inPrimaryRange(prop, notice.propCount.intValue()))
                gameItem.displayType = GamePacket.DisplayType.MARQUEE;
            else if (PropsMgr.getInstance().hasPrimaryRange(prop, notice.propCount.intValue()))
                gameItem.displayType = GamePacket.DisplayType.INSIDE_BANNER;

            Event_Game.SendGameItemSuccess.send(gameItem);

            // Reports and the refresh happen only for the local user's own sends.
            if (RuntimeConfig.userId.get().intValue() == gameItem.senderUid) {
                Report.event("10117", String.valueOf(gameItem.propId), gameItem.propCount);
                Report.event("Sucess/SendGift", String.valueOf(gameItem.propId));
                refreshAfterSend();
            }
        }

    }

    /**
     * Non-zero result codes are ignored. Card id 10008 is remapped before lookup, to prop 20024 in
     * the test environment for one game id and to 20012 otherwise, and unknown props are skipped.
     * Ids missing from a reply keep their previous count.
     */
    public void onGetUserCardPackageRespPacket(PropsProto.GetUserCardPackageResp rsp) {
        AppLogger.debug(TAG, "onGetUserCardPackageRespPacket, %d", rsp.resultCode.intValue());
        if (0 != rsp.resultCode.intValue()) {
            return;
        }

        boolean hasMoreTreasureBox = false;
        for (Map.Entry<ProtoInt, ProtoInt> e : rsp.cardCounts.entrySet()) {
            int id = e.getKey().intValue();
            if (10008 == id) {
                if (AppContext.isTestEnv() && 82911092 == RuntimeConfig.gameId.getValue().intValue()) {
                    id = 20024;
                } else {
                    id = 20012;
                }
            }

            Prop p = PropsMgr.getInstance().findProp(id);

            if (null == p) {
                continue;
            }

            Integer current = cardPackageCounts.get(p.getId());
            // A new id or a changed count marks the map as changed; a reply that repeats every
            // stored count sends no event.
            if (null == current || e.getValue().intValue() != current.intValue()) {
                cardPackageCounts.put(p.getId(), e.getValue().intValue());
                hasMoreTreasureBox = true;
            }
        }

        if (hasMoreTreasureBox) {
            Event_Game.GetUserCardPackage.send(cardPackageCounts);
        }

    }

    /**
     * Unlike onSendItemReqPacket, this path broadcasts every count with no range filter; the local
     * sender's own sends are reported and refreshed.
     */
    public void onSendItemNoticePacket(PropsProto.SendItemNotice notice) {
        AppLogger.info(TAG, "[game]onSendItemNoticePacket " + notice.propId);

        Prop prop = PropsMgr.getInstance().findProp(notice.propId.intValue());
        if (null == prop) {
            Preconditions.require(true);
            return;
        }

        GamePacket.ItemNoticeInfo itemNotice = new GamePacket.ItemNoticeInfo();
        itemNotice.propId = notice.propId.intValue();
        itemNotice.propCount = notice.propCount.intValue();
        itemNotice.itemType = notice.itemType.intValue();
        itemNotice.senderUid = notice.senderUid.intValue();
        itemNotice.senderNick = StringCheckUtil.fromWire(notice.senderNick);
        itemNotice.presenterUid = notice.presenterUid.intValue();
        itemNotice.presenterNick = StringCheckUtil.fromWire(notice.presenterNick);
        itemNotice.sid = notice.sid.intValue();
        itemNotice.subSid = notice.subSid.intValue();
        itemNotice.comboCount = notice.comboCount.intValue();
        itemNotice.comboIndex = notice.comboIndex.intValue();
        itemNotice.extraInfo = StringCheckUtil.fromWire(notice.extraInfo);
        itemNotice.senderLevel = notice.senderLevel.intValue();

        Event_Game.SendItemServiceBroadcast.send(itemNotice);

        if (RuntimeConfig.userId.get().intValue() == itemNotice.senderUid) {
            Report.event("10119", String.valueOf(itemNotice.propId), itemNotice.propCount);
            Report.event("Sucess/SendGift", String.valueOf(itemNotice.propId));
            refreshAfterSend();
        }
    }

    /**
     * Skipped when not logged in. Otherwise it re-queries the user's cards, card package and the
     * PayModel balance, so counts and balance reflect the gift just sent.
     */
    private void refreshAfterSend() {
        if (YY.isLoggedIn()) {
            ProtoRouter.call(E_Interface_Game.E_queryUserCard);

            ProtoRouter.call(E_Interface_Game.E_queryCardPackage);

            ModelLocator.get(PayModel.class).queryBalance();
        }
    }

}
