/*
 * Decides how a props send is paid for and issues it. sendGameProps checks login, then the cached
 * bean balances and card package, then the Y-coin balance, and then sends directly, asks for
 * confirmation in a dialog, or offers a recharge. The cache is filled by the QueryCardPackageResp
 * and GetUserCardPackage handlers and is refreshed after the current user's sends; reset returns
 * it to the unknown state. Server-side confirmation and failure events reopen the same dialogs.
 */
package com.duowan.kiwitv.channelpage.interactarea;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.duowan.biz.def.E_Interface_Game;
import com.duowan.biz.def.Event_Game;
import com.duowan.sdk.model.login.LoginBizModel;
import com.duowan.sdk.model.pay.PayModel;
import com.duowan.biz.props.PropsMgr;
import com.duowan.biz.yyprotocol.game.GameEnumConstant;
import com.duowan.biz.yyprotocol.game.GamePacket;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwitv.ui.KiwiAlert;
import com.duowan.sdk.annotation.Property;

import java.lang.ref.WeakReference;

import ryxq.ComponentRegistry;
import ryxq.EventSubscribe;
import ryxq.FeatureUtil;
import ryxq.LoginState;
import ryxq.LoginUtil;
import ryxq.ModelBinding;
import ryxq.PropertyHandler;
import ryxq.PropsInfo;
import ryxq.ToastUtil;
import ryxq.AppDataHolder;

public class PropsExpenseCenter {

    /**
     * useBeanType receives the dialog's button id. pay is true when the remind checkbox was left
     * unticked.
     */
    public interface BeanConfirmListener {
        void onConfirm(int useBeanType, boolean pay);
    }

    public interface YcoinConfirmListener {
        void onConfirm(int useBeanType);
    }

    /**
     * When true, sends paid with beans or package items go through a confirmation dialog; the
     * value is stored per uid through FeatureUtil.
     */
    private boolean mPayRemind = true;

    /**
     * -2 marks a balance that has not been received. When both balances are -2, hasEnoughBean
     * returns true, and canPayWithYcoin also returns true without checking Y-coin.
     */
    private long mMyGreenBean = -2;
    private long mMyWhiteBean = -2;
    /**
     * Maps a props id to an item count. An empty array counts as not loaded, and hasPackageItem
     * then returns true.
     */
    private SparseArray<Integer> mPackage = new SparseArray<Integer>(); //背包物品
    /**
     * Weak reference; when the activity has been collected, the dialogs are skipped and login
     * checks get null.
     */
    private WeakReference<Activity> mContext = null;

    public PropsExpenseCenter(Activity context) {
        mContext = new WeakReference<Activity>(context);
    }

    public void connect() {
        ComponentRegistry.unregister(this, getClass().getName());
    }

    public void disConnect() {
        ComponentRegistry.release(this, getClass().getName());
    }

    /**
     * Also re-reads the remind preference for the current uid.
     */
    public void reset() {
        mMyGreenBean = -2;
        mMyWhiteBean = -2;
        mPackage.clear();
        mPayRemind = FeatureUtil.getPayRemind(AppDataHolder.uid.get());
    }

    /**
     * For example, with a green balance of 100 and a green price of 10, sending 5 costs 50, which
     * is no more than 100, so this branch is taken and, when reminding is on, a dialog asks first.
     * Because of the ||, a loaded package holding enough of the item also takes this branch when
     * the beans fall short.
     */
    public void sendGameProps(final int propsId, final int propsNum, final String propsAdditionInfo) {
        if (!LoginUtil.checkLogin(mContext.get())) {
            return;
        }

        if (hasEnoughBean(propsId, propsNum) || hasPackageItem(propsId, propsNum)) {
            if (!mPayRemind) {
                sendPropsToServer(propsId, propsNum, propsAdditionInfo);
            } else {
                showBeanConfirmDialog(propsId, propsNum, new BeanConfirmListener() {
                    @Override
                    public void onConfirm(int useBeanType, boolean pay) {
                        setPayRemind(pay);
                        sendPropsToServer(propsId, propsNum, propsAdditionInfo);
                    }
                });
            }
        } else {
            // Beans and package both fall short: Y-coin is used without a dialog, and if it cannot
            // cover the cost a recharge is offered.
            if (canPayWithYcoin(propsId, propsNum)) {
                sendPropsToServer(propsId, propsNum, propsAdditionInfo);
            } else {
                showRechargeDialog();
            }
        }
    }

    /**
     * Updates the in-memory flag and persists it under the current uid.
     */
    private void setPayRemind(boolean pay) {
        int uid = AppDataHolder.uid.get();
        mPayRemind = pay;
        FeatureUtil.setPayRemind(uid, mPayRemind);
    }

