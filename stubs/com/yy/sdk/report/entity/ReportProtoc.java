// A stand-in for the report SDK's generated report messages: builders, protobuf wire bytes (fields numbered in the listed order, all length-delimited) and Java serialization through ReportProtoc classes and strings only.
package com.yy.sdk.report.entity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ReportProtoc {
    private ReportProtoc() {
    }

    /**
     * Messages here compare and hash by identity, because equals and hashCode are not overridden.
     * Protobuf messages compare and hash by their field values.
     */
    abstract static class Message implements Serializable, Cloneable {
        private static final long serialVersionUID = 1L;
        private transient HashMap<String, Object> mFields = new HashMap<String, Object>();

        abstract String[] names();

        String str(String name) {
            Object v = mFields.get(name);
            return v instanceof String ? (String) v : "";
        }

        Object get(String name) {
            return mFields.get(name);
        }

        void put(String name, Object value) {
            mFields.put(name, value);
        }

        @SuppressWarnings("unchecked")
        <T> ArrayList<T> repeated(String name) {
            ArrayList<T> list = (ArrayList<T>) mFields.get(name);
            if (list == null) {
                mFields.put(name, list = new ArrayList<T>());
            }
            return list;
        }

        <T> List<T> list(String name) {
            return Collections.unmodifiableList(this.<T>repeated(name));
        }

        void merge(Message other) {
            for (Map.Entry<String, Object> e : other.mFields.entrySet()) {
                if (e.getValue() instanceof List) {
                    repeated(e.getKey()).addAll((List<?>) e.getValue());
                } else if (e.getValue() != null) {
                    mFields.put(e.getKey(), e.getValue());
                }
            }
        }

        Message copy() {
            try {
                Message m = (Message) super.clone();
                m.mFields = new HashMap<String, Object>();
                m.merge(this);
                return m;
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }

        public byte[] toByteArray() {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            String[] names = names();
            for (int i = 0; i < names.length; i++) {
                Object v = mFields.get(names[i]);
                for (Object item : v instanceof List ? (List<?>) v : Collections.singletonList(v)) {
                    if (item != null) {
                        byte[] bytes = item instanceof Message ? ((Message) item).toByteArray() : ((String) item).getBytes(Charset.forName("UTF-8"));
                        varint(out, (i + 1) << 3 | 2);
                        varint(out, bytes.length);
                        out.write(bytes, 0, bytes.length);
                    }
                }
            }
            return out.toByteArray();
        }

        private static void varint(ByteArrayOutputStream out, int value) {
            while ((value & ~0x7F) != 0) {
                out.write((value & 0x7F) | 0x80);
                value >>>= 7;
            }
            out.write(value);
        }

        /**
         * Nested messages are written without indentation and strings are written as they are.
         * Protobuf's text format indents nested fields and escapes string contents.
         */
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            for (String name : names()) {
                Object v = mFields.get(name);
                for (Object item : v instanceof List ? (List<?>) v : Collections.singletonList(v)) {
                    if (item instanceof Message) {
                        sb.append(name).append(" {\n").append(item).append("}\n");
                    } else if (item != null) {
                        sb.append(name).append(": \"").append(item).append("\"\n");
                    }
                }
            }
            return sb.toString();
        }

        private void writeObject(ObjectOutputStream out) throws IOException {
            out.writeInt(mFields.size());
            for (Map.Entry<String, Object> e : mFields.entrySet()) {
                out.writeUTF(e.getKey());
                List<?> items = e.getValue() instanceof List ? (List<?>) e.getValue() : null;
                out.writeInt(items == null ? -1 : items.size());
                if (items == null) {
                    out.writeObject(e.getValue());
                } else {
                    for (Object item : items) {
                        out.writeObject(item);
                    }
                }
            }
        }

        private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
            mFields = new HashMap<String, Object>();
            for (int n = in.readInt(); n > 0; n--) {
                String name = in.readUTF();
                int size = in.readInt();
                if (size < 0) {
                    mFields.put(name, in.readObject());
                } else {
                    ArrayList<Object> items = repeated(name);
                    for (int i = 0; i < size; i++) {
                        items.add(in.readObject());
                    }
                }
            }
        }
    }

    abstract static class Builder<M extends Message, B extends Builder<M, B>> {
        final M m;

        Builder(M m) {
            this.m = m;
        }

        /**
         * A null value is stored as given: the getters then read it as empty, and toByteArray and
         * toString skip it. Protobuf-generated setters throw NullPointerException on null.
         */
        @SuppressWarnings("unchecked")
        B set(String name, Object value) {
            m.put(name, value);
            return (B) this;
        }

        /**
         * A null element is appended and later skipped when writing. Protobuf-generated add and
         * addAll methods throw NullPointerException on a null element.
         */
        @SuppressWarnings("unchecked")
        B add(String name, Object value) {
            m.repeated(name).add(value);
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B mergeFrom(M other) {
            m.merge(other);
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public M build() {
            return (M) m.copy();
        }
    }

    public static final class KeyValue extends Message {
        private static final String[] NAMES = {"key", "value"};

        String[] names() {
            return NAMES;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends ReportProtoc.Builder<KeyValue, Builder> {
            Builder() {
                super(new KeyValue());
            }

            public Builder setKey(String v) {
                return set("key", v);
            }

            public Builder setValue(String v) {
                return set("value", v);
            }
        }
    }

    public static final class SessionData extends Message {
        private static final String[] NAMES = {"act", "sessionId", "dty", "cha", "rso", "pro", "ive", "uve", "mid", "sre",
                "os", "machine", "netType", "sdkVer", "sco", "platform", "lla", "channelDesc", "rsoDesc", "pas", "udbid",
                "yyuid", "appkey", "gse", "gam", "ref", "refDesc", "ext"};

        String[] names() {
            return NAMES;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public String getSessionId() {
            return str("sessionId");
        }

        public String getDty() {
            return str("dty");
        }

        public String getCha() {
            return str("cha");
        }

        public String getRso() {
            return str("rso");
        }

        public String getPro() {
            return str("pro");
        }

        public String getIve() {
            return str("ive");
        }

        public String getUve() {
            return str("uve");
        }

        public String getGam() {
            return str("gam");
        }

        public static final class Builder extends ReportProtoc.Builder<SessionData, Builder> {
            Builder() {
                super(new SessionData());
            }

            public String getCha() {
                return m.str("cha");
            }

            public String getRso() {
                return m.str("rso");
            }

            public String getPro() {
                return m.str("pro");
            }

            public String getPas() {
                return m.str("pas");
            }

            public String getUdbid() {
                return m.str("udbid");
            }

            public String getYyuid() {
                return m.str("yyuid");
            }

            public String getGse() {
                return m.str("gse");
            }

            public String getGam() {
                return m.str("gam");
            }

            public Builder setAct(String v) {
                return set("act", v);
            }

            public Builder setSessionId(String v) {
                return set("sessionId", v);
            }

            public Builder setDty(String v) {
                return set("dty", v);
            }

            public Builder setCha(String v) {
                return set("cha", v);
            }

            public Builder setRso(String v) {
                return set("rso", v);
            }

            public Builder setPro(String v) {
                return set("pro", v);
            }

            public Builder setIve(String v) {
                return set("ive", v);
            }

            public Builder setUve(String v) {
                return set("uve", v);
            }

            public Builder setMid(String v) {
                return set("mid", v);
            }

            public Builder setSre(String v) {
                return set("sre", v);
            }

            public Builder setOs(String v) {
                return set("os", v);
            }

            public Builder setMachine(String v) {
                return set("machine", v);
            }

            public Builder setNetType(String v) {
                return set("netType", v);
            }

            public Builder setSdkVer(String v) {
                return set("sdkVer", v);
            }

            public Builder setSco(String v) {
                return set("sco", v);
            }

            public Builder setPlatform(String v) {
                return set("platform", v);
            }

            public Builder setLla(String v) {
                return set("lla", v);
            }

            public Builder setChannelDesc(String v) {
                return set("channelDesc", v);
            }

            public Builder setRsoDesc(String v) {
                return set("rsoDesc", v);
            }

            public Builder setPas(String v) {
                return set("pas", v);
            }

            public Builder setUdbid(String v) {
                return set("udbid", v);
            }

            public Builder setYyuid(String v) {
                return set("yyuid", v);
            }

            public Builder setAppkey(String v) {
                return set("appkey", v);
            }

            public Builder setGse(String v) {
                return set("gse", v);
            }

            public Builder setGam(String v) {
                return set("gam", v);
            }

            public Builder setRef(String v) {
                return set("ref", v);
            }

            public Builder setRefDesc(String v) {
                return set("refDesc", v);
            }

            public Builder addExt(KeyValue v) {
                return add("ext", v);
            }
        }
    }

    public static final class Event extends Message {
        private static final String[] NAMES = {"act", "ati", "dty", "dur", "eid", "eidDesc", "sessionId", "num", "content",
                "contentid", "ext"};

        String[] names() {
            return NAMES;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends ReportProtoc.Builder<Event, Builder> {
            Builder() {
                super(new Event());
            }

            public Builder setAct(String v) {
                return set("act", v);
            }

            public Builder setAti(String v) {
                return set("ati", v);
            }

            public Builder setDty(String v) {
                return set("dty", v);
            }

            public Builder setDur(String v) {
                return set("dur", v);
            }

            public Builder setEid(String v) {
                return set("eid", v);
            }

            public Builder setEidDesc(String v) {
                return set("eidDesc", v);
            }

            public Builder setSessionId(String v) {
                return set("sessionId", v);
            }

            public Builder setNum(String v) {
                return set("num", v);
            }

            public Builder setContent(String v) {
                return set("content", v);
            }

            public Builder setContentid(String v) {
                return set("contentid", v);
            }

            public Builder addExt(KeyValue v) {
                return add("ext", v);
            }
        }
    }

    public static final class SessionMessage extends Message {
        private static final String[] NAMES = {"sessionData", "event"};

        String[] names() {
            return NAMES;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public SessionData getSessionData() {
            Object v = get("sessionData");
            return v != null ? (SessionData) v : new SessionData();
        }

        public static final class Builder extends ReportProtoc.Builder<SessionMessage, Builder> {
            Builder() {
                super(new SessionMessage());
            }

            public Builder setSessionData(SessionData v) {
                return set("sessionData", v);
            }

            public Builder addAllEvent(Iterable<? extends Event> events) {
                for (Event e : events) {
                    add("event", e);
                }
                return this;
            }

            public int getEventCount() {
                return m.repeated("event").size();
            }
        }
    }

    public static final class DataPackage extends Message {
        private static final String[] NAMES = {"sessionMessage"};

        String[] names() {
            return NAMES;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public List<SessionMessage> getSessionMessageList() {
            return list("sessionMessage");
        }

        public static final class Builder extends ReportProtoc.Builder<DataPackage, Builder> {
            Builder() {
                super(new DataPackage());
            }

            public int getSessionMessageCount() {
                return m.repeated("sessionMessage").size();
            }

            /**
             * A null message is stored here, whereas a protobuf-generated setter throws
             * NullPointerException. An index outside the list throws IndexOutOfBoundsException, as
             * it does in protobuf.
             */
            public Builder setSessionMessage(int index, SessionMessage v) {
                m.<SessionMessage>repeated("sessionMessage").set(index, v);
                return this;
            }

            public Builder addSessionMessage(SessionMessage v) {
                return add("sessionMessage", v);
            }
        }
    }
}
