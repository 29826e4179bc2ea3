/*
 * Chooses a line and bitrate to play automatically and hands that choice to
 * MultiLineAdapter.realSwitchLineTo. Two strategies sit in a SparseArray keyed by type: key 0
 * prefers the line saved in MultiRateDataCache, and key 1 always takes the default line from
 * MultiLineData. Both extend ABSSwitchStrategy, which picks a bitrate by comparing a saved or
 * server-default target against each line's bitrate list, swapping in HEVC rates when configured.
 * In a mobile live room the type is forced to 1 and the saved bitrate is ignored.
 */
package com.duowan.multiline.module.lineinfo;

import android.util.SparseArray;

import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.livechannel.ILiveChannelModule;
import com.duowan.module.ServiceRepository;
import com.duowan.multiline.MultiLineConstant;
import com.duowan.multiline.api.MultiLineEvent;
import com.duowan.multiline.cache.MultiRateDataCache;
import com.duowan.multiline.data.MultiLineData;

import java.util.List;

class AutoSwitcher {

    private static String TAG = "[KWMultiLineModule]SWITCHER";
    private MultiLineData mMultiLineData;
    private MultiLineAdapter mMultiLineAdapter;
    private SparseArray<IAutoSwitchStrategy> mStrategys;
    private IAutoSwitchStrategy mForce;

    public AutoSwitcher(MultiLineData multiLineData, MultiLineAdapter multiLineAdapter) {
        mStrategys = new SparseArray<>();
        mMultiLineData = multiLineData;
        mMultiLineAdapter = multiLineAdapter;
        mForce = new ForceStrategy();
        // Key 1 is the force strategy, and it is also the fallback for any unregistered type in
        // the lookups below.
        mStrategys.put(1, mForce);
        mStrategys.put(0, new Schedule());
    }

    public void autoSwitchByStrategy(int type) {
        if (ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().isMobileLiveRoom()) {
            // Mobile live rooms always use the force strategy, whatever type the caller asked for.
            type = 1;
        }
        // reset clears the pending-switch flag before a fresh selection is made.
        mStrategys.get(type, mForce).reset();
        mStrategys.get(type, mForce).autoSwitchByStrategy();
    }

    public void checkForceAutoSwitch(int type) {
        if (ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().isMobileLiveRoom()) {
            type = 1;
        }
        mStrategys.get(type, mForce).checkForceAutoSwitch();
    }

    /**
     * Both lookups go to the force strategy, but the rate logic lives in ABSSwitchStrategy and is
     * not overridden by either strategy.
     */
    public int findSuitableRates(int lineIndex) {
        return mStrategys.get(1, mForce).findSuitableRates(lineIndex);
    }

    public int findBitrateByHevc(boolean isSupportHEVC, MultiLineEvent.BitrateInfo bitrate) {
        return mStrategys.get(1, mForce).findBitrateByHevc(isSupportHEVC, bitrate);
    }

    /**
     * Prefers the saved line, falling back to the default line selection.
     */
    class Schedule extends ABSSwitchStrategy {
        @Override
        public void autoSwitchByStrategy() {
            KLog.info(TAG, "Use Schedule strategy");
            int saveLineIndex = MultiRateDataCache.getInstance().getSaveLineIndex(MultiLineConstant.INVALIDLINE);
            Line line;
            line = null;
            // The saved line is used only if the cache returns something other than INVALIDLINE
            // and that index is present with a non-empty bitrate list.
            if (saveLineIndex != MultiLineConstant.INVALIDLINE) {
                for (MultiLineEvent.LineStreamInfo curInfo : mMultiLineData.getLines()) {
                    if (curInfo.lineIndex == saveLineIndex && !FP.empty(curInfo.bitrates)) {
                        // The line's first bitrate is the starting rate, and it is kept if
                        // findSuitableRates returns INVALIDBITRATE.
                        int defaultRate = curInfo.bitrates.get(0).bitrate;
                        line = new Line(saveLineIndex, defaultRate);
                        int savedRates = findSuitableRates(line.id);
                        KLog.info(TAG, "forceAutoSwitch find suitable rate = %d", savedRates);
                        if (savedRates != MultiLineConstant.INVALIDBITRATE) {
                            line.rate = savedRates;
                        }
                        break;
                    }
                }
            }
            // If there is no saved line, or the saved line is absent or has no bitrates, fall back
            // to the default selection, which may itself be null.
            if (line == null) {
                line = getAutoSwitchLine();
            }

            switchLine(line);
        }
    }


