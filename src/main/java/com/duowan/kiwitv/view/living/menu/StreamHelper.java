/*
 * Static helpers that read the multi-line service to find the stream info of the line now playing
 * and the bitrates the player can offer for it. The bitrate list builds on the current-line
 * lookup. It caps each entry by a maximum from the config, and the maximum is picked by whether
 * the first play option uses hardware decoding. If nothing passes the cap, the lowest bitrate is
 * kept, so the list is empty only when there is no current line or it has no bitrates.
 */
package com.duowan.kiwitv.view.living.menu;

import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.module.ServiceRepository;
import com.duowan.multiline.api.IMultiLineModule;
import com.duowan.multiline.api.MultiLineEvent;
import com.duowan.multiline.module.lineinfo.MultiLineConfig;
import com.duowan.player.TVHelper;
import com.duowan.player.TVPlayOption;

import java.util.ArrayList;
import java.util.List;

public final class StreamHelper {
    private static final String TAG = "StreamHelper";

    /**
     * Private constructor; only the static methods are used.
     */
    private StreamHelper() {

    }

    /**
     * 获取当前线路的流信息
     */
    public static MultiLineEvent.LineStreamInfo getCurrentLivingStreamInfo() {
        IMultiLineModule module = ServiceRepository.instance().getService(IMultiLineModule.class);
        List<MultiLineEvent.LineStreamInfo> streamInfos = module.getLines();
        if (!FP.empty(streamInfos)) {
            for (MultiLineEvent.LineStreamInfo lineStreamInfo : streamInfos) {
                // Returns the first line whose lineIndex equals the module's current index, and
                // null when none match or the line list is empty.
                if (lineStreamInfo.lineIndex == module.getCurrentLineIndex()) {
                    return lineStreamInfo;
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * 获取当前支持的码率
     */
    public static List<MultiLineEvent.BitrateInfo> getCurrentLivingBitrateInfo() {
        List<MultiLineEvent.BitrateInfo> bitrateInfoList = new ArrayList<MultiLineEvent.BitrateInfo>();
        // Hardware and software decoding have separate bitrate caps in the config, so the decode
        // mode decides which cap applies.
        boolean isHardDecode = TVHelper.getFirstPlayOption().getDecodeModel() == TVPlayOption.DECODE_MODEL.HARD_DECODE;
        MultiLineEvent.LineStreamInfo currentLivingStreamInfo = getCurrentLivingStreamInfo();
        if (currentLivingStreamInfo != null && !FP.empty(currentLivingStreamInfo.bitrates)) {
            int maxSupportRate = 0;
            if (isHardDecode) {
                maxSupportRate = MultiLineConfig.getInstance().getMaxHardDecodeBitrate();
            } else {
                maxSupportRate = MultiLineConfig.getInstance().getMaxSoftDecodeBitrate();
            }
            for (MultiLineEvent.BitrateInfo bitrateInfo : currentLivingStreamInfo.bitrates) {
                // A bitrate of 0 is checked against the config's original bitrate rather than
                // against 0, so it is not always accepted.
                if (bitrateInfo.bitrate == 0) {//原画
                    if (MultiLineConfig.getInstance().getOriginalBitrate() <= maxSupportRate) {
                        bitrateInfoList.add(bitrateInfo);
                    }
                } else {
                    // For example, with bitrates 2000 and 4000 and a cap of 2500, only the 2000
                    // entry is kept.
                    if (bitrateInfo.bitrate <= maxSupportRate) {
                        bitrateInfoList.add(bitrateInfo);
                    }
                }
            }
            // With bitrates 2000 and 4000 and a cap of 1000, both are rejected, so the loop below
            // keeps the entry with the smallest bitrate field, 2000.
            if (bitrateInfoList.size() == 0) {//都不支持时选最低码率
                KLog.warn(TAG, "bitrateInfoList.size == 0 and need  to set bitrate");
                MultiLineEvent.BitrateInfo bitrateInfo = currentLivingStreamInfo.bitrates.get(0);
                for (MultiLineEvent.BitrateInfo bitrateInfos : currentLivingStreamInfo.bitrates) {
                    if (bitrateInfo.bitrate > bitrateInfos.bitrate) {
                        bitrateInfo = bitrateInfos;
                    }
                }
                bitrateInfoList.add(bitrateInfo);
            }
        } else {
            // An empty list is returned on this path, logged as an error.
            KLog.error(TAG, "need to return cause lines is empty");
        }
        KLog.info(TAG, "isHardDecode =%b,bitrateInfoList =%s", isHardDecode, bitrateInfoList.toString());
        return bitrateInfoList;

    }


}
