/*
 * Defines the field keys and small event classes that callers fill and hand to the report module.
 * Each event keeps a key-to-value map seeded with its event id under the eid key. Subclasses copy
 * their constructor arguments into both public fields and that map, and the report module later
 * turns every map entry into a string and sends it. Two holder classes carry a live-room event id
 * with extra text, and an activity with a resumed flag.
 */
package com.duowan.biz.report.huya;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public interface ReportInterface {

    /**
     * Keys used in each event's contents map; the module reads the event id back from ID when
     * sending.
     */
    String ID = "eid";
    String VALUE = "evalue";
    String LABEL = "label";

    String REF = "ref";
    String CREF = "cref";
    String GAMEID = "gameid";
    String AYYUID = "ayyuid";
    String EMSG = "emsg";
    String TRACE_ID = "traceid";
    String PROP = "prop";
    String PARM = "parm";
    String SHARE_PLATFORM = "share_platform";
    String EXTRA = "extra";
    String VID = "vid";

    class NormalReportEvent {
        /**
         * Holds everything sent for an event; a setter overwrites any earlier value for the same
         * key, and a null value is later sent as an empty string.
         */
        protected Map<String, Object> mContents = new HashMap<>();

        public NormalReportEvent(String eid) {
            mContents.put(ID, eid);
        }

        public void putExtra(String key, Object object) {
            mContents.put(key, object);
        }

        public void setRef(String ref) {
            mContents.put(REF, ref);
        }
        public void setCref(String cref) {
            mContents.put(CREF, cref);
        }

        public String getRef() {
            Object object = mContents.get(REF);
            // Gives an empty string rather than null when no ref was set.
            return object == null ? "" : object.toString();
        }

        public void setExtra(String extra) {
            mContents.put(EXTRA, extra);
        }

        public void setLabel(String label) {
            mContents.put(LABEL, label);
        }

        public void setValue(int value) {
            // Numbers are stored as text, so setValue(3) stores "3".
            mContents.put(VALUE, String.valueOf(value));
        }

        public void setGameId(int gameId) {
            mContents.put(GAMEID, String.valueOf(gameId));
        }

        public Map<String, Object> getContents() {
            return mContents;
        }

        @Override
        public String toString() {
            return "NormalReportEvent{" +
                    "mContents=" + mContents +
                    '}';
        }
    }

    /**
     * 带值上报
     */
    class ValueReport extends NormalReportEvent {
        public String id;
        public String label;
        public int value;
        public ValueReport(String id, int value) {
            this(id, null, value);
        }

        public ValueReport(String id, String label, int value) {
            super(id);
            this.id = id;
            this.label = label;
            this.value = value;
            // The label is stored even when null, as through the two-argument constructor; the
            // module then sends it as an empty string.
            mContents.put(LABEL, label);
            mContents.put(VALUE, String.valueOf(value));
        }
    }


    class ErrorReport extends NormalReportEvent {


        public String id;
        public String parm;
        public String message;

        public ErrorReport(String id, String parm, String message) {
            super(id);
            this.id = id;
            this.parm = parm;
            this.message = message;
            // Error text and parameter go under their own keys beside the event id, so an error
            // event sends eid, emsg and parm.
            mContents.put(EMSG, message);
            mContents.put(PARM, parm);
        }
    }


    /**
     * 事件上报
     */
    class ReportEvent extends NormalReportEvent {

        public String id;
        public String label;

        public ReportEvent(String id) {
            this(id, null);
        }

        public ReportEvent(String id, String label) {
            super(id);
            this.id = id;
            this.label = label;
            // Like ValueReport, this writes the label key even for a null label.
            setLabel(label);
        }
    }

    class LiveReportEvent {
        public final String mEid;
        public final String mExtra;

        public LiveReportEvent(String eid, String extra) {
            mEid = eid;
            mExtra = extra;
        }
    }

    class ReportActivity {
        public Activity activity;
        public boolean resume;

        public ReportActivity(Activity activity, boolean resume) {
            this.activity = activity;
            this.resume = resume;
        }
    }
}
