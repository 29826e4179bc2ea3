/*
 * Builds a TvPlayer for a requested player type and runs that type's one-time setup the first time
 * the type is requested. init must run first, because the Huya setup reads the stored application
 * and debug flag.
 */
package com.dallevex.live.player;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.baidu.cloud.videoplayer.widget.BDCloudVideoView;
import com.duowan.kiwitv.base.player.TvPlayer;
import com.duowan.lang.utils.BoxLog;

import java.util.HashMap;
import java.util.Map;

public class TvPlayerFactory {

    private static Application appContext;
    private static boolean debug;

    /**
     * Player types whose setup has already run, so each type is installed only once per process.
     */
    private static Map<String,Boolean> mInstallMap = new HashMap<>();

    public static void init(Application appContext,boolean debug){
        TvPlayerFactory.appContext = appContext;
        TvPlayerFactory.debug = debug;
    }

    private static void installPlayer(String playerType){
        if("huya".equals(playerType)){
            HuyaPlayerInit.init(appContext,debug);
        }else if("baidu".equals(playerType)){
            BDCloudVideoView.setAK("");
        }
    }

    public static TvPlayer createPlayer(String playerType,FrameLayout videoHolder,int scaleType,boolean hardware){
        // An empty or null type defaults to baidu.
        if(TextUtils.isEmpty(playerType)){
            playerType = "baidu";
        }
        // Below API 16, hardware decoding is forced off and exo is swapped for baidu.
        if(Build.VERSION.SDK_INT <16){
            hardware = false;
            if("exo".equals(playerType)){
                playerType = "baidu";
            }
        }

        BoxLog.i("TvPlayerFactory","创建播放器 "+playerType+" scaleType="+scaleType+" hardware="+hardware);

        Boolean isInstallPlayer = mInstallMap.get(playerType);
        if(isInstallPlayer == null || !isInstallPlayer){
            installPlayer(playerType);
            mInstallMap.put(playerType,true);
        }

        if("huya".equals(playerType)){
            return new HuyaPlayer(videoHolder,scaleType,hardware);
        }else if("baidu".endsWith(playerType)){
            return new BaiduPlayer(videoHolder,scaleType,hardware);
        }else if("exo".equals(playerType)){
            return new Exo2Player(videoHolder,scaleType,hardware);
        }else{
            // An unmatched type has already been marked installed above, with no setup, and is
            // retried here as baidu.
            return createPlayer("baidu",videoHolder,scaleType,hardware);
        }
    }
}
