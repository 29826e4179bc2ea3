/*
 * Builds one serialized request. The constructor takes a request id from ITafMgr's sequence
 * counter, and pushData collects named byte payloads into a map. getData packs them once into a
 * RequestPacket and caches the bytes. Each payload is wrapped in its own JceOutputStream, and the
 * resulting map becomes the packet's sBuffer with iVersion 3. The packet is serialized and
 * prefixed with its total length. Changes to the map after getData have no effect until clearData
 * drops the cache.
 */
package com.dallevex.tafmgr;

import com.dallevex.taf.RequestPacket;
import com.dallevex.taf.jce.JceOutputStream;
import com.dallevex.taf.jce.JceUtil;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class TafPackage {
    private String TAG = "tafmod-TafPackage";

    /**
     * Key used by the single-argument pushData.
     */
    private String UNIPACKET_REQ_KEY_NAME = "tReq";

    private String mServantName = "liveui";
    private String mFunctionName = "";
    private int mRequestId = 0;
    private HashMap<String, byte[]> mReqDataMap = null;
    private byte[] mReqData = null;

    public TafPackage() {
        mRequestId = ITafMgr.instance().getSeqNum();
    }
    public TafPackage(String funcName) {
        mRequestId = ITafMgr.instance().getSeqNum();
        mFunctionName = funcName;
    }

    public TafPackage(String servantName, String funcName) {
        mRequestId = ITafMgr.instance().getSeqNum();
        mServantName = servantName;
        mFunctionName = funcName;
    }
    public String getServantName() {
        return mServantName;
    }
    public void setServantName(String servantName) {
        mServantName = servantName;
    }
    public String getFuncName() {
        return mFunctionName;
    }
    public void setFuncName(String funcName) {
        mFunctionName = funcName;
    }
    public int getRequestId() {
        return mRequestId;
    }
    public void setDataMap(HashMap<String, byte[]> dataMap) {
        mReqDataMap = dataMap;
    }
    /**
     * Always returns true, even when data is null and nothing was stored.
     */
    public boolean pushData(byte[] data) {
        pushData(UNIPACKET_REQ_KEY_NAME, data);
        return true;
    }
    /**
     * A repeated key replaces the earlier payload. A null key or null data is rejected with false.
     */
    public boolean pushData(String keyName, byte[] data) {
        boolean ret = false;
        if (keyName != null && data != null) {
            if (mReqDataMap == null) {
                mReqDataMap = new HashMap<String, byte[]>();
            }
            mReqDataMap.put(keyName, data);
            ret = true;
        }
        return ret;
    }

    /**
     * At least one pushData or setDataMap must come before the first call, because packJceStruct
     * iterates the map.
     */
    public byte[] getData() {
        if (mReqData == null) {
            mReqData = packJceStruct(mServantName, mFunctionName, mReqDataMap);
        }
        return mReqData;
    }

    public void clearData() {
        mReqData = null;
    }

    /**
     * Reports 0 until getData has built the bytes, and again after clearData.
     */
    public int getSize() {
        int ret = 0;
        if (mReqData != null) {
            ret = mReqData.length;
        }
        return ret;
    }

    // builds the length-prefixed (4-byte big-endian total size) RequestPacket
    private byte[] packJceStruct(String servantName, String funcName, HashMap<String, byte[]> dataMap) {
        RequestPacket req = new RequestPacket();
        HashMap<String, byte[]> newDataMap = new HashMap<String, byte[]>();
        // Each value is written raw between a type-10 head and a type-11 head, both at tag 0, in a
        // stream of its own.
        for (Map.Entry<String, byte[]> entry : dataMap.entrySet()) {
            JceOutputStream jos = new JceOutputStream();
            jos.setServerEncoding("UTF-8");
            jos.reserve(2);
            jos.writeHead((byte) 10, 0);
            byte[] buf1 = entry.getValue();
            int size = buf1.length;
            // Room is reserved first, because the payload is put directly into the stream's buffer
            // rather than through the stream's write methods.
            jos.reserve(2 + 8 + size);
            ByteBuffer bb1 = jos.getByteBuffer();
            bb1.put(buf1);
            jos.reserve(2);
            jos.writeHead((byte) 11, 0);
            byte[] buf2 = JceUtil.getJceBufArray(jos.getByteBuffer());
            newDataMap.put(entry.getKey(), buf2);
        }
        JceOutputStream jos1 = new JceOutputStream(0);
        jos1.setServerEncoding("UTF-8");
        jos1.write(newDataMap, 0);
        req.iVersion = 3;
        req.sServantName = servantName;
        req.sFuncName = funcName;
        req.iRequestId = mRequestId;
        req.sBuffer = JceUtil.getJceBufArray(jos1.getByteBuffer());
        JceOutputStream jos2 = new JceOutputStream(0);
        jos2.setServerEncoding("UTF-8");
        req.writeTo(jos2);
        byte[] buf3 = JceUtil.getJceBufArray(jos2.getByteBuffer());
        // The prefix counts its own four bytes: a 100-byte packet yields a 104-byte array starting
        // with the int 104.
        int size = buf3.length;
        ByteBuffer bb = ByteBuffer.allocate(4 + size);
        bb.putInt(4 + size).put(buf3).flip();
        return bb.array();
    }

}
