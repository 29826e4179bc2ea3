/*
 * Chooses which stream line and bitrate to open automatically and passes that choice to
 * MultiLineAdapter.realSwitchLineTo. Two strategies share one base class. The base derives a
 * target bitrate from the saved, server-default and original bitrates, then walks the line's
 * bitrate list for the first entry that fits, using an HEVC rate where the config and the line
 * allow it and decoding is not slow. The schedule strategy (key 0) first tries the line index
 * saved in MultiRateDataCache, while the force strategy (key 1) starts from the default line.
 * Mobile live rooms always use key 1, and the public rate lookups always go through the force
 * strategy.
 */
package com.duowan.kiwi.live.multiline.module.lineinfo;

import android.util.SparseArray;

import com.duowan.ark.framework.service.ServiceCenter;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.kiwi.live.model.ABSLine;
import com.duowan.kiwi.live.model.MultiBitrateInfo;
import com.duowan.kiwi.live.multiline.cache.MultiRateDataCache;
import com.duowan.kiwi.live.multiline.data.MultiLineData;
import com.duowan.kiwi.live.multiline.module.MultiLineConstant;
import com.duowan.kiwi.liveinfo.api.ILiveInfoModule;

import java.util.List;

class AutoSwitcher {
    private static String TAG = "[KWMultiLineModule]SWITCHER";
    private MultiLineAdapter mMultiLineAdapter;
    private MultiLineData mMultiLineData;
    /**
     * Strategies keyed by channel id: 1 holds the force strategy and 0 the schedule strategy.
     * Lookups pass mForce as the default, so any other key also gets the force strategy.
     */
    private SparseArray<IAutoSwitchStrategy> mStrategys = new SparseArray<>();
    private IAutoSwitchStrategy mForce;

    interface IAutoSwitchStrategy {
        void autoSwitchByStrategy();

        int findSuitableRates(int lineId);

        int findBitrateByHevc(boolean isSupportHEVC, MultiBitrateInfo info);
    }

    public AutoSwitcher(MultiLineData multiLineData, MultiLineAdapter multiLineAdapter) {
        mMultiLineData = multiLineData;
        mMultiLineAdapter = multiLineAdapter;
        mForce = new ForceStrategy();

        mStrategys.put(1, mForce);
        mStrategys.put(0, new Schedule());
    }

    abstract class ABSSwitchStrategy implements IAutoSwitchStrategy {
        protected void switchLine(Line line) {
            // A null line is only logged, with the current index and bitrate when lines exist.
            // Otherwise the chosen id and rate are opened with the flag true.
            if (line == null && mMultiLineData.getSize() > 0) {
                KLog.info(TAG, "switchLine null line, current line = %d, current bitrate = %d", mMultiLineData.getCurIndex(), mMultiLineData.getCurBitrate());
                return;
            }
            if (line == null) {
                KLog.info(TAG, "switchLine line is null or switchToUnReadyYYLine %s", line);
                return;
            }
            KLog.info(TAG, "autoSwitchLine lineIndex=%d, rate=%d", line.id, line.rate);
            mMultiLineAdapter.realSwitchLineTo(line.id, line.rate, true);
        }

        protected Line getAutoSwitchLine() {
            // Returns null when there are no lines. The start is the default-select line at the
            // server default bitrate, or, when that is INVALIDLINE, the normal-bitrate line at the
            // first rate in its list. The rate is then replaced by findSuitableRates unless that
            // returns INVALIDBITRATE.
            if (mMultiLineData.getSize() <= 0) {
                return null;
            }

            int defaultSelectLineIndex = mMultiLineData.getDefaultSelectLine();
            KLog.info(TAG, "defaultSelectLineIndex=%d", defaultSelectLineIndex);
            Line line = null;
            if (defaultSelectLineIndex == MultiLineConstant.INVALIDLINE) {
                ABSLine absLine = mMultiLineData.getNormalBitrates();
                if (absLine != null)
                    line = new Line(absLine.getLineIndex(), absLine.getLineData().getBitrateInfoList().get(0).getBitrate());
            } else {
                line = new Line(defaultSelectLineIndex, MultiLineConfig.getInstance().getServerDefaultBitrate());
            }
            if (line != null) {
                KLog.info(TAG, "findSuitableLine lineIndex=%d", line.id);
                int bitrate = findSuitableRates(line.id);
                if (bitrate != MultiLineConstant.INVALIDBITRATE) {
                    line.rate = bitrate;
                }
            }
            return line;
        }

        protected boolean needSwitch() {
            ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().isMobileLiveRoom();
            boolean isNeedDelay = false;
            if (isNeedDelay) {
                KLog.info(TAG, "autoSwitchLine cancel , isNeedVoicePlay %b", isNeedDelay);
                return false;
            }
            return true;
        }

