/*
 * Tracks the video code rates offered for the current channel and switches the media layer between
 * them, either by definition type or by an exact rate. Rate lists arrive through
 * applyCodeRateInfo, which clears state, sorts the rates ascending and picks a starting definition
 * from the rate saved in SharedPreferences. setDefinition and setRate call changeCodeRate,
 * broadcast the change, rebuild the frame checkers and save the choice. Frame-loss, decode-slow
 * and no-video reports feed ThresholdChecker counters, which raise game events only after repeated
 * bad samples. start and stop attach and detach the message handler, and leaving a channel empties
 * the list.
 */
package com.duowan.biz.multirate;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.duowan.biz.def.Event_Game;
import com.duowan.sdk.def.Event_Biz;
import com.duowan.sdk.model.BizModel;
import com.duowan.sdk.report.Report;
import com.norletix.video.MediaVideoMsg;
import com.yyproto.outlet.IMediaVideo;
import com.yyproto.outlet.IProtoMgr;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import ryxq.AppContextHolder;
import ryxq.FrameMonitorConfig;
import ryxq.Logger;
import ryxq.MultiRateHandler;
import ryxq.NetworkUtils;

public class MultiRateModule extends BizModel {
    private static final String TAG = "MultiRateModule";
    public static final int DEFAULT_APP_ID = 10057;
    public static final int ALT_APP_ID = 10060;

    public static final int DEFINITION_ID_0 = 0;
    public static final int DEFINITION_ID_1 = 1;
    public static final int DEFAULT_RATE = 1200;

    public static final int UNSET_RATE = -1;
    public static final int DEFINITION_TYPE_0 = 0;
    public static final int DEFINITION_TYPE_1 = 1;
    public static final int DEFINITION_TYPE_2 = 2;
    public static final int DEFINITION_TYPE_3 = 3;
    public static final int DEFINITION_TYPE_4 = 4;

    private int previousDefinition = DEFINITION_TYPE_2;
    /**
     * Holds a DEFINITION_TYPE value, not a rate. resolveRate turns it into a rate, and
     * rateToDefinition turns a rate back into one.
     */
    private int currentDefinition = DEFINITION_TYPE_2;
    /**
     * clearState sets this to UNSET_RATE. setRate and handleCodeRateChange compare incoming rates
     * against it to skip repeats.
     */
    private int currentCodeRate = 0;
    /**
     * Sent with every changeCodeRate call and replaced by the appid of each rate-info message.
     */
    private int appId = AppContextHolder.isTestEnv() ? ALT_APP_ID : DEFAULT_APP_ID;

    /**
     * resetCheckers rebuilds all three after every switch, so counts gathered at the old rate do
     * not carry over. decodeSlowChecker is shared by handleDecodeSlow and handleFrameLoss, so
     * samples from both feed one count.
     */
    private ThresholdChecker decodeSlowChecker = null;
    private ThresholdChecker playCountChecker = null;
    private ThresholdChecker netLossChecker = null;
    /**
     * Set by handleNoVideo when reason 8 arrives. Cleared by each switch and by clearState.
     */
    private boolean iFrameLossFlag = false;

    private RateConfig rateConfig = null;
    /**
     * Keys of the last rate-info map, sorted ascending so index 0 is the lowest rate. An empty
     * list means no multi-rate, and resolveRate must not run on it.
     */
    private List<Integer> rateList = new ArrayList<Integer>();

    // Entry points used by the media message handler
    public static void dispatchDecodeSlow(MultiRateModule module, MediaVideoMsg.DecodeSlowInfo info) {
        module.handleDecodeSlow(info);
    }

    public static void dispatchNoVideo(MultiRateModule module, MediaVideoMsg.NoVideoInfo info) {
        module.handleNoVideo(info);
    }

    public static void dispatchCodeRateChange(MultiRateModule module, MediaVideoMsg.VideoCodeRateChange change) {
        module.handleCodeRateChange(change);
    }

    public static void dispatchCodeRateInfo(MultiRateModule module, MediaVideoMsg.VideoCodeRateInfo info) {
        module.applyCodeRateInfo(info);
    }

    public static void dispatchFrameLoss(MultiRateModule module, MediaVideoMsg.VideoFrameLossInfo info) {
        module.handleFrameLoss(info);
    }

