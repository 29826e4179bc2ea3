package ryxq;

import android.view.View;

import com.duowan.kiwitv.channelpage.landscape.nodes.LinkMic;

/**
 * Click on the link-mic block of the landscape page: reported.
 */
public class MicBlockListener implements View.OnClickListener {
    private final LinkMic mLinkMic;

    public MicBlockListener(LinkMic linkMic) {
        mLinkMic = linkMic;
    }

    @Override
    public void onClick(View v) {
        PageViewReporter.report("Click/HorizontalLive/Microphone", mLinkMic.getNodeTag());
    }
}
