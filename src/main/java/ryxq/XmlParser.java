/*
 * Maps an XML string onto plain objects by reflection with a pull parser. parse moves to the first
 * start tag, and read builds an instance through its no-argument constructor, fills public String
 * fields from the element's attributes, and recurses into children named after a public non-String
 * field. skip passes over every other child subtree. Values come only from attributes; element
 * text is never read.
 */
package ryxq;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.lang.reflect.Field;

/**
 * Reads XML into records: the root element into an instance of the given class, each child
 * element into the field of its name (a record of the field's type), each attribute into the
 * String field of its name. Unknown elements and attributes are skipped.
 */
public class XmlParser {
    public static <T> T parse(Class<T> type, String xml) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        // Events before the root, such as the declaration or whitespace, are passed over; a
        // document with no element throws instead of looping.
        while (parser.next() != XmlPullParser.START_TAG) {
            if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
                throw new IllegalArgumentException("no element");
            }
        }
        return read(parser, type);
    }

    private static <T> T read(XmlPullParser parser, Class<T> type) throws Exception {
        T record = type.newInstance();
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            // getField finds only public fields, inherited ones included; an attribute whose field
            // is not a String is ignored.
            Field f = field(type, parser.getAttributeName(i));
            if (f != null && f.getType() == String.class) {
                f.set(record, parser.getAttributeValue(i));
            }
        }
        // Depth of this start tag; its matching end tag comes back at the same depth and ends the
        // record, and reaching end of document returns what has been filled so far.
        int depth = parser.getDepth();
        while (true) {
            int event = parser.next();
            if (event == XmlPullParser.END_DOCUMENT || event == XmlPullParser.END_TAG && parser.getDepth() == depth) {
                return record;
            }
            if (event == XmlPullParser.START_TAG) {
                Field f = field(type, parser.getName());
                // A child named after a String field is skipped, since Strings come only from
                // attributes; an unknown name is skipped too, and a repeated child replaces the
                // earlier value.
                if (f != null && f.getType() != String.class) {
                    f.set(record, read(parser, f.getType()));
                } else {
                    skip(parser);
                }
            }
        }
    }

    private static void skip(XmlPullParser parser) throws Exception {
        // Called on a start tag; reads events until the end tag at this same depth, so nested
        // children are passed over whole.
        int depth = parser.getDepth();
        while (!(parser.next() == XmlPullParser.END_TAG && parser.getDepth() == depth)) {
            if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
                return;
            }
        }
    }

    private static Field field(Class<?> type, String name) {
        try {
            Field f = type.getField(name);
            f.setAccessible(true);
            return f;
        } catch (NoSuchFieldException e) {
            return null;
        }
    }
}
