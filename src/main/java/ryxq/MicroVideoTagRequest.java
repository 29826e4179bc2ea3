package ryxq;

import MDW.TagContentRsp;

/**
 * A box server request for a page of micro videos under a tag, from a begin id (-1: the first
 * page); it keeps the response and its code when they come.
 */
public class MicroVideoTagRequest {
    private final String mTag;
    private final long mBeginId;
    private TagContentRsp mResult;
    private Integer mCode;

    public MicroVideoTagRequest(String tag, long beginId) {
        mTag = tag;
        mBeginId = beginId;
    }

    public long getBeginId() {
        return mBeginId;
    }

    public void setResponse(TagContentRsp result, Integer code) {
        mResult = result;
        mCode = code;
    }

    public TagContentRsp getHandleResult() {
        return mResult;
    }

    public Integer getResponsePacketCode() {
        return mCode;
    }

    @Override
    public String toString() {
        return "MicroVideoTagRequest(" + mTag + ", from " + mBeginId + ")";
    }
}