        @Override
        public int findSuitableRates(int lineIndex) {
            List<ABSLine> lines = mMultiLineData.getLines();
            // In mobile live rooms the saved bitrate is ignored and localBitrate is
            // INVALIDBITRATE, so the target comes from the config values alone.
            int localBitrate = ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().isMobileLiveRoom() ?
                    MultiLineConstant.INVALIDBITRATE : MultiRateDataCache.getInstance().getSaveBitrate(MultiLineConstant.INVALIDBITRATE);
            int defaultBitrate = MultiLineConfig.getInstance().getServerDefaultBitrate();
            int originalBitrate = MultiLineConfig.getInstance().getOriginalBitrate();
            int bitrate = MultiLineConstant.INVALIDBITRATE;
            // Only the first line with a matching index and a non-empty bitrate list is used. If
            // none matches, INVALIDBITRATE is returned.
            for (ABSLine line : lines) {
                if (line.getLineIndex() != lineIndex || FP.empty(line.getLineData().getBitrateInfoList())) {
                    continue;
                }
                int videoBitrate = findBasicBitrate(localBitrate, defaultBitrate, originalBitrate);
                bitrate = findFromListByBasicBitrate(line, videoBitrate, originalBitrate);
                break;
            }
            KLog.info(TAG, "findSuitableLineAndRate lineIndex=%d, bitrate=%d, localBitrate=%d, defaultBitrate=%d, originalBitrate=%d",
                    lineIndex, bitrate, localBitrate, defaultBitrate, originalBitrate);
            return bitrate;
        }

        /**
         * Walks the list in order and returns the first entry whose effective rate, from
         * findBitrateByHevc, is at or below basicBitrate.
         */
        private int findFromListByBasicBitrate(ABSLine line, int basicBitrate, int originalBitrate) {
            int resultBitrate;
            List<MultiBitrateInfo> bitrates = line.getLineData().getBitrateInfoList();
            for (int i = 0; i < bitrates.size(); i++) {
                MultiBitrateInfo info = bitrates.get(i);

                resultBitrate = findBitrateByHevc(line.getLineData().isSupportHEVC(), info);

                // Entries that resolved to their HEVC rate, or that are H265 themselves, are
                // checked for slow decoding. Only H265 entries are skipped when slow, because for
                // the others findBitrateByHevc has already fallen back to the plain bitrate.
                if (info.getHEVCBitRate() >=0 && info.getHEVCBitRate() == resultBitrate || info.isH265()) {
                    boolean isHevcDecodeSlow = MultiLineConfig.getInstance().isHevcDecodeSlow(resultBitrate);
                    KLog.info(TAG, "findFromListByBasicBitrate basicBitrate=%d, isHevcDecodeSlow=%b, resultBitrate=%d", basicBitrate, isHevcDecodeSlow, resultBitrate);
                    if (isHevcDecodeSlow && info.isH265())
                        continue;
                }

                // A basic bitrate of 0 takes the first entry that was not skipped.
                if (basicBitrate == 0) {
                    return resultBitrate;
                }

                // A zero-rate entry has nothing to compare when originalBitrate is also 0, so it
                // is chosen when basicBitrate exceeds the next entry's rate. For example, rates 0,
                // 4000, 2000 with basic 6000 return 0.
                if (resultBitrate == 0 && originalBitrate == 0 && i + 1 < bitrates.size()) {
                    int subResultBitrate = findBitrateByHevc(line.getLineData().isSupportHEVC(), bitrates.get(i + 1));
                    if (basicBitrate > subResultBitrate) {
                        return resultBitrate;
                    }
                } else {
                    // A zero-rate entry is compared as originalBitrate. For example, rates 8000,
                    // 4000, 2000 with basic 3000 and original 8000 return 2000.
                    if (basicBitrate >= (resultBitrate == 0 ? originalBitrate : resultBitrate)) {
                        return resultBitrate;
                    }
                }
            }

            // When nothing fits, the last entry's rate is returned, even if that entry was skipped
            // above. With the list above and basic 1000, this gives 2000.
            MultiBitrateInfo info = bitrates.get(bitrates.size() - 1);
            resultBitrate = findBitrateByHevc(line.getLineData().isSupportHEVC(), info);
            return resultBitrate;
        }

        @Override
        public int findBitrateByHevc(boolean isSupportHEVC, MultiBitrateInfo info) {
            int resultBitrate = info.getBitrate();
            // The HEVC rate is used only when H265 or the HEVC filter is enabled, HEVC has not
            // failed, the line supports HEVC, and the entry has an HEVC rate of at least 0 or is
            // H265. H265 entries keep getBitrate in both branches, and a rate the config reports
            // as slow to decode falls back to getBitrate.
            if ((MultiLineConfig.getInstance().isEnableH265() || MultiLineConfig.getInstance().isOpenHevcFilter())
                    && !MultiLineConfig.getInstance().isHevcFailed()
                    && isSupportHEVC && (info.getHEVCBitRate() >=0 || info.isH265())) {
                if(info.isH265()){
                    resultBitrate = info.getBitrate();
                } else {
                    resultBitrate = info.getHEVCBitRate();
                }

                boolean isHevcDecodeSlow = MultiLineConfig.getInstance().isHevcDecodeSlow(resultBitrate);
                KLog.info(TAG, "findBitrateByHevc isHevcDecodeSlow=%b, resultBitrate=%d", isHevcDecodeSlow, resultBitrate);
                if (isHevcDecodeSlow) {
                    resultBitrate = info.getBitrate();
                }
            }
            return resultBitrate;
        }

