package ryxq;

import MDW.MicroVideoListRsp;

/**
 * A box server request for a page of micro videos by menu condition, from a begin id (-1: the
 * first page); it keeps the response and its code when they come.
 */
public class MicroVideoListRequest extends MicroVideoPageRequest<MicroVideoListRsp> {
    private final int mType;
    private final int mCond;

    public MicroVideoListRequest(int type, int cond, long beginId) {
        super(beginId);
        mType = type;
        mCond = cond;
    }

    @Override
    public String toString() {
        return "MicroVideoListRequest(type " + mType + ", cond " + mCond + ", from " + getBeginId() + ")";
    }
}
