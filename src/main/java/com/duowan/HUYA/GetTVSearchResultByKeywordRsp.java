/*
 * Holds the reply to the TV keyword search, a message string and a wrapped
 * GetMobileResultByKeywordRsp, serialized in the JCE tagged binary format under tags 0 and 1.
 * writeTo and readFrom must keep the same tag numbers, and equals, hashCode and display all use
 * both fields.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetTVSearchResultByKeywordRsp extends JceStruct implements Cloneable {
    /**
     * Lazily created on the first readFrom and shared across all instances as the type template
     * for tag 1.
     */
    static GetMobileResultByKeywordRsp cache_tInnerRsp;
    public String sMessage = "";
    public GetMobileResultByKeywordRsp tInnerRsp = null;

    public String className() {
        return "HUYA.GetTVSearchResultByKeywordRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetTVSearchResultByKeywordRsp";
    }

    /**
     * Leaves sMessage as the empty string and tInnerRsp null by passing the initializer values
     * through the setters.
     */
    public GetTVSearchResultByKeywordRsp() {
        setSMessage(this.sMessage);
        setTInnerRsp(this.tInnerRsp);
    }

    public GetTVSearchResultByKeywordRsp(String message, GetMobileResultByKeywordRsp getMobileResultByKeywordRsp) {
        setSMessage(message);
        setTInnerRsp(getMobileResultByKeywordRsp);
    }

    public String getSMessage() {
        return this.sMessage;
    }

    public void setSMessage(String message) {
        this.sMessage = message;
    }

    public GetMobileResultByKeywordRsp getTInnerRsp() {
        return this.tInnerRsp;
    }

    public void setTInnerRsp(GetMobileResultByKeywordRsp getMobileResultByKeywordRsp) {
        this.tInnerRsp = getMobileResultByKeywordRsp;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetTVSearchResultByKeywordRsp getTVSearchResultByKeywordRsp = (GetTVSearchResultByKeywordRsp) obj;
        return JceUtil.equals(this.sMessage, getTVSearchResultByKeywordRsp.sMessage) && JceUtil.equals(this.tInnerRsp, getTVSearchResultByKeywordRsp.tInnerRsp);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(this.sMessage), JceUtil.hashCode(this.tInnerRsp)});
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // Either field is left out of the output when null; because sMessage starts as the empty
        // string, it is written unless a caller sets it to null.
        String message = this.sMessage;
        if (message != null) {
            jceOutputStream.write(message, 0);
        }
        GetMobileResultByKeywordRsp getMobileResultByKeywordRsp = this.tInnerRsp;
        if (getMobileResultByKeywordRsp != null) {
            jceOutputStream.write(getMobileResultByKeywordRsp, 1);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // Both tags are read as optional; the string comes straight from readString, while tag 1
        // needs the cached struct as its type.
        setSMessage(jceInputStream.readString(0, false));
        if (cache_tInnerRsp == null) {
            cache_tInnerRsp = new GetMobileResultByKeywordRsp();
        }
        setTInnerRsp((GetMobileResultByKeywordRsp) jceInputStream.read(cache_tInnerRsp, 1, false));
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.sMessage, "sMessage");
        jceDisplayer.display(this.tInnerRsp, "tInnerRsp");
    }
}
