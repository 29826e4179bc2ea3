/*
 * Response struct holding a list of MSplash entries, two int values and a byte array. writeTo
 * encodes them under Jce tags 0, 1, 2 and 5, and readFrom decodes them from those same tags;
 * neither method uses tags 3 and 4. Parcel transfer wraps that same encoding in one byte array.
 * readFrom depends on static templates, built once and shared across instances, including a
 * one-element MSplash list that tells the stream how to decode each entry of tag 0.
 */
package com.duowan.HUYA;

import android.os.Parcel;
import android.os.Parcelable;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class MSplashRsp extends JceStruct implements Cloneable, Parcelable {




    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        JceOutputStream jceOutputStream = new JceOutputStream();
        writeTo(jceOutputStream);
        dest.writeByteArray(jceOutputStream.toByteArray());
    }

    public static final Creator<MSplashRsp> CREATOR = new Creator<MSplashRsp>() {
        public MSplashRsp createFromParcel(Parcel source) {
            byte[] objByte = source.createByteArray();
            JceInputStream jceInputStream = new JceInputStream();
            jceInputStream.warp(objByte);
            MSplashRsp pMSplashRsp = new MSplashRsp();
            pMSplashRsp.readFrom(jceInputStream);
            return pMSplashRsp;
        }

        public MSplashRsp[] newArray(int size) {
            return new MSplashRsp[size];
        }
    };
    public String className() {
        return "HUYA.MSplashRsp";
    }
    public String fullClassName() {
        return "com.duowan.HUYA.MSplashRsp";
    }
    /**
     * vInfo and vContext start null and are left out of the encoding while null; iNextId and
     * iCurId are always written.
     */
    public ArrayList<MSplash> vInfo = null;
    public int iNextId = 0;
    public byte[] vContext = null;
    public int iCurId = 0;
    

    public MSplashRsp() {
        this.setVInfo(vInfo);
        this.setINextId(iNextId);
        this.setVContext(vContext);
        this.setICurId(iCurId);
    }
    /**
     * The list and the array are kept by reference, so later changes by the caller show up in this
     * response.
     */
    public MSplashRsp(ArrayList<MSplash> vInfo, int iNextId, byte[] vContext, int iCurId) {
        this.setVInfo(vInfo);
        this.setINextId(iNextId);
        this.setVContext(vContext);
        this.setICurId(iCurId);
    }
    public ArrayList<MSplash> getVInfo() {
        return vInfo;
    }
    public void setVInfo(ArrayList<MSplash> vInfo) {
        this.vInfo = vInfo;
    }
    public int getINextId() {
        return iNextId;
    }
    public void setINextId(int iNextId) {
        this.iNextId = iNextId;
    }
    public byte[] getVContext() {
        return vContext;
    }
    public void setVContext(byte[] vContext) {
        this.vContext = vContext;
    }
    public int getICurId() {
        return iCurId;
    }
    public void setICurId(int iCurId) {
        this.iCurId = iCurId;
    }
    
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (o == null || getClass() != o.getClass())
            return false;

        MSplashRsp t = (MSplashRsp) o;
        return (JceUtil.equals(vInfo, t.vInfo)) && (JceUtil.equals(iNextId, t.iNextId)) && (JceUtil.equals(vContext, t.vContext)) && (JceUtil.equals(iCurId, t.iCurId));
    }

    public int hashCode() {
        int[] value = new int[] {
            JceUtil.hashCode(vInfo),                JceUtil.hashCode(iNextId),                JceUtil.hashCode(vContext),                JceUtil.hashCode(iCurId)            };
        return Arrays.hashCode(value);
    }

    @Override
    public Object clone() {
        Object o = null;

        // Shallow copy: the clone and the original share the same vInfo list, its MSplash entries
        // and the same vContext array.
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }

        return o;
    }
    public void writeTo(JceOutputStream _os) {
        if (null != vInfo) {
            _os.write(vInfo, 0);
        }
        _os.write(iNextId, 1);
        if (null != vContext) {
            _os.write(vContext, 2);
        }
        // iCurId goes under tag 5, not 3. readFrom reads it from tag 5 as well, so the two methods
        // must change together.
        _os.write(iCurId, 5);
    }
    /**
     * Templates for tags 0 and 2, filled in by the first readFrom and reused by every later call
     * on any instance.
     */
    static ArrayList<MSplash> cache_vInfo;
    static byte[] cache_vContext;

    public void readFrom(JceInputStream _is) {
              if (cache_vInfo == null) {
            // A list holding one default MSplash lets read decode each element of tag 0 as an
            // MSplash.
            cache_vInfo = new ArrayList<MSplash>();
            MSplash infoElement = new MSplash();
            cache_vInfo.add(infoElement);
        }
        this.setVInfo((ArrayList<MSplash>) _is.read(cache_vInfo, 0, false));
              this.setINextId(_is.read(iNextId, 1, false));
              if (cache_vContext == null) {
            cache_vContext = new byte[1];
            byte contextByte = 0;
            cache_vContext[0] = contextByte;
        }
        this.setVContext(_is.read(cache_vContext, 2, false));
              // Read last, at tag 5; the current iCurId is kept if the tag is absent.
              this.setICurId(_is.read(iCurId, 5, false));
    }
    /**
     * Text output of the four fields in declaration order, separate from the binary encoding.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(vInfo, "vInfo");
        _ds.display(iNextId, "iNextId");
        _ds.display(vContext, "vContext");
        _ds.display(iCurId, "iCurId");
    }

}
