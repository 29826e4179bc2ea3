/*
 * Builds and parses WUP packets. put encodes each value alone into a map from name to bytes.
 * encode packs that map into the RequestPacket's buffer and adds the length prefix. decode strips
 * the prefix and restores the map that getByClass and get read from. Servant and function names
 * must be set before encode. The encoding name applies to every stream, so set it before put or
 * decode.
 */
package com.duowan.jce.wup;

import com.dallevex.jce.wup.ObjectCreateException;
import com.dallevex.taf.RequestPacket;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceUtil;

import java.nio.ByteBuffer;
import java.util.HashMap;

/**
 * A WUP call packet: servant, function and named JCE values (each encoded at tag 0), sent as a
 * RequestPacket prefixed by its 4-byte big-endian total length. The packet speaks version 3. Its
 * strings are UTF-8, as every caller that names an encoding has them.
 */
public class UniPacket {
    protected RequestPacket _package = new RequestPacket();
    private HashMap<String, byte[]> _newData = new HashMap<String, byte[]>();
    private String encodeName = "UTF-8";

    public UniPacket() {
        _package.iVersion = 3;
    }

    public void useVersion3() {
        _package.iVersion = 3;
    }

    public void setEncodeName(String encodeName) {
        this.encodeName = encodeName;
    }

    public String getServantName() {
        return _package.sServantName;
    }

    public void setServantName(String servantName) {
        _package.sServantName = servantName;
    }

    public String getFuncName() {
        return _package.sFuncName;
    }

    public void setFuncName(String funcName) {
        _package.sFuncName = funcName;
    }

    public int getRequestId() {
        return _package.iRequestId;
    }

    public void setRequestId(int requestId) {
        _package.iRequestId = requestId;
    }

    public <T> void put(String name, T t) {
        if (name == null) {
            throw new IllegalArgumentException("put key can not is null");
        }
        if (t == null) {
            throw new IllegalArgumentException("put value can not is null");
        }
        JceOutputStream os = new JceOutputStream();
        os.setServerEncoding(encodeName);
        os.write(t, 0);
        // A second put under the same name replaces the earlier bytes.
        _newData.put(name, JceUtil.getJceBufArray(os.getByteBuffer()));
    }

    /** The value under name decoded as the proxy's type, or null when absent. */
    @SuppressWarnings("unchecked")
    public <T> T getByClass(String name, T proxy) {
        byte[] data = _newData.get(name);
        if (data == null) {
            return null;
        }
        try {
            JceInputStream is = new JceInputStream(data);
            is.setServerEncoding(encodeName);
            // Reads the value at tag 0 as required, taking its type from the proxy. Any decoding
            // failure is rethrown wrapped in ObjectCreateException.
            return (T) is.read(proxy, 0, true);
        } catch (Exception e) {
            throw new ObjectCreateException(e);
        }
    }

    public <T> T get(String name, T proxy, T defaultValue) {
        T t = getByClass(name, proxy);
        return t == null ? defaultValue : t;
    }

    public byte[] encode() {
        if (_package.sServantName == null || _package.sServantName.equals("")) {
            throw new IllegalArgumentException("servantName can not is null");
        }
        if (_package.sFuncName == null || _package.sFuncName.equals("")) {
            throw new IllegalArgumentException("funcName can not is null");
        }
        JceOutputStream os = new JceOutputStream(0);
        os.setServerEncoding(encodeName);
        os.write(_newData, 0);
        _package.sBuffer = JceUtil.getJceBufArray(os.getByteBuffer());
        os = new JceOutputStream(0);
        os.setServerEncoding(encodeName);
        _package.writeTo(os);
        byte[] body = JceUtil.getJceBufArray(os.getByteBuffer());
        ByteBuffer buf = ByteBuffer.allocate(body.length + 4);
        // The prefix counts its own 4 bytes: a 100-byte body gives prefix 104 in a 104-byte array.
        // ByteBuffer writes it big-endian by default.
        buf.putInt(body.length + 4).put(body);
        return buf.array();
    }

    public void decode(byte[] buffer) {
        if (buffer.length < 4) {
            throw new IllegalArgumentException("decode package must include size head");
        }
        // Starts reading at offset 4, past the length prefix.
        JceInputStream is = new JceInputStream(buffer, 4);
        is.setServerEncoding(encodeName);
        _package.readFrom(is);
        is = new JceInputStream(_package.sBuffer);
        is.setServerEncoding(encodeName);
        HashMap<String, byte[]> proxy = new HashMap<String, byte[]>();
        // The single sample entry only tells readMap to read string keys and byte array values.
        proxy.put("", new byte[0]);
        HashMap<String, byte[]> data = is.readMap(proxy, 0, false);
        // An absent map becomes an empty map rather than null, so getByClass then returns null for
        // every name.
        _newData = data == null ? new HashMap<String, byte[]>() : data;
    }
}
