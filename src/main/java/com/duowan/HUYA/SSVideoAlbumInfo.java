/*
 * Holds one video album record as a JCE struct: its id, title, video count, cover, linked feed
 * video title and address. writeTo and readFrom tie each field to a fixed numeric tag from 0 to 5,
 * so the writing side and the reading side must agree on the tag for each field. equals, hashCode
 * and display all walk the same six fields in that same tag order. Instances are plain mutable
 * holders with no shared state, and the constructors and readFrom set every field through the
 * setters.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

/**
 * struct 视频合辑信息
 */
public class SSVideoAlbumInfo extends JceStruct implements Cloneable {
        
        /**
         * Returns the struct name with the protocol's HUYA module prefix instead of the Java
         * package that fullClassName returns.
         */
        public String className() {
                return "HUYA.SSVideoAlbumInfo";
        }

        public String fullClassName() {
                return "com.duowan.HUYA.SSVideoAlbumInfo";
        }

        /**
         * 合辑id
         */
        public int iAlbumId = 0;
        
        /**
         * 合辑标题
         */
        public String sAlbumTitle = "";
        
        /**
         * 合辑下视频数量
         */
        public int iVideoNum = 0;
        
        /**
         * 合辑封面
         */
        public String sAlbumCover = "";
        
        /**
         * 关联的动态视频标题
         */
        public String sFeedVideoTitle = "";
        
        /**
         * 合辑地址
         */
        public String sAlbumUrl = "";
        
        /**
         * Passes each field's initializer value back through its setter, so a new instance starts
         * with 0 for both ints and empty strings for the four text fields, never null.
         */
        public SSVideoAlbumInfo() {
                setIAlbumId(this.iAlbumId);
                setSAlbumTitle(this.sAlbumTitle);
                setIVideoNum(this.iVideoNum);
                setSAlbumCover(this.sAlbumCover);
                setSFeedVideoTitle(this.sFeedVideoTitle);
                setSAlbumUrl(this.sAlbumUrl);
        }

        /**
         * Stores the arguments as given, with no checks. A null string is kept as null, and
         * writeTo then leaves out that field's tag.
         */
        public SSVideoAlbumInfo(int iAlbumId,
                                String sAlbumTitle,
                                int iVideoNum,
                                String sAlbumCover,
                                String sFeedVideoTitle,
                                String sAlbumUrl) {
                setIAlbumId(iAlbumId);
                setSAlbumTitle(sAlbumTitle);
                setIVideoNum(iVideoNum);
                setSAlbumCover(sAlbumCover);
                setSFeedVideoTitle(sFeedVideoTitle);
                setSAlbumUrl(sAlbumUrl);
        }

        /**
         * 合辑id
         *
         * @return int
         */
        public int getIAlbumId() {
                return this.iAlbumId;
        }
        
        /**
         * 合辑id
         *
         * @param iAlbumId
         */
        public void setIAlbumId(int iAlbumId) {
                this.iAlbumId = iAlbumId;
        }
        
        /**
         * 合辑标题
         *
         * @return String
         */
        public String getSAlbumTitle() {
                return this.sAlbumTitle;
        }
        
        /**
         * 合辑标题
         *
         * @param sAlbumTitle
         */
        public void setSAlbumTitle(String sAlbumTitle) {
                this.sAlbumTitle = sAlbumTitle;
        }
        
        /**
         * 合辑下视频数量
         *
         * @return int
         */
        public int getIVideoNum() {
                return this.iVideoNum;
        }
        
        /**
         * 合辑下视频数量
         *
         * @param iVideoNum
         */
        public void setIVideoNum(int iVideoNum) {
                this.iVideoNum = iVideoNum;
        }
        
        /**
         * 合辑封面
         *
         * @return String
         */
        public String getSAlbumCover() {
                return this.sAlbumCover;
        }
        
        /**
         * 合辑封面
         *
         * @param sAlbumCover
         */
        public void setSAlbumCover(String sAlbumCover) {
                this.sAlbumCover = sAlbumCover;
        }
        
        /**
         * 关联的动态视频标题
         *
         * @return String
         */
        public String getSFeedVideoTitle() {
                return this.sFeedVideoTitle;
        }
        
        /**
         * 关联的动态视频标题
         *
         * @param sFeedVideoTitle
         */
        public void setSFeedVideoTitle(String sFeedVideoTitle) {
                this.sFeedVideoTitle = sFeedVideoTitle;
        }
        