    public MultiRateModule() {
        init();
    }

    public void setDefinition(int definition, String definitionName) {
        // With no list, the definition is only recorded, with no media call and nothing saved.
        // applyCodeRateInfo overwrites it when a list arrives.
        if (rateList.isEmpty()) {
            Logger.error(TAG, "multi-rate module no code rate list");
            currentDefinition = definition;
            return;
        }

        if (definition == currentDefinition) {
            Logger.debug(TAG, "multi-rate module set same definition " + currentDefinition);
            return;
        }

        IMediaVideo media = IProtoMgr.instance().getMedia();
        if (null == media) {
            Logger.error(TAG, "multi-rate module set definition " + definition + " media void interface nul pointer");
            return;
        }

        int rate = -1;

        // resolveRate hands back the -1 passed in when the list is too short for the requested
        // type.
        rate = resolveRate(definition, rate);

        if (-1 == rate) {
            Logger.error(TAG, "multi-rate module unknown rate type " + definition);
        } else {
            previousDefinition = currentDefinition;
            currentDefinition = definition;
            currentCodeRate = rate;
            media.changeCodeRate(rate, appId);
            Event_Game.MultiRateDefinitionChanged.send(rate, true);
            resetCheckers();
            iFrameLossFlag = false;
            // A null name means only the int is written, and any stored name stays as it was.
            rateConfig.saveRate(rate, null);
            rateConfig.saveDefinition(definition, definitionName);
            Logger.info(TAG, "multi-rate module change rate by Definition, mCurrentMode:" + currentDefinition + " mCurrentRate:" + currentCodeRate);
        }
    }

    /**
     * The older setting screens' call: the choice is saved under the empty name that
     * getDefaultDefinition reads.
     */
    public void setDefinition(int definition) {
        setDefinition(definition, "");
    }

    public boolean hasDefinition(int definition) {
        // The short-circuit keeps resolveRate from indexing an empty list.
        return hasMultiRate() && resolveRate(definition, -1) != -1;
    }

    /**
     * Example with list [500, 1000, 2000]: type 0 gives index 1 (1000), type 2 gives 500, type 1
     * gives index 2 (2000), type 3 falls back to index 0 (500), and type 4 returns the caller's
     * rate because the size is not above 3.
     */
    private int resolveRate(int definition, int rate) {
        switch (definition) {
            case DEFINITION_TYPE_0:
                return rateList.get(rateList.size() > 1 ? 1 : 0);
            case DEFINITION_TYPE_2:
                return rateList.get(0);
            case DEFINITION_TYPE_1:
                if (rateList.size() > 2) {
                    return rateList.get(2);
                } else if (rateList.size() > 1) {
                    return rateList.get(0);
                }
                break;
            case DEFINITION_TYPE_3:
                if (rateList.size() > 3) {
                    return rateList.get(3);
                } else if (rateList.size() > 2) {
                    return rateList.get(0);
                }
                break;
            case DEFINITION_TYPE_4:
                if (rateList.size() > 4) {
                    return rateList.get(4);
                } else if (rateList.size() > 3) {
                    return rateList.get(0);
                }
                break;
            default:
                break;
        }
        Logger.info(TAG, "multi-rate module definition() : definition ", definition);
        return rate;
    }

    /**
     * Unlike setDefinition, this runs with an empty list too. It derives the definition from the
     * rate's range, so 900 sets DEFINITION_TYPE_1.
     */
    public void setRate(int rate, String rateName) {
        if (rate == currentCodeRate) {
            Logger.info(TAG, "multi-rate module set same rate:" + currentCodeRate);
            return;
        }

        IMediaVideo media = IProtoMgr.instance().getMedia();
        if (null == media) {
            Logger.error(TAG, "multi-rate module getMedia return null pointer, rate:" + rate);
            return;
        }
        media.changeCodeRate(rate, appId);

        currentCodeRate = rate;
        currentDefinition = rateToDefinition(currentCodeRate);

        Event_Game.MultiRateDefinitionChanged.send(currentCodeRate, true);
        resetCheckers();
        iFrameLossFlag = false;
        // A null rateName leaves the saved rate untouched.
        if (null != rateName) {
            Logger.info(TAG, "multi-rate module manual set rate " + rate + " rateName " + rateName);
            rateConfig.saveRate(rate, rateName);
        }
        Logger.info(TAG, "multi-rate module change rate by rate, mCurrentMode:" + currentDefinition + " mCurrentRate:" + currentCodeRate);
    }

