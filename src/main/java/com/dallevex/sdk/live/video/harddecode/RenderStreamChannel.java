/*
 * Connects one data source's stream to one render frame buffer by registering the buffer with
 * HYMedia and linking it to the source's group and stream ids. mLinked keeps link and unlink
 * balanced, and each setter unlinks using the old pair before swapping in the new one.
 */
package com.dallevex.sdk.live.video.harddecode;

import com.dallevex.sdk.live.HYMedia;
import com.dallevex.sdk.live.video.RenderFrameBuffer;

public class RenderStreamChannel {

    HYMDataSource        mDataSource;

    RenderFrameBuffer    mRenderFrameBuffer;

    boolean mLinked;

    public RenderStreamChannel(){
        mLinked = false;
    }

    void setDataSource(HYMDataSource data){
        // Unlinking before the assignment uses the old source's ids, so the unlink matches the
        // earlier link.
        if (mDataSource != data){
            unlink();
            mDataSource = data;
            link();
        }
    }

    void setRenderFrameBuffer(RenderFrameBuffer buffer){
        // link is attempted even when the buffer is unchanged; mLinked makes it a no-op if the
        // pair is already linked.
        if (mRenderFrameBuffer != buffer) unlink();
        mRenderFrameBuffer = buffer;
        link();
    }

    void link(){
        // Linking needs both ends; until both are set the channel stays unlinked.
        if (mDataSource != null && mRenderFrameBuffer != null && !mLinked){

            HYMedia.getInstance().addRenderFrameBuffer(mRenderFrameBuffer);
            mRenderFrameBuffer.linkToStream(mDataSource.getGroupId(), mDataSource.getStreamId());
            mLinked = true;

        }
    }

    void unlink(){
        if (mDataSource != null && mRenderFrameBuffer != null && mLinked){

            mRenderFrameBuffer.unLinkFromStream(mDataSource.getGroupId(), mDataSource.getStreamId());
            HYMedia.getInstance().removeRenderFrameBuffer(mRenderFrameBuffer);
            mLinked = false;

        }
    }

    void release(){
        unlink();
        mDataSource = null;
        mRenderFrameBuffer = null;
    }

}
