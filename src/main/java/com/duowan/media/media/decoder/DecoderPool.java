/*
 * Keeps a static list of decoders and hands one out per request, creating a decoder of the
 * requested type when no idle match is found. Each lookup first closes and drops every decoder
 * whose used flag is false, then scans what remains. Both a new and a reused decoder are marked
 * used before being returned.
 */
package com.duowan.media.media.decoder;

import com.duowan.ark.util.KLog;

import java.util.ArrayList;

public class DecoderPool {
    private static final String TAG = "[KWMediaModule]Decoder";
    private static ArrayList<Decoder> mDecoderList = new ArrayList<Decoder>();


    /**
     * @param type       Decoder Type
     * @param hardDecode 是否使用硬解
     * @return Decoder
     */
    public static Decoder createDecoderIfNeed(int type, boolean hardDecode) {

        KLog.info(TAG, "createDecoderIfNeed %d %b", type, hardDecode);
        Decoder decoder = findAvailableDecoder(type, hardDecode);
        if (decoder == null) {
            // Type 0 builds an HYDecoder and type 3 a GPUDecoder.
            switch (type) {
                case 0:
                    decoder = new HYDecoder();
                    break;
                case 3:
                    decoder = new GPUDecoder();
                    break;
                default:
                    break;
            }
            KLog.info(TAG, "createDecoder");
            decoder.setEnableHardDecode(hardDecode);
            // Marked used before it joins the list, so the next cleanup pass keeps it.
            decoder.setUsed(true);
            mDecoderList.add(decoder);
        } else {
            decoder.setUsed(true);
        }
        return decoder;
    }

    private static void removeUnusedDecoder() {
        int size = mDecoderList.size();
        // Walks from the end so a removal does not shift the items still to be visited; with size
        // 3, removing index 2 leaves indexes 0 and 1 in place.
        for (int i = size - 1; i >= 0; i--) {
            Decoder item = mDecoderList.get(i);
            if (!item.isUsed()) {
                // closeDecoder runs while the used flag is false, which is the case where
                // subclasses detach their agent from OMXAgent.
                item.closeDecoder();
                mDecoderList.remove(item);
            }
        }
    }

    /**
     * 查找类型与硬解设置相同的空闲decoder
     *
     * @return 找到的decoder, 不存在时返回 null
     */
    private static Decoder findAvailableDecoder(int type, boolean hardDecode) {
        removeUnusedDecoder();
        int size = mDecoderList.size();
        KLog.info(TAG, "DecoderPool size:%d", size);
        for (int i = 0; i < size; i++) {
            Decoder item = mDecoderList.get(i);
            if (!item.isUsed()) {
                if (type == item.getDecoderType()) {
                    // A match needs all three: idle, same type and same hard-decode setting; the
                    // first match in list order is returned.
                    if (hardDecode == item.isEnableHardDecode()) {
                        return item;
                    }
                }
            }
        }
        return null;
    }
}
