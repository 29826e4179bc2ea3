/*
 * Holds a single int count under tag 0 for the JCE codec; writeTo always writes it, readFrom
 * restores it, and display shows it as "iViewerCount".
 */
package com.duowan.HUYA;

public final class GetVideoViewerCountRsp extends com.duowan.taf.jce.JceStruct
        implements Cloneable {
    /**
     * 观众人数
     */
    public int viewerCount = 0;

    public String getStructName() {
        return "HUYA.GetVideoViewerCountRsp";
    }

    public String getFullStructName() {
        return "com.duowan.HUYA.GetVideoViewerCountRsp";
    }

    /**
     * The default constructor leaves viewerCount at 0.
     */
    public GetVideoViewerCountRsp() {
        this.setViewerCount(this.viewerCount);
    }

    public GetVideoViewerCountRsp(int viewerCount) {
        this.setViewerCount(viewerCount);
    }

    public int getViewerCount() {
        return this.viewerCount;
    }

    public void setViewerCount(int viewerCount) {
        this.viewerCount = viewerCount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || (getClass() != o.getClass())) return false;

        GetVideoViewerCountRsp t = (GetVideoViewerCountRsp) o;

        return (com.duowan.taf.jce.JceUtil.equals(this.viewerCount, t.viewerCount));
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // The catch only asserts, so with assertions off a refused clone would return null
            // instead of throwing.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    @Override
    public void writeTo(com.duowan.taf.jce.JceOutputStream _os) {
        // Ints are written unconditionally, unlike the reference fields in the sibling structs, so
        // tag 0 is always present in the output.
        _os.write(this.viewerCount, 0);
    }

    @Override
    public void readFrom(com.duowan.taf.jce.JceInputStream _is) {
        // Tag 0 is read as optional, with the current value passed as the fallback for a message
        // that lacks it.
        this.setViewerCount(_is.read(this.viewerCount, 0, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        com.duowan.taf.jce.JceDisplayer _ds = new com.duowan.taf.jce.JceDisplayer(_os, _level);
        _ds.display(this.viewerCount, "iViewerCount");
    }
}
