/*
 * Groups the enums used for live channel handling: ChannelStatus is the join state returned by
 * ILiveInfoModule.getChannelStatus, SessionKick is the reason carried by
 * LiveChannelEvent.OnSessionKick, and JoinFailed lists join failure causes. JoinFailed is the only
 * one with a comment on each value other than Unknown.
 */
package com.duowan.kiwi.liveinfo.api;

public class LiveChannelConstant {

    public static enum ChannelStatus {
        INVALID, JOIN_ING, JOIN_SUCCESS, JOIN_FAIL, JOIN_GROUP, QUIT,
    }


    public static enum SessionKick {
        KSessionKickoff,
        KSessionTuoRen,
        KSessionRemoveSubChannel,
        KSessionBanID,
        KSessionBanPC,
        KSessionMultiKick
    }

    public static enum JoinFailed {

        Unknown,

        /**
         * 网络问题
         */
        NetworkBroken,

        /**
         * 加密频道
         */
        EncryptChannel,

        /**
         * 账号在其他频道登录
         */
        KickOff,

        /**
         * 账号被封禁
         */
        BanId,

        /**
         * MAC 被封禁
         */
        BanDevice,

        /**
         * 超过主播限制
         */
        ChannelFull,

        /**
         * 拥堵
         */
        Congest,

        /**
         * MAIN 频道不存在
         */
        NotExist,

        /**
         * 频道封有锁
         */
        ChannelForbidden,

        /**
         * 频道已锁
         */
        ChannelLocked,

        /**
         * SUB 频道数量超限
         */
        SubChannelFull,

        /**
         * SUB频道权限限制
         */
        SubChannelLimit,

        /**
         * 游客进入限制
         */
        GuestLimit,

        /**
         * VIP进入限制
         */
        VipLimit,

        /**
         * 用户计费限制
         */
        ChargeLimit,

        /**
         * asid被回收
         */
        ASidRecycled,

        /**
         * 通用失败原因
         */
        Failed,

        /**
         * 频道加入超时
         */
        TimeOut
    }
}