        /**
         * 合辑地址
         *
         * @return String
         */
        public String getSAlbumUrl() {
                return this.sAlbumUrl;
        }
        
        /**
         * 合辑地址
         *
         * @param sAlbumUrl
         */
        public void setSAlbumUrl(String sAlbumUrl) {
                this.sAlbumUrl = sAlbumUrl;
        }
        
        @Override
        public boolean equals(Object o) {
                if (this == o) return true;
                // Comparing exact runtime classes rather than using instanceof means a subclass
                // instance never equals a plain SSVideoAlbumInfo, which keeps equals symmetric.
                if (o == null || getClass() != o.getClass()) return false;
                SSVideoAlbumInfo t = (SSVideoAlbumInfo) o;
                return (JceUtil.equals(this.iAlbumId, t.iAlbumId))
                                && (JceUtil.equals(this.sAlbumTitle, t.sAlbumTitle))
                                && (JceUtil.equals(this.iVideoNum, t.iVideoNum))
                                && (JceUtil.equals(this.sAlbumCover, t.sAlbumCover))
                                && (JceUtil.equals(this.sFeedVideoTitle, t.sFeedVideoTitle))
                                && (JceUtil.equals(this.sAlbumUrl, t.sAlbumUrl));
        }

        @Override
        public int hashCode() {
                // Collects one hash per field in the same order equals compares them, so equal
                // objects build equal arrays. Arrays.hashCode then folds the array as 31 times the
                // running value plus the next element, starting from 1. For example, two elements
                // a and b give 31*(31*1+a)+b.
                int[] hc = {JceUtil.hashCode(iAlbumId),
                                JceUtil.hashCode(sAlbumTitle),
                                JceUtil.hashCode(iVideoNum),
                                JceUtil.hashCode(sAlbumCover),
                                JceUtil.hashCode(sFeedVideoTitle),
                                JceUtil.hashCode(sAlbumUrl)};
                return Arrays.hashCode(hc);
        }
        
        @Override
        public Object clone() {
                Object o = null;
                try {
                        // Object.clone creates a new instance with all six fields copied over. The
                        // string fields point to the same String objects as the source, not to new
                        // copies.
                        o = super.clone();
                } 
                catch (CloneNotSupportedException e) {
                        assert false;
                }
                return o;
        } 
        
        @Override
        public void writeTo(JceOutputStream _os) {
                // The two ints are always written, even when they are 0, so tags 0 and 2 appear in
                // every encoded struct. Each string is written only when it is non-null; a null
                // sAlbumTitle, for example, yields a stream with no tag 1 at all.
                _os.write(this.iAlbumId, 0);
                if (null != this.sAlbumTitle) {
                        _os.write(this.sAlbumTitle, 1);
                }
                _os.write(this.iVideoNum, 2);
                if (null != this.sAlbumCover) {
                        _os.write(this.sAlbumCover, 3);
                }
                if (null != this.sFeedVideoTitle) {
                        _os.write(this.sFeedVideoTitle, 4);
                }
                if (null != this.sAlbumUrl) {
                        _os.write(this.sAlbumUrl, 5);
                }
        }
        
        @Override
        public void readFrom(JceInputStream _is) {
                // Every read is marked not required (false). For the two ints, the current field
                // value is passed as the default, so a stream without tag 0 leaves iAlbumId
                // unchanged, for example 0 on a freshly built instance. The tag numbers here must
                // match writeTo, or values are read into the wrong fields.
                this.setIAlbumId(_is.read(this.iAlbumId, 0, false));
                this.setSAlbumTitle(_is.readString(1, false));
                this.setIVideoNum(_is.read(this.iVideoNum, 2, false));
                this.setSAlbumCover(_is.readString(3, false));
                this.setSFeedVideoTitle(_is.readString(4, false));
                this.setSAlbumUrl(_is.readString(5, false));
        }
        
        @Override
        public void display(StringBuilder _os, int _level) {
                // Appends each field under its name, indented to the given level, in tag order for
                // debug output.
                JceDisplayer _ds = new JceDisplayer(_os, _level);
                _ds.display(this.iAlbumId, "iAlbumId");
                _ds.display(this.sAlbumTitle, "sAlbumTitle");
                _ds.display(this.iVideoNum, "iVideoNum");
                _ds.display(this.sAlbumCover, "sAlbumCover");
                _ds.display(this.sFeedVideoTitle, "sFeedVideoTitle");
                _ds.display(this.sAlbumUrl, "sAlbumUrl");
        }
}
