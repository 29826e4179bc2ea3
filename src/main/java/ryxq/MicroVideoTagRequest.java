package ryxq;

import MDW.TagContentRsp;

/**
 * A box server request for a page of micro videos under a tag, from a begin id (-1: the first
 * page); it keeps the response and its code when they come.
 */
public class MicroVideoTagRequest extends MicroVideoPageRequest<TagContentRsp> {
    private final String mTag;

    public MicroVideoTagRequest(String tag, long beginId) {
        super(beginId);
        mTag = tag;
    }

    @Override
    public String toString() {
        return "MicroVideoTagRequest(" + mTag + ", from " + getBeginId() + ")";
    }
}