    public boolean hasMultiRate() {
        return !rateList.isEmpty();
    }

    /**
     * Returns the definition type, not the code rate.
     */
    public int currentRate() {
        return currentDefinition;
    }

    /**
     * Returns a definition type one step below mode. With five or more rates, mode 2 maps to 4 and
     * mode 3 maps to 1. With exactly four rates, mode 3 maps to 1. Otherwise it is mode - 1,
     * clamped at 0, so mode 0 gives 0 and mode 4 gives 3.
     */
    public int getLowerRate(int mode) {
        int lowerRate = DEFINITION_TYPE_4;
        if (rateList.size() >= 5) {
            if (mode != DEFINITION_TYPE_2) {
                if (mode == DEFINITION_TYPE_3) {
                    lowerRate = DEFINITION_TYPE_1;
                } else {
                    lowerRate = mode - 1;
                }
            }
        } else if (rateList.size() == 4) {
            if (mode == DEFINITION_TYPE_3) {
                lowerRate = DEFINITION_TYPE_1;
            } else {
                lowerRate = mode - 1;
            }
        } else {
            lowerRate = mode - 1;
        }

        if (lowerRate < 0) {
            lowerRate = 0;
        }
        return lowerRate;
    }

    /**
     * 检查当前定义是否为最小定义
     *
     * @return true - 是最小定义，false - 不是最小定义
     */
    public boolean isMiniRate() {
        // Definitions 0 and 1 both count as minimal. The frame handlers stop raising downgrade
        // events in that case.
        return currentDefinition <= DEFINITION_ID_1;
    }

    public boolean isIFrameLoss() {
        return iFrameLossFlag;
    }

    public int getCommonVideoRate() {
        return rateConfig.loadCommonRate();
    }

    /**
     * Linear search of rateList. It is true only when bitRate is one of the listed rates, so an
     * empty list always gives false.
     */
    public boolean hasBitRate(int bitRate) {
        boolean hasBitRate = false;
        if (hasMultiRate() || (bitRate == 0)) {
            for (int i = 0; i < rateList.size(); i++) {
                if (rateList.get(i) == bitRate) {
                    hasBitRate = true;
                    break;
                }
            }
        }

        return hasBitRate;
    }

    @Override
    public void start() {
        super.start();
        Logger.info(TAG, "multi-rate module start");
        // handler is set by its field initializer before the constructor runs, so it is non-null
        // here.
        IMediaVideo media = IProtoMgr.instance().getMedia();
        if (null != media) {
            media.addMsgHandler(handler);
        } else {
            Logger.error(TAG, "multi-rate module get null media video interface");
        }
    }

    @Override
    public void stop() {
        super.stop();
        Logger.info(TAG, "multi-rate module stop");
        IMediaVideo media = IProtoMgr.instance().getMedia();
        if (null != media) {
            media.removeMsgHandler(handler);
        } else {
            Logger.error(TAG, "multi-rate module get null media video interface");
        }
    }

    /**
     * Called from the constructor after field initializers have run, so rateList and appId already
     * exist.
     */
    private void init() {
        Logger.info(TAG, "multi-rate module init");
        rateConfig = new RateConfig();
        // Registers onLeaveChannel by its name string, so renaming that method needs the same
        // change here.
        Event_Biz.LeaveChannel.connect(this, "onLeaveChannel");
        resetCheckers();
    }

    public void onLeaveChannel() {
        Logger.info(TAG, "multi-rate module onLeaveChannel");
        clearState();
        // Sends -1 where applyCodeRateInfo sends the list size.
        Event_Game.MultiRateArrived.send(-1);
    }

    /**
     * Leaves appId, the checkers and saved preferences untouched. Callers that need fresh counts
     * call resetCheckers separately.
     */
    private void clearState() {
        Logger.info(TAG, "multi-rate clear");
        rateList.clear();
        currentDefinition = DEFINITION_TYPE_2;
        previousDefinition = DEFINITION_TYPE_2;
        currentCodeRate = UNSET_RATE;
        iFrameLossFlag = false;
    }

