/*
 * Builds the liveui/getMSectionList call without a request struct: the section type fixed at
 * construction goes into the caller's parameter map instead.
 */
package ryxq;

import com.duowan.HUYA.MSectionListRsp;
import com.duowan.biz.wup.GameLiveWupModule;
import com.duowan.taf.jce.JceStruct;

import java.util.Map;

/**
 * GameLiveWupModule's MSectionList call: liveui/getMSectionList.
 */
public class MSectionListWup extends GameLiveWup<MSectionListRsp> {
    private final int mSectionType;

    public MSectionListWup(GameLiveWupModule module, int sectionType) {
        super(module, "liveui", "getMSectionList");
        mSectionType = sectionType;
    }

    @Override
    protected JceStruct request(Map<String, Object> v) {
        // Writes into the map the caller passed in, so v must be non-null and mutable; request
        // then returns null instead of a struct.
        v.put("iType", mSectionType);
        return null;
    }

    @Override
    protected MSectionListRsp response() {
        return new MSectionListRsp();
    }
}
