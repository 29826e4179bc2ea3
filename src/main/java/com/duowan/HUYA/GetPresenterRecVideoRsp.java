/*
 * Returns a list of recommended video entries together with an int flag and a channel string,
 * encoded as JCE tags 0 to 2. readFrom decodes the list with the help of a shared one-element
 * template list, and writeTo emits the same tags, skipping null object fields. The list reference
 * is stored and returned as is by its setter and getter, and clone shares it as well.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetPresenterRecVideoRsp extends JceStruct implements Cloneable {
    /**
     * Template list whose single VideoInfo element tells the stream which element type to decode
     * for tag 0; it is built on the first readFrom and reused by all instances after that.
     */
    static ArrayList<VideoInfo> cache_vRecVideoList;
    public ArrayList<VideoInfo> vRecVideoList = null;
    public int iLeftFlag = 0;
    public String sChannel = "";

    public String className() {
        return "HUYA.GetPresenterRecVideoRsp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetPresenterRecVideoRsp";
    }

    public GetPresenterRecVideoRsp() {
        setVRecVideoList(this.vRecVideoList);
        setILeftFlag(this.iLeftFlag);
        setSChannel(this.sChannel);
    }

    public GetPresenterRecVideoRsp(ArrayList<VideoInfo> vRecVideoList, int iLeftFlag, String sChannel) {
        setVRecVideoList(vRecVideoList);
        setILeftFlag(iLeftFlag);
        setSChannel(sChannel);
    }

    public ArrayList<VideoInfo> getVRecVideoList() {
        return this.vRecVideoList;
    }

    /**
     * Stores the caller's list without copying, so later changes to that list show up in this
     * response and in anything encoded from it.
     */
    public void setVRecVideoList(ArrayList<VideoInfo> vRecVideoList) {
        this.vRecVideoList = vRecVideoList;
    }

    public int getILeftFlag() {
        return this.iLeftFlag;
    }

    public void setILeftFlag(int iLeftFlag) {
        this.iLeftFlag = iLeftFlag;
    }

    public String getSChannel() {
        return this.sChannel;
    }

    public void setSChannel(String sChannel) {
        this.sChannel = sChannel;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetPresenterRecVideoRsp getPresenterRecVideoRsp = (GetPresenterRecVideoRsp) obj;
        return JceUtil.equals(this.vRecVideoList, getPresenterRecVideoRsp.vRecVideoList) && JceUtil.equals(this.iLeftFlag, getPresenterRecVideoRsp.iLeftFlag) && JceUtil.equals(this.sChannel, getPresenterRecVideoRsp.sChannel);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Always returns 0 after printing a stack trace, which keeps equal objects at equal
        // hashes.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            // The shallow copy shares vRecVideoList with the original, so adding an entry through
            // one object changes the list seen by both.
            return (GetPresenterRecVideoRsp) super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        ArrayList<VideoInfo> recVideoList = this.vRecVideoList;
        if (recVideoList != null) {
            // A null list writes nothing at tag 0, while iLeftFlag is written every time.
            jceOutputStream.write(recVideoList, 0);
        }
        jceOutputStream.write(this.iLeftFlag, 1);
        String channel = this.sChannel;
        if (channel != null) {
            jceOutputStream.write(channel, 2);
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_vRecVideoList == null) {
            cache_vRecVideoList = new ArrayList<>();
            cache_vRecVideoList.add(new VideoInfo());
        }
        // The unchecked cast relies on tag 0 holding VideoInfo elements, the element type the
        // template asks the stream to decode.
        setVRecVideoList((ArrayList) jceInputStream.read(cache_vRecVideoList, 0, false));
        setILeftFlag(jceInputStream.read(this.iLeftFlag, 1, false));
        // As with the other string fields, a missing tag 2 yields null rather than the
        // empty-string default.
        setSChannel(jceInputStream.readString(2, false));
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.vRecVideoList, "vRecVideoList");
        jceDisplayer.display(this.iLeftFlag, "iLeftFlag");
        jceDisplayer.display(this.sChannel, "sChannel");
    }
}
