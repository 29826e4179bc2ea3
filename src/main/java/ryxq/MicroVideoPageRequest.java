package ryxq;

/**
 * A box server request for a page of micro videos from a begin id (-1: the first page); it keeps
 * the response and its code when they come.
 */
public abstract class MicroVideoPageRequest<R> {
    private final long mBeginId;
    private R mResult;
    private Integer mCode;

    protected MicroVideoPageRequest(long beginId) {
        mBeginId = beginId;
    }

    public long getBeginId() {
        return mBeginId;
    }

    public void setResponse(R result, Integer code) {
        mResult = result;
        mCode = code;
    }

    public R getHandleResult() {
        return mResult;
    }

    public Integer getResponsePacketCode() {
        return mCode;
    }
}
