package ryxq;

import com.duowan.lolbox.dwlolboxsdk.microvideo.BoxMicroVideoListFragment;

/**
 * Hands a tag content response to the fragment that asked, with the begin id it asked from.
 */
public class MicroVideoTagCallback {
    private final BoxMicroVideoListFragment mFragment;
    private final MicroVideoTagRequest mRequest;
    private final int mFlag;

    public MicroVideoTagCallback(BoxMicroVideoListFragment fragment, MicroVideoTagRequest request, int flag) {
        mFragment = fragment;
        mRequest = request;
        mFlag = flag;
    }

    public void onResponse() {
        Logger.info("MicroVideoTagCallback", "response to %s (flag %d)", mRequest, mFlag);
        if (mFragment.isAdded()) {
            mFragment.handleMicroVideoTagContentList(mRequest.getBeginId(), mRequest);
        }
    }
}