    /**
     * Always uses the default line selection.
     */
    class ForceStrategy extends ABSSwitchStrategy {
        @Override
        public void autoSwitchByStrategy() {
            KLog.info(TAG, "Use Force strategy");
            Line line = getAutoSwitchLine();
            switchLine(line);
        }
    }

    interface IAutoSwitchStrategy {
        void autoSwitchByStrategy();

        void checkForceAutoSwitch();

        int findSuitableRates(int lineIndex);

        void reset();

        int findBitrateByHevc(boolean isSupportHEVC, MultiLineEvent.BitrateInfo bitrate);
    }

    abstract class ABSSwitchStrategy implements IAutoSwitchStrategy {
        private boolean mNeedSwitch = false;
        private Line mLine = null;

        /**
         * Returns INVALIDBITRATE when lineIndex is not in the list or that line has no bitrates.
         * Otherwise the first matching line gets a target from findBasicBitrate, which is then
         * matched against that line's bitrate list.
         */
        @Override
        public int findSuitableRates(int lineIndex) {
            List<MultiLineEvent.LineStreamInfo> lines = mMultiLineData.getLines();
            int bitrate = MultiLineConstant.INVALIDBITRATE;
            int localBitrate;
            // Mobile live rooms ignore any saved bitrate, so the target comes from the server
            // default.
            if (ServiceRepository.instance().getService(ILiveChannelModule.class).getLiveInfo().isMobileLiveRoom()) {
                localBitrate = MultiLineConstant.INVALIDBITRATE;
            } else {
                localBitrate = MultiRateDataCache.getInstance().getSaveBitrate(MultiLineConstant.INVALIDBITRATE);
            }
            int defaultBitrate = MultiLineConfig.getInstance().getServerDefaultBitrate();
            int originalBitrate = MultiLineConfig.getInstance().getOriginalBitrate();
            for (MultiLineEvent.LineStreamInfo curInfo : lines) {
                if (curInfo.lineIndex == lineIndex && !FP.empty(curInfo.bitrates)) {
                    int basicBitrate = findBasicBitrate(localBitrate, defaultBitrate, originalBitrate);
                    bitrate = findFromListByBasicBitrate(curInfo, basicBitrate, originalBitrate);
                    break;
                }
            }
            KLog.info(TAG, "findSuitableLineAndRate lineIndex=%d, bitrate=%d, localBitrate=%d, defaultBitrate=%d, originalBitrate=%d",
                    lineIndex, bitrate, localBitrate, defaultBitrate, originalBitrate);
            return bitrate;
        }

        /**
         * Walks the list in order and returns the first entry, after HEVC substitution, whose
         * value is at or below basicBitrate, with a value of 0 counting as originalBitrate.
         * Example: entries 0, 4000, 2000 with originalBitrate 8000 and basicBitrate 4000: 8000 is
         * too high, 4000 fits, so 4000 is returned.
         */
        private int findFromListByBasicBitrate(MultiLineEvent.LineStreamInfo curInfo, int basicBitrate, int originalBitrate) {
            List<MultiLineEvent.BitrateInfo> bitrates = curInfo.bitrates;
            for (MultiLineEvent.BitrateInfo bitrateInfo : bitrates) {
                int b = findBitrateByHevc(curInfo.isSupportHEVC, bitrateInfo);
                if (basicBitrate >= (b == 0 ? originalBitrate : b)) {
                    return b;
                }
            }
            // When nothing fits, a target of 0 takes the first entry and any other target takes
            // the last.
            if (basicBitrate == 0) {
                return findBitrateByHevc(curInfo.isSupportHEVC, bitrates.get(0));
            } else {
                return findBitrateByHevc(curInfo.isSupportHEVC, bitrates.get(bitrates.size() - 1));
            }
        }

        @Override
        public int findBitrateByHevc(boolean isSupportHEVC, MultiLineEvent.BitrateInfo bitrate) {
            int bit = bitrate.bitrate;
            if ((MultiLineConfig.getInstance().isEnableH265() || MultiLineConfig.getInstance().isOpenHevcFilter())
                    && !MultiLineConfig.getInstance().isHevcFailed()) {
                if (isSupportHEVC && bitrate.hevcBitrate >= 0) {
                    bit = bitrate.hevcBitrate;
                }
            }
            return bit;
        }