    private void sendPropsToServer(int propsId, int propsNum, String propsAdditionInfo) {
        // Both UI events fire before the request, so listeners react even if the server later
        // rejects the send.
        Event_Axn.DisplaySendProps.send(propsId);
        Event_Axn.PropsAboutToSend.send(propsId, propsNum);
        LoginState.call(E_Interface_Game.E_sendCardPackageItem, false, propsId, propsNum, propsAdditionInfo);
    }

    private boolean hasEnoughBean(int propsId, int propsNum) {
        boolean enough = false;
        // Once either balance is known, at least one colour with a price other than -1 must cover
        // the count; price type 1 is compared with green and type 2 with white. For example, with
        // a green price of 10, a white price of -1, a count of 3 and 25 green beans, 30 exceeds 25
        // and white has no price, so the result is false.
        if (-2 < mMyGreenBean || -2 < mMyWhiteBean) {
            float greenB = PropsMgr.getInstance().getPrice(propsId, 1);
            float whiteB = PropsMgr.getInstance().getPrice(propsId, 2);
            if ((propsNum * greenB <= mMyGreenBean && -1.0f != greenB) || (propsNum * whiteB <= mMyWhiteBean && -1.0f != whiteB)) {
                enough = true;
            }
        } else {
            enough = true;
        }
        return enough;
    }

    private boolean canPayWithYcoin(int propsId, int propsNum) {
        boolean result = false;
        // Otherwise the type-0 price times the count must fit the Y-coin balance; for example, a
        // price of 2.5 times 4 gives 10, which fits a balance of 10. A price of -1 always fails.
        if (-2 >= mMyGreenBean && -2 >= mMyWhiteBean) {
            return true;
        }

        float myYcoinNum = AppDataHolder.ycoin.get();
        float p = PropsMgr.getInstance().getPrice(propsId, 0);
        if (propsNum * p <= myYcoinNum && -1.0f != p) {
            result = true;
        }
        return result;
    }

    private boolean hasPackageItem(int propsId, int propsNum) {
        boolean result = false;
        // An empty package means no data yet, so the item counts as available.
        if (mPackage.size() == 0) {
            return true;
        }

        Integer num = mPackage.get(propsId);
        // num is null when the package has no entry for this id.
        if (null != num && num >= propsNum) {
            result = true;
        }
        return result;
    }

