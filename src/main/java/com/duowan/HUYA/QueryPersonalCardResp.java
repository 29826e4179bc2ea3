/*
 * Pairs a long uid with a card string and maps them to JCE tags 0 and 1. writeTo and readFrom use
 * the same tags in the same order, and display labels them lUid and sCard.
 */
package com.duowan.HUYA;

public final class QueryPersonalCardResp extends com.duowan.taf.jce.JceStruct implements Cloneable {

    /**
     * Leaves uid at 0 and card as the empty string, since the setters store the initialized
     * defaults.
     */
    public QueryPersonalCardResp() {
        this.setUid(uid);
        this.setCard(card);
    }

    /**
     * A null card is kept as given and later left out of the stream by writeTo.
     */
    public QueryPersonalCardResp(long uid, String card) {
        this.setUid(uid);
        this.setCard(card);
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }


    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        QueryPersonalCardResp t = (QueryPersonalCardResp) o;
        return (com.duowan.taf.jce.JceUtil.equals(uid, t.uid)) && (com.duowan.taf.jce.JceUtil.equals(card, t.card));
    }


    /**
     * Always returns 0 after printing a stack trace, so hash-based collections put every instance
     * in the same bucket.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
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


    /**
     * uid goes out on every call; card is written only when it is not null.
     */
    public void writeTo(com.duowan.taf.jce.JceOutputStream _os) {
        _os.write(uid, 0);
        if (null != card) {
            _os.write(card, 1);
        }
    }


    /**
     * Reads the tags in the order writeTo writes them; neither tag is required.
     */
    public void readFrom(com.duowan.taf.jce.JceInputStream _is) {

        this.setUid(_is.read(uid, 0, false));

        this.setCard(_is.readString(1, false));
    }


    public void display(StringBuilder _os, int _level) {
        com.duowan.taf.jce.JceDisplayer _ds = new com.duowan.taf.jce.JceDisplayer(_os, _level);
        _ds.display(uid, "lUid");
        _ds.display(card, "sCard");
    }

    public String className() {
        return "HUYA.QueryPersonalCardResp";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.QueryPersonalCardResp";
    }

    public long uid = 0L;

    /**
     * Defaults to empty rather than null, so writeTo includes tag 1 unless card is set to null.
     */
    public String card = "";
}
