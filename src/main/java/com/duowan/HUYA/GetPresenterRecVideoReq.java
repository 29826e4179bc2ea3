/*
 * Asks for a page of recorded videos tied to a presenter, carrying a user identity, a page size, a
 * page number, a category string and two ids as JCE tags 0 through 5. writeTo emits the fields in
 * tag order and readFrom reads back the same tags, so both must be edited together. equals, clone
 * and display all cover the same six fields, while hashCode ignores them.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class GetPresenterRecVideoReq extends JceStruct implements Cloneable {
    /**
     * Template for decoding tag 0, created on the first readFrom and then shared by all instances;
     * the stream uses it to learn which struct type to build.
     */
    static UserId cache_tId;
    public UserId tId = null;
    public int iNumberPerPage = 0;
    public int iPageNumber = 0;
    public String sCategory = "";
    public long lUid = 0;
    public long lVid = 0;

    public String className() {
        return "HUYA.GetPresenterRecVideoReq";
    }

    public String fullClassName() {
        return "com.duowan.HUYA.GetPresenterRecVideoReq";
    }

    public GetPresenterRecVideoReq() {
        setTId(this.tId);
        setINumberPerPage(this.iNumberPerPage);
        setIPageNumber(this.iPageNumber);
        setSCategory(this.sCategory);
        setLUid(this.lUid);
        setLVid(this.lVid);
    }

    /**
     * Values are stored exactly as given, with no check on page size or page number, so zero or
     * negative values pass straight into the encoded request.
     */
    public GetPresenterRecVideoReq(UserId tId, int iNumberPerPage, int iPageNumber, String sCategory, long lUid, long lVid) {
        setTId(tId);
        setINumberPerPage(iNumberPerPage);
        setIPageNumber(iPageNumber);
        setSCategory(sCategory);
        setLUid(lUid);
        setLVid(lVid);
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public int getINumberPerPage() {
        return this.iNumberPerPage;
    }

    public void setINumberPerPage(int iNumberPerPage) {
        this.iNumberPerPage = iNumberPerPage;
    }

    public int getIPageNumber() {
        return this.iPageNumber;
    }

    public void setIPageNumber(int iPageNumber) {
        this.iPageNumber = iPageNumber;
    }

    public String getSCategory() {
        return this.sCategory;
    }

    public void setSCategory(String sCategory) {
        this.sCategory = sCategory;
    }

    public long getLUid() {
        return this.lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public long getLVid() {
        return this.lVid;
    }

    public void setLVid(long lVid) {
        this.lVid = lVid;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        GetPresenterRecVideoReq getPresenterRecVideoReq = (GetPresenterRecVideoReq) obj;
        // Compares all six fields in declaration order and stops at the first mismatch.
        return JceUtil.equals(this.tId, getPresenterRecVideoReq.tId) && JceUtil.equals(this.iNumberPerPage, getPresenterRecVideoReq.iNumberPerPage) && JceUtil.equals(this.iPageNumber, getPresenterRecVideoReq.iPageNumber) && JceUtil.equals(this.sCategory, getPresenterRecVideoReq.sCategory) && JceUtil.equals(this.lUid, getPresenterRecVideoReq.lUid) && JceUtil.equals(this.lVid, getPresenterRecVideoReq.lVid);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Returns 0 for every instance and prints a stack trace on each call; equal objects
        // therefore still share a hash.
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
            return (GetPresenterRecVideoReq) super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        UserId userId = this.tId;
        // Only tId and sCategory can be null, and those two are skipped on write; the four numeric
        // fields at tags 1, 2, 4 and 5 are written every time.
        if (userId != null) {
            jceOutputStream.write(userId, 0);
        }
        jceOutputStream.write(this.iNumberPerPage, 1);
        jceOutputStream.write(this.iPageNumber, 2);
        String category = this.sCategory;
        if (category != null) {
            jceOutputStream.write(category, 3);
        }
        jceOutputStream.write(this.lUid, 4);
        jceOutputStream.write(this.lVid, 5);
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) jceInputStream.read(cache_tId, 0, false));
        // Each numeric read falls back to the value already in the field; for example, a stream
        // missing tag 2 leaves iPageNumber at 0 on a freshly built instance.
        setINumberPerPage(jceInputStream.read(this.iNumberPerPage, 1, false));
        setIPageNumber(jceInputStream.read(this.iPageNumber, 2, false));
        // A missing tag 3 makes readString yield null, which replaces the empty-string default.
        setSCategory(jceInputStream.readString(3, false));
        setLUid(jceInputStream.read(this.lUid, 4, false));
        setLVid(jceInputStream.read(this.lVid, 5, false));
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.iNumberPerPage, "iNumberPerPage");
        jceDisplayer.display(this.iPageNumber, "iPageNumber");
        jceDisplayer.display(this.sCategory, "sCategory");
        jceDisplayer.display(this.lUid, "lUid");
        jceDisplayer.display(this.lVid, "lVid");
    }
}
