/*
 * Keeps a static list of decoders shared across the process and hands them out by type and
 * hard-decode flag. createDecoderIfNeed first looks for a reusable decoder; that search begins by
 * closing and dropping every decoder not marked in use, then scans what is left. If nothing
 * matches, a new HYDecoder (type 0) or GPUDecoder (type 3) is built, marked in use and added. The
 * methods take no lock and the list is a plain ArrayList, so calls should come from one thread.
 */
package com.dallevex.sdk.live.video.media.media.decoder;

import com.dallevex.sdk.live.utils.YCLog;

import java.util.ArrayList;

public class DecoderPool {
    private static final String TAG = "[KWMediaModule]Decoder";
    private static ArrayList<Decoder> mDecoderList = new ArrayList<Decoder>();

    public static Decoder createDecoderIfNeed( int decodeType, boolean hardDecode) {
        YCLog.info(TAG, "createDecoderIfNeed %d %b", decodeType, hardDecode);
        Decoder decoder = findAvailableDecoder( decodeType, hardDecode );

        if( decoder != null ){
            decoder.setUsed( true );
        } else {

            switch( decodeType ){
                // 软解
                case 0:
                    decoder = new HYDecoder();
                    break;

                // GPU
                case 3:
                    decoder = new GPUDecoder();
                    break;
            }

            YCLog.info(TAG, "createDecoder");
            decoder.setEnableHardDecode( hardDecode );
            decoder.setUsed( true );
            mDecoderList.add(decoder);
        }

        return decoder;
    }

    private static void removeUnusedDecoder(){
        int size = mDecoderList.size();
        // Walks backwards so that removing an entry does not shift the indexes still to be
        // visited; e.g. with 3 entries, removing index 2 leaves 0 and 1 in place.
        for( int i= size-1; i >= 0 ; i-- ){
            Decoder decoder = mDecoderList.get(i);
            if(!decoder.isUsed()){
                // Closed before leaving the list, so closeDecoder detaches it from OMXAgent.
                decoder.closeDecoder();
                mDecoderList.remove(decoder);
            }
        }
    }



    private static Decoder findAvailableDecoder(int decodeType, boolean hardDecode) {

        removeUnusedDecoder();
        Decoder decoder = null;
        int size = mDecoderList.size();

        YCLog.info(TAG, "DecoderPool size:%d", size);
        for(int i = 0; i < size ; i++) {
            decoder = mDecoderList.get(i);
            // A match needs all three conditions: not in use, the same type code and the same
            // hard-decode flag.
            if(!decoder.isUsed() && decodeType == decoder.getDecoderType() && hardDecode == decoder.isEnableHardDecode()){
                break;
            }
            // Reset after each miss, so the method returns null when no entry matches, rather than
            // the last one checked.
            decoder = null;
        }
        return decoder;
    }
}
