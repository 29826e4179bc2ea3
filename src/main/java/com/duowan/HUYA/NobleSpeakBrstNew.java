/*
 * Holds one broadcast record of ten fields, six strings and four numbers, and converts it to and
 * from the JCE tagged binary format. writeTo emits each field under a fixed tag from 1 to 10, and
 * readFrom reads the same tags back in the same order, so the tag numbers in both methods must
 * stay paired. display renders the fields as text under labels that differ from the field names.
 * equals compares all ten fields, while hashCode returns 0.
 */
package com.duowan.HUYA;

public final class NobleSpeakBrstNew extends com.duowan.taf.jce.JceStruct implements Cloneable {

    /**
     * Field initializers run before this body, so each setter only stores the declared default
     * again: empty strings and zeros.
     */
    public NobleSpeakBrstNew() {
        this.setMsg(msg);
        this.setSenderNick(senderNick);
        this.setFansNick(fansNick);
        this.setFansPresenterNick(fansPresenterNick);
        this.setText(text);
        this.setExtendMsg(extendMsg);
        this.setTid(tid);
        this.setSid(sid);
        this.setChatCache(chatCache);
        this.setRoomAuditLevel(roomAuditLevel);
    }

    /**
     * Every argument is stored as given; a null string is kept here and then skipped by writeTo.
     */
    public NobleSpeakBrstNew(String msg, String senderNick, String fansNick, String fansPresenterNick, String text, String extendMsg, long tid, long sid, int chatCache, int roomAuditLevel) {
        this.setMsg(msg);
        this.setSenderNick(senderNick);
        this.setFansNick(fansNick);
        this.setFansPresenterNick(fansPresenterNick);
        this.setText(text);
        this.setExtendMsg(extendMsg);
        this.setTid(tid);
        this.setSid(sid);
        this.setChatCache(chatCache);
        this.setRoomAuditLevel(roomAuditLevel);
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getSenderNick() {
        return senderNick;
    }

    public void setSenderNick(String senderNick) {
        this.senderNick = senderNick;
    }

    public String getFansNick() {
        return fansNick;
    }

    public void setFansNick(String fansNick) {
        this.fansNick = fansNick;
    }

    public String getFansPresenterNick() {
        return fansPresenterNick;
    }

    public void setFansPresenterNick(String fansPresenterNick) {
        this.fansPresenterNick = fansPresenterNick;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getExtendMsg() {
        return extendMsg;
    }

    public void setExtendMsg(String extendMsg) {
        this.extendMsg = extendMsg;
    }

    public long getTid() {
        return tid;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    public long getSid() {
        return sid;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    public int getChatCache() {
        return chatCache;
    }

    public void setChatCache(int chatCache) {
        this.chatCache = chatCache;
    }

    public int getRoomAuditLevel() {
        return roomAuditLevel;
    }

    public void setRoomAuditLevel(int roomAuditLevel) {
        this.roomAuditLevel = roomAuditLevel;
    }


    /**
     * Requires the exact same runtime class, then compares the ten fields pairwise through
     * JceUtil.equals; all of them must match.
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        NobleSpeakBrstNew t = (NobleSpeakBrstNew) o;
        return (com.duowan.taf.jce.JceUtil.equals(msg, t.msg)) && (com.duowan.taf.jce.JceUtil.equals(senderNick, t.senderNick)) && (com.duowan.taf.jce.JceUtil.equals(fansNick, t.fansNick)) && (com.duowan.taf.jce.JceUtil.equals(fansPresenterNick, t.fansPresenterNick)) && (com.duowan.taf.jce.JceUtil.equals(text, t.text)) && (com.duowan.taf.jce.JceUtil.equals(extendMsg, t.extendMsg)) && (com.duowan.taf.jce.JceUtil.equals(tid, t.tid)) && (com.duowan.taf.jce.JceUtil.equals(sid, t.sid)) && (com.duowan.taf.jce.JceUtil.equals(chatCache, t.chatCache)) && (com.duowan.taf.jce.JceUtil.equals(roomAuditLevel, t.roomAuditLevel));
    }


    /**
     * Throws and catches an exception only to print its stack trace, then returns 0 on every call,
     * so every instance shares one hash value.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }


    /**
     * Object.clone makes a shallow field-by-field copy. Because the class implements Cloneable,
     * the catch branch is not expected to run; if it did, the method would return null.
     */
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
     * Null string fields are left out of the stream, while the four numeric fields are written on
     * every call. Tags run from 1 to 10, with no tag 0.
     */
    public void writeTo(com.duowan.taf.jce.JceOutputStream _os) {
        if (null != msg) {
            _os.write(msg, 1);
        }
        if (null != senderNick) {
            _os.write(senderNick, 2);
        }
        if (null != fansNick) {
            _os.write(fansNick, 3);
        }
        if (null != fansPresenterNick) {
            _os.write(fansPresenterNick, 4);
        }
        if (null != text) {
            _os.write(text, 5);
        }
        if (null != extendMsg) {
            _os.write(extendMsg, 6);
        }
        _os.write(tid, 7);
        _os.write(sid, 8);
        _os.write(chatCache, 9);
        _os.write(roomAuditLevel, 10);
    }


    /**
     * No tag is required. For the numeric fields the current value is passed as the default, so on
     * a fresh instance an absent tag leaves 0.
     */
    public void readFrom(com.duowan.taf.jce.JceInputStream _is) {

        this.setMsg(_is.readString(1, false));

        this.setSenderNick(_is.readString(2, false));

        this.setFansNick(_is.readString(3, false));

        this.setFansPresenterNick(_is.readString(4, false));

        this.setText(_is.readString(5, false));

        this.setExtendMsg(_is.readString(6, false));

        this.setTid(_is.read(tid, 7, false));

        this.setSid(_is.read(sid, 8, false));

        this.setChatCache(_is.read(chatCache, 9, false));

        this.setRoomAuditLevel(_is.read(roomAuditLevel, 10, false));
    }


    /**
     * Appends each field at the given indent level. The labels carry type prefixes (s for strings,
     * l for longs, i for ints) that the field names drop.
     */
    public void display(StringBuilder _os, int _level) {
        com.duowan.taf.jce.JceDisplayer _ds = new com.duowan.taf.jce.JceDisplayer(_os, _level);
        _ds.display(msg, "sMsg");
        _ds.display(senderNick, "sSenderNick");
        _ds.display(fansNick, "sFansNick");
        _ds.display(fansPresenterNick, "sFansPresenterNick");
        _ds.display(text, "sText");
        _ds.display(extendMsg, "sExtendMsg");
        _ds.display(tid, "lTid");
        _ds.display(sid, "lSid");
        _ds.display(chatCache, "iChatCache");
        _ds.display(roomAuditLevel, "iRoomAuditLevel");
    }

    /**
     * Short schema name, without the com.duowan package prefix that fullClassName adds.
     */
    public String className() {
        return "HUYA.NobleSpeakBrstNew";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.NobleSpeakBrstNew";
    }

    /**
     * Fields are public, so callers can bypass the setters. Strings default to empty rather than
     * null, so writeTo emits them unless they are set to null.
     */
    public String msg = "";

    public String senderNick = "";

    public String fansNick = "";

    public String fansPresenterNick = "";

    public String text = "";

    public String extendMsg = "";

    public long tid = 0L;

    public long sid = 0L;

    public int chatCache = 0;

    public int roomAuditLevel = 0;
}
