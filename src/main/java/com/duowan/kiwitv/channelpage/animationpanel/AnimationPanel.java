/*
 * Fragment that hosts one PanelView and forwards to it: game item send results and item broadcasts
 * arrive through @EventSubscribe on the main thread, and DisplaySendProps shows a prop image at
 * the panel's centre. Every handler uses mRoot, so onCreateView must run before any event arrives.
 * onStop pauses and cleans the panel.
 */
package com.duowan.kiwitv.channelpage.animationpanel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.biz.def.Event_Game;
import com.duowan.biz.yyprotocol.game.GamePacket;
import com.duowan.kiwitv.channelpage.eventcenter.Event_Axn;
import com.duowan.kiwitv.ui.KiwiFragment;

import ryxq.AxnEventHandler;
import ryxq.EventSubscribe;

public class AnimationPanel extends KiwiFragment {

    private PanelView mRoot;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = new PanelView(inflater.getContext());
        return mRoot;
    }

    @Override
    public void onStop()
    {
        super.onStop();
        mRoot.pause();
        mRoot.clean();
    }

    @EventSubscribe(event = Event_Game.SendGameItemSuccess, mainThread = true)
    public void onSendGameItemSuccess(GamePacket.SendItemResult resp)
    {
        mRoot.onSendGameItemSuccess(resp);
    }

    @EventSubscribe(event = Event_Game.SendItemServiceBroadcast, mainThread = true)
    public void onSendItemServiceBroadcast(GamePacket.ItemBroadcast resp)
    {
        mRoot.onSendItemServiceBroadcast(resp);
    }

    @AxnEventHandler(event = Event_Axn.DisplaySendProps)
    public void onSendProps(Integer propsId)
    {
        // The centre is half the measured size, so 1920x1080 gives (960, 540). Before the first
        // layout pass both values are 0, and the image is then centred on the top-left corner.
        int centerX = mRoot.getMeasuredWidth() / 2;
        int centerY = mRoot.getMeasuredHeight() / 2;
        mRoot.sendProps(propsId, centerX, centerY);
    }
}