    private void resetCheckers() {
        // Each checker copies the check count FrameMonitorConfig holds at reset time. Later config
        // changes apply only after the next reset.
        decodeSlowChecker = new ThresholdChecker(FrameMonitorConfig.getInstance().getCheckCount());
        playCountChecker = new ThresholdChecker(FrameMonitorConfig.getInstance().getCheckCount());
        netLossChecker = new ThresholdChecker(FrameMonitorConfig.getInstance().getCheckCount());
    }

    /**
     * -2015, 0 and any rate outside 1–2499 give DEFINITION_TYPE_2. Otherwise: below 800 gives type
     * 0, 800–999 gives type 1, 1000–1499 gives type 3, and 1500–2499 gives type 4. Example: 1200
     * gives type 3.
     */
    private int rateToDefinition(int rate) {
        int definition = DEFINITION_TYPE_2;
        if (rate == -2015 || rate == 0) {
            return definition;
        }
        if (rate > 0 && rate < 800) {
            definition = DEFINITION_TYPE_0;
        } else if (800 <= rate && rate < 1000) {
            definition = DEFINITION_TYPE_1;
        } else if (1000 <= rate && rate < 1500) {
            definition = DEFINITION_TYPE_3;
        } else if (1500 <= rate && rate < 2500) {
            definition = DEFINITION_TYPE_4;
        }
        return definition;
    }

    /**
     * Uses the same ranges on the saved rate. With nothing saved, loadCommonRate gives 1200, which
     * maps to DEFINITION_TYPE_3.
     */
    private int commonRateToDefinition() {
        int definition = DEFINITION_TYPE_2;
        int rate = getCommonVideoRate();
        if (rate == 0) {
            return definition;
        }
        if (rate > 0 && rate < 800) {
            definition = DEFINITION_TYPE_0;
        } else if (800 <= rate && rate < 1000) {
            definition = DEFINITION_TYPE_1;
        } else if (1000 <= rate && rate < 1500) {
            definition = DEFINITION_TYPE_3;
        } else if (1500 <= rate && rate < 2500) {
            definition = DEFINITION_TYPE_4;
        }
        return definition;
    }

    private void applyCodeRateInfo(MediaVideoMsg.VideoCodeRateInfo info) {
        // Clearing first drops the previous channel's list before new keys are appended.
        clearState();
        resetCheckers();

        appId = info.appid;
        String list = "value:";
        // Only the map keys become rates; the values are logged with the map but not stored.
        for (Map.Entry<Integer, Integer> entry : info.codeRateList.entrySet()) {
            rateList.add(entry.getKey());
            list += (entry.getKey() + ", ");
        }
        Logger.info(TAG, "multi-rate module rate list:" + list);
        // resolveRate relies on this ascending order.
        Collections.sort(rateList); // 默认升序排列
        // currentCodeRate stays at UNSET_RATE here, so the first setRate call with any real rate
        // goes through.
        currentDefinition = commonRateToDefinition();
        previousDefinition = currentDefinition;
        Event_Game.MultiRateArrived.send(rateList.size());
        Logger.info(TAG, "multi-rate module appid:" + info.appid + ", code list size:" + info.codeRateList.size() + ", list:" + info.codeRateList);
    }

    private void handleNoVideo(MediaVideoMsg.NoVideoInfo info) {
        if (hasMultiRate()) {
            Logger.debug(TAG, "multi-rate module NoVideoInfo streamId %d reason %d", info.streamId, info.reason);
            // Only reason 8 counts, and only above the minimal definitions. The flag is set even
            // when the config switch keeps the event from being sent.
            if (!isMiniRate()) {
                if (8 == info.reason) {
                    if (FrameMonitorConfig.getInstance().getIFrameLossSwitch() > 0) {
                        Event_Game.IFrameLoss.send();
                    }
                    iFrameLossFlag = true;
                    Logger.info(TAG, "multi-rate module NoVideoInfo streamId %d reason %d", info.streamId, info.reason);
                }
            }
        }
    }

