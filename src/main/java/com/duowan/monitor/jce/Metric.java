/*
 * JCE report record with ten fields at tags 0 to 9 in declaration order: name, value, unit code,
 * timestamp, an optional stats set, a dimension list, success flag, return code, description and
 * an extra log list. MonitorSDK.createMetric fills the first four, and equals and hashCode cover
 * all ten.
 */
package com.duowan.monitor.jce;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public final class Metric extends JceStruct implements Cloneable {
    /**
     * Static samples shared by all instances and built on the first readFrom; they tell read the
     * type at tags 4, 5 and 9.
     */
    static StatsSet cache_tStatsSet;
    static ArrayList<Dimension> cache_vDimension;
    static ArrayList<Dimension> cache_vExLog;
    public String sMetricName = "";
    public double fValue = 0;
    /**
     * Holds EUnit.value(), 0 to 4 for the units defined there.
     */
    public int eUnit = 0;
    /**
     * Milliseconds from System.currentTimeMillis when created through MonitorSDK.
     */
    public long iTS = 0;
    /**
     * The object and list fields start null, and writeTo leaves null ones out.
     */
    public StatsSet tStatsSet = null;
    public ArrayList<Dimension> vDimension = null;
    public int iSuccess = 0;
    public int iRetCode = 0;
    public String sExtDesc = "";
    public ArrayList<Dimension> vExLog = null;

    public Metric() {
    }

    public String className() {
        return "jce.Metric";
    }

    public String fullClassName() {
        return "com.duowan.monitor.jce.Metric";
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Metric t = (Metric) o;
        return JceUtil.equals(sMetricName, t.sMetricName) && JceUtil.equals(fValue, t.fValue) && JceUtil.equals(eUnit, t.eUnit) && JceUtil.equals(iTS, t.iTS) && JceUtil.equals(tStatsSet, t.tStatsSet) && JceUtil.equals(vDimension, t.vDimension) && JceUtil.equals(iSuccess, t.iSuccess) && JceUtil.equals(iRetCode, t.iRetCode) && JceUtil.equals(sExtDesc, t.sExtDesc) && JceUtil.equals(vExLog, t.vExLog);
    }

    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(sMetricName), JceUtil.hashCode(fValue), JceUtil.hashCode(eUnit), JceUtil.hashCode(iTS), JceUtil.hashCode(tStatsSet), JceUtil.hashCode(vDimension), JceUtil.hashCode(iSuccess), JceUtil.hashCode(iRetCode), JceUtil.hashCode(sExtDesc), JceUtil.hashCode(vExLog)});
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
     * Primitive fields are always written and null references are skipped; each tag here must
     * match the one readFrom uses.
     */
    public void writeTo(JceOutputStream _os) {
        if (sMetricName != null) {
            _os.write(sMetricName, 0);
        }
        _os.write(fValue, 1);
        _os.write(eUnit, 2);
        _os.write(iTS, 3);
        if (tStatsSet != null) {
            _os.write(tStatsSet, 4);
        }
        if (vDimension != null) {
            _os.write(vDimension, 5);
        }
        _os.write(iSuccess, 6);
        _os.write(iRetCode, 7);
        if (sExtDesc != null) {
            _os.write(sExtDesc, 8);
        }
        if (vExLog != null) {
            _os.write(vExLog, 9);
        }
    }

    /**
     * read returns Object for the lists, so casting them back needs the unchecked cast.
     */
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        sMetricName = _is.readString(0, false);
        fValue = _is.read(fValue, 1, false);
        eUnit = _is.read(eUnit, 2, false);
        iTS = _is.read(iTS, 3, false);
        if (cache_tStatsSet == null) {
            cache_tStatsSet = new StatsSet();
        }
        tStatsSet = (StatsSet) _is.read(cache_tStatsSet, 4, false);
        // The sample list holds one empty Dimension so that read knows to build Dimension elements
        // for tag 5.
        if (cache_vDimension == null) {
            cache_vDimension = new ArrayList<Dimension>();
            cache_vDimension.add(new Dimension());
        }
        vDimension = (ArrayList<Dimension>) _is.read(cache_vDimension, 5, false);
        iSuccess = _is.read(iSuccess, 6, false);
        iRetCode = _is.read(iRetCode, 7, false);
        sExtDesc = _is.readString(8, false);
        // Same sample technique for the extra log list at tag 9.
        if (cache_vExLog == null) {
            cache_vExLog = new ArrayList<Dimension>();
            cache_vExLog.add(new Dimension());
        }
        vExLog = (ArrayList<Dimension>) _is.read(cache_vExLog, 9, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sMetricName, "sMetricName");
        _ds.display(fValue, "fValue");
        _ds.display(eUnit, "eUnit");
        _ds.display(iTS, "iTS");
        _ds.display(tStatsSet, "tStatsSet");
        _ds.display(vDimension, "vDimension");
        _ds.display(iSuccess, "iSuccess");
        _ds.display(iRetCode, "iRetCode");
        _ds.display(sExtDesc, "sExtDesc");
        _ds.display(vExLog, "vExLog");
    }
}
