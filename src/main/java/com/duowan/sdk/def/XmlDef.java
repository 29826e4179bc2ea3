package com.duowan.sdk.def;

/**
 * The XML of a channel's extended public text (a coloured barrage):
 * {@code <msg><extra id=".."><img data=".." url=".."/></extra><txt data=".."/></msg>},
 * read by XmlParser: an element into the field of its name, an attribute into a String field.
 */
public class XmlDef {
    public static class PubTextExMsg {
        public PubTextExExtra extra;
        public PubTextExTxt txt;
    }

    public static class PubTextExExtra {
        public String id;
        public PubTextExImg img;
    }

    public static class PubTextExImg {
        public String data;
        public String url;
    }

    public static class PubTextExTxt {
        public String data;
    }
}