    private void handleFrameLoss(MediaVideoMsg.VideoFrameLossInfo info) {
        // When all three counts are zero, the ratio checks are skipped and only the play-count
        // check runs.
        int total = info.playCnt + info.netLossCnt + info.discardCnt;
        if (total != 0) {
            float discardRatio = info.discardCnt * 1.0f / total;
            // The checker is evaluated before the network tests, so its count advances whatever
            // the network state. Example: play 20, net loss 5, discard 5 gives a discard ratio of
            // 5/30 ≈ 0.17.
            if (decodeSlowChecker.checkFrameRatio(FrameMonitorConfig.getInstance().getDecodeSlowThreshold(), discardRatio)
                    && NetworkUtils.isNetworkAvailable() && !NetworkUtils.isMobileNetwork() && NetworkUtils.isNetworkStable()) {
                Event_Game.FrameDecodeTooSlow.send(info.frameRate, info.discardCnt, 0);
                return;
            }
            // 检查网络丢帧
            if (hasMultiRate() && !isMiniRate()) {
                float netLossRatio = info.netLossCnt * 1.0f / total;
                // Reached only when no decode-slow event was sent. A detection here returns before
                // the play-count check.
                if (netLossChecker.checkFrameRatio(FrameMonitorConfig.getInstance().getNetLossThreshold(), netLossRatio)) {
                    Event_Game.FrameNetLoss.send(info.frameRate, info.netLossCnt);
                    return;
                }
            }
        }
        if (hasMultiRate()) {
            if (!isMiniRate()) {
                // 检查播放帧率
                if (playCountChecker.checkCount(FrameMonitorConfig.getInstance().getPlayCountThreshold(), info.playCnt)) {
                    Event_Game.FramePlayCountTooLittle.send(info.frameRate, info.playCnt);
                }
            }
        }
    }

    private void handleDecodeSlow(MediaVideoMsg.DecodeSlowInfo info) {
        // 注意防止一个帧都没有解码
        float totalLossRatio = (0 != info.frameRate) ? (1.0f * (info.frameRate - info.decodeRate)) / info.frameRate : 1.0f;
        if (decodeSlowChecker.checkFrameRatio(FrameMonitorConfig.getInstance().getDecodeSlowThreshold(), totalLossRatio)) {
            // The last argument is 0 on an available, stable, non-mobile network. Otherwise it is
            // 1, sent only with multi-rate above the minimal definitions.
            if (NetworkUtils.isNetworkAvailable() && !NetworkUtils.isMobileNetwork() && NetworkUtils.isNetworkStable()) {
                Event_Game.FrameDecodeTooSlow.send(info.frameRate, info.frameRate - info.decodeRate, 0);
            } else {
                if (hasMultiRate() && !isMiniRate()) {
                    // 有多码率且当前不是最低码率
                    Event_Game.FrameDecodeTooSlow.send(info.frameRate, info.frameRate - info.decodeRate, 1);
                }
            }
        }
    }

    private void handleCodeRateChange(MediaVideoMsg.VideoCodeRateChange change) {
        Logger.info(TAG, "multi-rate module change code rate result:%d, appid:%d, codeRate:%d, currentRate:%d", change.result, change.appid, change.codeRate, currentCodeRate);
        // Result 0 with a rate different from currentCodeRate re-announces the current rate with
        // false. Other results besides 1 are ignored.
        if (change.result == 0) {
            if (change.codeRate != currentCodeRate) {
                Event_Game.MultiRateDefinitionChanged.send(currentCodeRate, false);
            }
        } else if (hasMultiRate()) {
            // Result 1 with a new rate adopts it as current, maps it to a definition, broadcasts
            // it and reports it twice.
            if (1 == change.result && change.codeRate != currentCodeRate) {
                currentCodeRate = change.codeRate;
                currentDefinition = rateToDefinition(currentCodeRate);
                Event_Game.MultiRateDefinitionChanged.send(change.codeRate, true);
                Report.reportEventWithType("10166", Integer.toString(change.codeRate));
                Report.reportEventWithType("Status/HorizontalLive/CurrentDefinition", Integer.toString(change.codeRate));
            }
        }
    }

    public int getDefaultDefinition() {
        // Reads the key saved under the empty name by setDefinition(int). It gives -1 when nothing
        // has been saved.
        return rateConfig.loadDefinition("");
    }

