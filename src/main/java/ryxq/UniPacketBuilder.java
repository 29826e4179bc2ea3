package ryxq;

import com.duowan.jce.wup.UniPacket;
import com.duowan.taf.jce.JceStruct;

/**
 * Packs one struct (under "tReq") for a handle (servant) and function of the push protocol.
 */
public class UniPacketBuilder {
    public static final String KEY_REQUEST = "tReq";
    private static int sRequestId;

    public static UniPacket build(String handle, String func, JceStruct struct) {
        UniPacket packet = new UniPacket();
        packet.setEncodeName("UTF-8");
        return rebuild(packet, handle, func, struct);
    }

    /** Fills a packet again with a new request id. */
    public static synchronized UniPacket rebuild(UniPacket packet, String handle, String func, JceStruct struct) {
        packet.setServantName(handle);
        packet.setFuncName(func);
        packet.setRequestId(++sRequestId);
        packet.put(KEY_REQUEST, struct);
        return packet;
    }
}
