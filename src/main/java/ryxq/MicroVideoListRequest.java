package ryxq;

import MDW.MicroVideoListRsp;

/**
 * A box server request for a page of micro videos by menu condition, from a begin id (-1: the
 * first page); it keeps the response and its code when they come.
 */
public class MicroVideoListRequest {
    private final int mType;
    private final int mCond;
    private final long mBeginId;
    private MicroVideoListRsp mResult;
    private Integer mCode;

    public MicroVideoListRequest(int type, int cond, long beginId) {
        mType = type;
        mCond = cond;
        mBeginId = beginId;
    }

    public long getBeginId() {
        return mBeginId;
    }

    public void setResponse(MicroVideoListRsp result, Integer code) {
        mResult = result;
        mCode = code;
    }

    public MicroVideoListRsp getHandleResult() {
        return mResult;
    }

    public Integer getResponsePacketCode() {
        return mCode;
    }

    @Override
    public String toString() {
        return "MicroVideoListRequest(type " + mType + ", cond " + mCond + ", from " + mBeginId + ")";
    }
}
