/*
 * Groups small message classes about line switching. Two of them carry no data and signal by their
 * type alone.
 */
package com.duowan.kiwi.live.model;

import java.util.List;

public class MultiLineEvent {
    public static class UpdateHevcDecodeSlow//更新h265是否过慢，那应该勾选不使用h265
    {

    }

    /**
     * Shares its name with the model MultiLineInfo class, so an unqualified MultiLineInfo in this
     * package means the model class. The list passed in is stored as given.
     */
    public static class MultiLineInfo {
        public List<ABSLine> lineInfos;
        public int selIndex;
        public int selBitrate;
        public boolean isSuportFlac;

        public MultiLineInfo(List<ABSLine> lineInfos, int selIndex, int selBitrate, boolean isSupportFlac) {
            this.lineInfos = lineInfos;
            this.selIndex = selIndex;
            this.selBitrate = selBitrate;
            this.isSuportFlac = isSupportFlac;
        }
    }

    public static class SwitchLineTip {
        /**
         * Expected to hold one of the two constants below.
         */
        public int status;//0,切换免流线, 1切换到非HEVC线路

        public static final int SwitchToFreeLine = 0;//切换到免流线
        public static final int SwitchToOtherLine = 1;//切换到非H265线路

        public SwitchLineTip(int status) {
            this.status = status;
        }
    }

    public static class OnNetworkUnAvailableSwitchLine {
        //网络不可用导致的切换
    }
}