    /**
     * Rates live in one preference file and definitions in another. Each definition key is the
     * file name plus the caller's name.
     */
    class RateConfig {
        private static final String RATE_KEY = "MultiRateModule_VideoRateConfig";
        private static final String DEFINITION_PREFS_NAME = "MultiRateModule_VideoRateConfig_DIFINITION";

        private RateConfig() {
        }

        public void saveRate(int rate, String rateName) {
            SharedPreferences shp = AppContextHolder.context.getSharedPreferences(RATE_KEY, Context.MODE_PRIVATE);
            // RATE_KEY names both the file and the int key. A non-empty name goes under RATE_KEY +
            // "_name".
            shp.edit().putInt(RATE_KEY, rate).apply();
            if (!TextUtils.isEmpty(rateName)) {
                shp.edit().putString(RATE_KEY + "_name", rateName).apply();
            }
        }

        public int loadCommonRate() {
            SharedPreferences shp = AppContextHolder.context.getSharedPreferences(RATE_KEY, Context.MODE_PRIVATE);
            // -2015 is the default for a missing key, replaced by DEFAULT_RATE (1200). A stored 0
            // is replaced by looking up the stored name: 2000, 1200, 500, or 2000 for any other
            // name.
            int rate = shp.getInt(RATE_KEY, -2015);
            switch (rate) {
                case -2015:
                    rate = DEFAULT_RATE;
                    break;
                case 0:
                    String name = shp.getString(RATE_KEY + "_name", "");
                    if ("超清".equals(name)) {
                        rate = DEFAULT_RATE + 800;
                    } else if ("高清".equals(name)) {
                        rate = DEFAULT_RATE;
                    } else if ("流畅".equals(name)) {
                        rate = DEFAULT_RATE - 700;
                    } else {
                        rate = DEFAULT_RATE + 800;
                    }
                    break;
            }
            return rate;
        }

        public void saveDefinition(int definition, String name) {
            SharedPreferences shp = AppContextHolder.context.getSharedPreferences(DEFINITION_PREFS_NAME, Context.MODE_PRIVATE);
            // The write is skipped when the stored value already equals the new definition. A
            // missing key reads as -1.
            int previousDefinition = shp.getInt(DEFINITION_PREFS_NAME + name, -1);
            if (previousDefinition != definition) {
                shp.edit().putInt(DEFINITION_PREFS_NAME + name, definition).apply();
            }
        }

        public int loadDefinition(String name) {
            SharedPreferences shp = AppContextHolder.context.getSharedPreferences(DEFINITION_PREFS_NAME, Context.MODE_PRIVATE);
            return shp.getInt(DEFINITION_PREFS_NAME + name, -1);
        }
    }

    /**
     * Counts consecutive bad samples against a threshold fixed at construction. It reports a
     * detection once the count reaches that threshold, then starts over.
     */
    class ThresholdChecker {
        private int threshold = 0;
        private int count = 0;

        public ThresholdChecker(int t) {
            threshold = t;
        }

        /**
         * A ratio below the threshold resets the run. Example with threshold 3: three ratios in a
         * row at or above it return false, false, true, and the count returns to 0. A threshold of
         * 0 or less fires on the first such ratio.
         */
        public boolean checkFrameRatio(float minimumThreshold, float nowRatio) {
            boolean hasDetect = false;
            if (nowRatio < minimumThreshold) {
                count = 0;
            } else {
                count++;
                hasDetect = (minimumThreshold <= nowRatio && count >= threshold);
                if (hasDetect || count >= threshold) {
                    count = 0;
                }
            }
            return hasDetect;
        }

        /**
         * Mirrors checkFrameRatio, except a sample is bad when nowCount is at or below the
         * threshold, and a larger count resets the run.
         */
        public boolean checkCount(int minimumThreshold, int nowCount) {
            boolean hasDetect = false;
            if (nowCount > minimumThreshold) {
                count = 0;
            } else {
                count++;
                hasDetect = (nowCount <= minimumThreshold && count >= threshold);
                if (hasDetect || count >= threshold) {
                    count = 0;
                }
            }
            return hasDetect;
        }
    }

    /**
     * Tied to the main looper, so messages it receives are processed on the main thread.
     */
    private final Handler handler = new MultiRateHandler(this, Looper.getMainLooper());
}