        /**
         * 选择合适的码率
         */
        private int findBasicBitrate(int localBitrate, int defaultBitrate, int originalBitrate) {
            // If all three inputs are 0, the cached saved original bitrate is used. Otherwise an
            // original of 0 becomes max(default, local), a default of 0 falls back to original,
            // and a valid local overrides both, where local 0 means original. For example, local
            // 0, default 1200, original 0 gives 1200, and local 2000, default 1200, original 8000
            // gives 2000.
            int basicBitrate;

            if (localBitrate == 0 && defaultBitrate == 0 && originalBitrate == 0) {
                basicBitrate = MultiRateDataCache.getInstance().getSaveOriginalBitrate();
            } else {
                // This reassignment is local to the method: findSuitableRates still passes its own
                // unchanged originalBitrate on to findFromListByBasicBitrate.
                originalBitrate = originalBitrate == 0 ? Math.max(defaultBitrate, localBitrate) : originalBitrate;
                basicBitrate = defaultBitrate == 0 ? originalBitrate : defaultBitrate;
                basicBitrate = (localBitrate == MultiLineConstant.INVALIDBITRATE) ? basicBitrate : localBitrate == 0 ? originalBitrate : localBitrate;
            }

            return basicBitrate;
        }

        /**
         * A mutable id/rate pair whose rate is overwritten after construction once a suitable
         * bitrate is found.
         */
        class Line {
            protected int id;
            protected int rate;

            protected Line(int id, int rate) {
                this.id = id;
                this.rate = rate;
            }
        }
    }

    class ForceStrategy extends ABSSwitchStrategy {
        @Override
        public void autoSwitchByStrategy() {

            KLog.info(TAG, "Use Force strategy");
            if (!needSwitch()) {
                Line line = new Line(0, MultiLineConfig.getInstance().getServerDefaultBitrate());
                mMultiLineAdapter.realSwitchLineTo(line.id, line.rate, false);
                return;
            }

            Line line = getAutoSwitchLine();

            switchLine(line);
        }
    }

    class Schedule extends ABSSwitchStrategy {
        @Override
        public void autoSwitchByStrategy() {
            KLog.info(TAG, "Use Schedule strategy");
            if (!needSwitch()) {
                Line line = new Line(0, MultiLineConfig.getInstance().getServerDefaultBitrate());
                mMultiLineAdapter.realSwitchLineTo(line.id, line.rate, false);
                return;
            }

            Line line = null;

            // Tries the saved line index first, starting from its first listed rate and then
            // refining it. If the index is absent or its list is empty, the code falls back to
            // getAutoSwitchLine.
            int saveLineIndex = MultiRateDataCache.getInstance().getSaveLineIndex(MultiLineConstant.INVALIDLINE);
            if (saveLineIndex != MultiLineConstant.INVALIDLINE) {
                List<ABSLine> lines = mMultiLineData.getLines();
                for (ABSLine absLine : lines) {
                    if (absLine.getLineIndex() == saveLineIndex && !FP.empty(absLine.getLineData().getBitrateInfoList())) {
                        int lineRate = absLine.getLineData().getBitrateInfoList().get(0).getBitrate();
                        line = new Line(saveLineIndex, lineRate);
                        int bitrate = findSuitableRates(line.id);
                        KLog.info(TAG, "forceAutoSwitch find suitable rate = %d", bitrate);
                        if (bitrate != MultiLineConstant.INVALIDBITRATE) {
                            line.rate = bitrate;
                        }
                        break;
                    }
                }
            }
            if (null == line) {
                line = getAutoSwitchLine();
            }

            switchLine(line);
        }
    }

    public void autoSwitchByStrategy(int channelId) {
        // Mobile live rooms are routed to the force strategy whatever channel id is passed in.
        if (ServiceCenter.getService(ILiveInfoModule.class).getLiveInfo().isMobileLiveRoom()) {
            channelId = 1;
        }
        mStrategys.get(channelId, mForce).autoSwitchByStrategy();
    }

    public int findSuitableRates(int lineIndex) {
        // Both public lookups run the base-class logic through the force strategy, so their
        // results do not depend on the channel.
        return mStrategys.get(1, mForce).findSuitableRates(lineIndex);
    }

    public int findBitrateByHevc(boolean isSupportHEVC, MultiBitrateInfo info) {
        return mStrategys.get(1, mForce).findBitrateByHevc(isSupportHEVC, info);
    }

}