    private void showRechargeDialog() {
        // Third-party logins only get a toast. Otherwise the positive button opens the recharge
        // page through PayModel.
        if (LoginState.isThirdPartyLogin()) {
            FeatureUtil.showToast(R.string.third_recharge);
            return;
        }

        Activity context = mContext.get();
        if (null != context) {
            new KiwiAlert.Builder(context).setTitle(R.string.tips).setMessage(R.string.try_after_recharge).setNegativeButton(R.string.cancel).setPositiveButton(R.string.recharge).setOnClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (DialogInterface.BUTTON_POSITIVE == which) {
                        ModelBinding.getModel(PayModel.class).showRechargePage();
                    }
                    dialog.dismiss();
                }
            }).show();
        }
    }

    /**
     * Does nothing when the props info is not loaded or the activity is gone, and in that case the
     * listener is never called and nothing is sent.
     */
    private void showBeanConfirmDialog(final int propsId, final int propsNum, final BeanConfirmListener listener) {
        PropsInfo propsInfoRsp = PropsMgr.getInstance().getPropsInfo(propsId);
        if (null == propsInfoRsp) {
            return;
        }

        Activity context = mContext.get();
        if (null != context) {
            LayoutInflater inflater = LayoutInflater.from(context);
            final View view = inflater.inflate(R.layout.dialog_props_confirm, null);
            if (null != view) {
                TextView propMsg = (TextView) view.findViewById(R.id.pay_msg);
                if (null != propMsg) {
                    propMsg.setText(context.getString(R.string.pay_with_bean_confirm_msg, propsNum, propsInfoRsp.getName()));
                }
                new KiwiAlert.Builder(context).setTitle(R.string.pay_with_bean_confirm).setView(view).setNegativeButton(R.string.cancel).setPositiveButton(R.string.confirm).setOnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (DialogInterface.BUTTON_POSITIVE == which) {
                            // A ticked box means stop reminding: pay is passed as the inverse of
                            // the box, and setPayRemind then stores false.
                            CheckBox payRemind = (CheckBox) view.findViewById(R.id.pay_remind);
                            boolean pay = false;
                            if (null != payRemind) {
                                pay = payRemind.isChecked();
                            }
                            listener.onConfirm(which, !pay);
                        }
                        dialog.dismiss();
                    }
                }).show();
            }
        }
    }

    private void showYcoinConfirmDialog(final int propsId, final int propsNum, final YcoinConfirmListener listener) {
        PropsInfo propsInfoRsp = PropsMgr.getInstance().getPropsInfo(propsId);
        if (null == propsInfoRsp) {
            return;
        }

        Activity context = mContext.get();
        if (null != context) {

            String msgTitle = context.getString(R.string.pay_with_ycoin_confirm);
            // The total shown is the type-0 price times the count; for example, 2.5 times 4 gives
            // 10.0.
            float realYcoin = PropsMgr.getInstance().getPrice(propsId, 0) * propsNum;
            String ycoinMsg = context.getString(R.string.pay_with_ycoin_confirm_msg,
                    propsNum, propsInfoRsp.getName(), realYcoin);
            new KiwiAlert.Builder(context).setTitle(msgTitle).setMessage(ycoinMsg).setNegativeButton(R.string.cancel).setPositiveButton(R.string.confirm).setOnClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (DialogInterface.BUTTON_POSITIVE == which) {
                        listener.onConfirm(which);
                    }
                    dialog.dismiss();
                }
            }).show();
        }
    }

    /**
     * The replies come back through the event handlers in this class, which refill the cache.
     */
    private void queryUserProps() {
        LoginState.call(E_Interface_Game.E_queryUserCard);
        LoginState.call(E_Interface_Game.E_queryCardPackage);
        ModelBinding.getModel(PayModel.class).queryBalance();
    }

    @PropertyHandler(property = Property.LoginMode)
    public void onUserLogin(LoginBizModel.LoginMode mode) {
        // Any mode other than a user login turns reminding back on; a user login loads that user's
        // stored choice.
        if (LoginBizModel.LoginMode.LM_UserLogin != mode) {
            mPayRemind = true;
        } else {
            mPayRemind = FeatureUtil.getPayRemind(AppDataHolder.uid.get());
        }
    }

    @EventSubscribe(event = Event_Game.QueryCardPackageResp)
    public void onQueryCardPackageResp(Long packMyWhiteB, Long packMyGreenB) {
        // The white value comes first in the event's arguments; both are unboxed into the cached
        // balances.
        mMyWhiteBean = packMyWhiteB;
        mMyGreenBean = packMyGreenB;
    }

    @EventSubscribe(event = Event_Game.SendGameItemSuccess)
    public void onSendGameItemSuccess(GamePacket.SendItemSuccess ret) {
        // Only the current user's own sends trigger a refresh, found by comparing ret.uid with the
        // stored uid as an int.
        if (AppDataHolder.uid.get().intValue() == ret.uid) {
            queryUserProps();
        }
    }

    @EventSubscribe(event = Event_Game.SendItemServiceBroadcast)
    public void onSendItemServiceBroadcast(GamePacket.SendItemBroadcast broadcast) {
        if (AppDataHolder.uid.get().intValue() == broadcast.uid) {
            queryUserProps();
        }
    }

    @EventSubscribe(event = Event_Game.SendGameItemFailed, mainThread = true)
    public void onSendGameItemFailed(GamePacket.SendItemResult result) {
        // NotEnoughMoney leads to the recharge path; any other code shows a generic failure toast.
        if (GameEnumConstant.GamePayRespCode.NotEnoughMoney == result.respCode) {
            showRechargeDialog();
        } else {
            ToastUtil.show(R.string.send_props_failed);
        }
    }

    @EventSubscribe(event = Event_Game.SendGameItemConfirm, mainThread = true)
    public void onSendGameItemConfirm(final GamePacket.SendItemResult result) {
        // A server-side confirmation uses the same dialog and remind update as the local path, and
        // the props are sent with empty addition info.
        showBeanConfirmDialog(result.propsId, result.propsNum, new BeanConfirmListener() {
            @Override
            public void onConfirm(int useBeanType, boolean pay) {
                setPayRemind(pay);
                sendPropsToServer(result.propsId, result.propsNum, "");
            }
        });
    }

    @EventSubscribe(event = Event_Game.SendGameItemPayWithYBConfirm, mainThread = true)
    public void onSendGameItemPayWithYBConfirm(final GamePacket.SendItemResult result) {
        showYcoinConfirmDialog(result.propsId, result.propsNum, new YcoinConfirmListener() {
            @Override
            public void onConfirm(int useBeanType) {
                sendPropsToServer(result.propsId, result.propsNum, "");
            }
        });
    }

    @EventSubscribe(event = Event_Game.GetUserCardPackage, mainThread = true)
    public void onGetUserCardPackage(SparseArray<Integer> userCardPackage) {
        mPackage.clear();
        // Keeps a clone, so later changes to the array carried by the event do not alter the
        // cache.
        mPackage = userCardPackage.clone();
    }
}
