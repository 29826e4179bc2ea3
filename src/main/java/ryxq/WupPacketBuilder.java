package ryxq;

import com.duowan.ark.http.v2.wup.WupUtil;
import com.duowan.jce.wup.UniPacket;
import com.duowan.taf.jce.JceStruct;

import java.util.HashMap;
import java.util.Map;

/**
 * Packs a WUP call: servant, function and the named request structs (plus other named values).
 */
public class WupPacketBuilder {
    public static UniPacket build(String servant, String func, String[] keys, JceStruct[] values, Map<String, Object> others) {
        Map<String, Object> params = new HashMap<String, Object>();
        if (others != null) {
            params.putAll(others);
        }
        for (int i = 0; i < keys.length; i++) {
            params.put(keys[i], values[i]);
        }
        return WupUtil.create(servant, func, params);
    }
}
