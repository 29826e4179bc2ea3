/*
 * Hosts a VideoPlayer and ties playback to the fragment lifecycle: the player starts on resume,
 * stops on pause and is destroyed with the view. It also reacts to subscribed events that change
 * hardware decoding. A request event applies the requested mode and starts the HWSwitchLoading
 * performance timing. The decoder-failure events turn hardware decoding off on the player. Two of
 * them also store the off state: one through HardDecodeSettings, one as the "omx_switch"
 * preference.
 */
package com.duowan.kiwitv.tv.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwitv.channelpage.mediaarea.VideoPlayer;
import com.duowan.kiwitv.mobileliving.livingfragment.BaseLivingFragment;
import com.duowan.kiwitv.tv.util.TVPerformance;
import com.duowan.sdk.def.Event_Biz;

import ryxq.AppContextHolder;
import ryxq.AxnSubscribe;
import ryxq.BizSubscribe;
import ryxq.HardDecodeSettings;
import ryxq.Logger;
import ryxq.PreferenceStore;

public class TVLivingMediaFragment extends BaseLivingFragment {
// ------------------------------------------------------------------------------------
// Fragment overrides

    private VideoPlayer videoplayer_fl;


    public TVLivingMediaFragment() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.livingmedia_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    	super.onViewCreated(view, savedInstanceState);
    	
    	// Every handler below uses videoplayer_fl, so each one depends on this lookup having
    	// already run.
    	videoplayer_fl = (VideoPlayer) view.findViewById(R.id.videoplayer_fl);
    	
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        
        // Playback follows visibility: it starts on each resume and is stopped again in onPause.
        videoplayer_fl.start();
    }

    @Override
    public void onPause() {
        super.onPause();
       
        videoplayer_fl.stop();
    }

    @BizSubscribe(event = Event_Biz.OMX_RequestViewPortSize, sticky = true)
    public void onRequestViewPortSize() {
        // Asks the player to recompute the render size used for hardware decoding.
        videoplayer_fl.requestCalcHardDecodeRenderSize();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
       
        // The player is destroyed after the base view teardown and is not recreated until the next
        // onViewCreated.
        videoplayer_fl.destroyVideo();
    }

	@AxnSubscribe(event = Event_Axn.RequestHardDecode, sticky = true)
    public void onRequestHardDecode(Boolean bOpen) {
        videoplayer_fl.setHardDecode(bOpen);
        // The timing starts after the switch is requested, so it covers the loading that follows
        // the decode mode change.
        TVPerformance.getInstance().recordStart(TVPerformance.PingItem.HWSwitchLoading);
    }
	
    // -------------- 底层异常处理 --------------
    @BizSubscribe(event = Event_Biz.OMXGotException, sticky = true)
    public void onOMXGotException() {
    	Logger.error(this, "OMXGotException");
        // The setting is cleared first and the running player is then switched, so both the stored
        // state and the current playback drop hardware decoding.
        HardDecodeSettings.setHardDecodeSwitch(false);
        videoplayer_fl.setHardDecode(false);
    }
    @BizSubscribe(event = Event_Biz.NOOMXDecoder, sticky = true)
    public void onNoOmxDecoder() {
        PreferenceStore mPref = PreferenceStore.forContext(AppContextHolder.context);
        // Writes the preference through PreferenceStore directly instead of HardDecodeSettings,
        // under the key "omx_switch".
        mPref.putBoolean("omx_switch", false);
        videoplayer_fl.setHardDecode(false);
    }
    @BizSubscribe(event = Event_Biz.NoOMXWithSpecialMachine, sticky = true)
    public void noOMXWithSpecialMachine() {
        boolean bSwitchOn = HardDecodeSettings.isHardDecodeSwitchOn();
        Logger.debug(TAG, "method->noOMXWithSpecialMachine,isSwitchOn: " + bSwitchOn);
        // Acts only when the switch is on, so repeated events after the first change nothing.
        if(bSwitchOn){
            HardDecodeSettings.setHardDecodeSwitch(false);
            videoplayer_fl.setHardDecode(false);
        }
    }

}