        /**
         * Zero stands for the original bitrate throughout. Example: local 2000, default 4000,
         * original 0 gives original = 4000, default stays 4000, and since 2000 < 4000 the result
         * is min(4000, 2000) = 2000. With local INVALIDBITRATE the result is the default, here
         * 4000.
         */
        private int findBasicBitrate(int localBitrate, int defaultBitrate, int originalBitrate) {
            int basicBitrate;
            if (originalBitrate == 0) {
                originalBitrate = Math.max(defaultBitrate, localBitrate);
            }
            if (defaultBitrate == 0) {
                defaultBitrate = originalBitrate;
            }
            if (localBitrate == MultiLineConstant.INVALIDBITRATE) {
                basicBitrate = defaultBitrate;
            } else {
                if (localBitrate == 0) {
                    localBitrate = originalBitrate;
                }
                if (localBitrate < defaultBitrate) {
                    basicBitrate = Math.min(defaultBitrate, localBitrate);
                } else {
                    basicBitrate = Math.max(defaultBitrate, localBitrate);
                }
            }

            return basicBitrate;
        }

        /**
         * A null line only logs. Otherwise the pending flag is cleared and the adapter switches,
         * with its third argument set to true.
         */
        protected void switchLine(Line line) {
            if (line == null && mMultiLineData.getSize() > 0) {
                KLog.info(TAG, "switchLine null line, current line = %d, current bitrate = %d",
                        mMultiLineData.getCurIndex(), mMultiLineData.getCurBitrate());
            } else if (line == null) {
                KLog.info(TAG, "switchLine line is null or switchToUnReadyYYLine %s", line);
            } else {
                mNeedSwitch = false;
                KLog.info(TAG, "autoSwitchLine lineIndex=%d, rate=%d", line.id, line.rate);
                mMultiLineAdapter.realSwitchLineTo(line.id, line.rate, true);
            }
        }

        public void checkForceAutoSwitch() {
            KLog.info(TAG, "checkForceAutoSwitch needSwitch=%b, lineNull=%b", mNeedSwitch, mLine == null);
            // Switches only when a switch is pending and a target line is held; reset and
            // switchLine both clear the flag.
            if (mNeedSwitch && mLine != null) {
                switchLine(mLine);
            }
        }

        public void reset() {
            mNeedSwitch = false;
        }

        /**
         * Returns null when MultiLineData is empty, or when it has no default line and
         * getNormalBitrates returns null. Without a default line, the normal line's first bitrate
         * is the starting rate; with one, the server default bitrate is the starting rate.
         */
        protected Line getAutoSwitchLine() {
            Line line = null;
            if (mMultiLineData.getSize() <= 0) {
                return line;
            }
            int defaultSelectLineIndex = mMultiLineData.getDefaultSelectLine();
            KLog.info(TAG, "defaultSelectLineIndex=%d", defaultSelectLineIndex);
            if (defaultSelectLineIndex == MultiLineConstant.INVALIDLINE) {
                MultiLineEvent.LineStreamInfo normalLine = mMultiLineData.getNormalBitrates();
                if (normalLine != null) {
                    line = new Line(normalLine.lineIndex, normalLine.bitrates.get(0).bitrate);
                }
            } else {
                line = new Line(defaultSelectLineIndex, MultiLineConfig.getInstance().getServerDefaultBitrate());
            }

            if (line != null) {
                KLog.info(TAG, "findSuitableLine lineIndex=%d", line.id);
                // The starting rate stays unless findSuitableRates finds a rate on this line.
                int savedRates = findSuitableRates(line.id);
                if (savedRates != MultiLineConstant.INVALIDBITRATE) {
                    line.rate = savedRates;
                }
            }

            return line;
        }

        /**
         * A mutable pair of line index and rate; the rate is overwritten after construction when a
         * suitable rate is found.
         */
        class Line {
            protected int id = MultiLineConstant.INVALIDLINE;
            protected int rate = MultiLineConstant.INVALIDBITRATE;

            protected Line(int id, int rate) {
                this.id = id;
                this.rate = rate;
            }
        }

    }
}
