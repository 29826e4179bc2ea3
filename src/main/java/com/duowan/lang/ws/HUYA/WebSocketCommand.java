/*
 * JCE command with an int type at tag 0 and a raw byte payload at tag 1. A command with no payload
 * still writes its type, and equals and hashCode cover both the type and the bytes.
 */
package com.duowan.lang.ws.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class WebSocketCommand extends JceStruct implements Cloneable {
    /**
     * Static sample array shared by every instance and made on the first readFrom; it is passed to
     * read to tell the stream that tag 1 holds bytes.
     */
    static byte[] cache_vData;
    public int iCmdType = 0;
    public byte[] vData = null;

    public WebSocketCommand() {
    }

    public String className() {
        return "HUYA.WebSocketCommand";
    }

    public String fullClassName() {
        return "com.duowan.lang.ws.HUYA.WebSocketCommand";
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        WebSocketCommand t = (WebSocketCommand) o;
        return JceUtil.equals(iCmdType, t.iCmdType) && JceUtil.equals(vData, t.vData);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iCmdType), JceUtil.hashCode(vData)});
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false;
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(iCmdType, 0);
        // A null payload is not written, so the message then holds tag 0 alone.
        if (vData != null) {
            _os.write(vData, 1);
        }
    }

    public void readFrom(JceInputStream _is) {
        iCmdType = _is.read(iCmdType, 0, false);
        if (cache_vData == null) {
            cache_vData = new byte[1];
        }
        // vData takes whatever read returns for tag 1; the tag is optional, so input lacking it
        // still parses.
        vData = _is.read(cache_vData, 1, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iCmdType, "iCmdType");
        _ds.display(vData, "vData");
    }
}
