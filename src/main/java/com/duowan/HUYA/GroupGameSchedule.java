/*
 * Holds one map from string keys to lists of DiscoverGameSchedule, encoded as JCE tag 0. readFrom
 * decodes that map using a static template map that is built once and shared by all instances.
 * writeTo omits the tag entirely when the map is null.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class GroupGameSchedule extends JceStruct implements Cloneable
{
    public Map<String, ArrayList<DiscoverGameSchedule> > mapDiscoverGameSchedule = null;

    public GroupGameSchedule()
    {
        setMapDiscoverGameSchedule(this.mapDiscoverGameSchedule);
    }

    public GroupGameSchedule(Map<String, ArrayList<DiscoverGameSchedule> > mapDiscoverGameSchedule)
    {
        setMapDiscoverGameSchedule(mapDiscoverGameSchedule);
    }

    public Map<String, ArrayList<DiscoverGameSchedule> > getMapDiscoverGameSchedule()
    {
        return mapDiscoverGameSchedule;
    }

    public void setMapDiscoverGameSchedule(Map<String, ArrayList<DiscoverGameSchedule> > mapDiscoverGameSchedule)
    {
        this.mapDiscoverGameSchedule = mapDiscoverGameSchedule;
    }

    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        GroupGameSchedule t = (GroupGameSchedule) o;
        // Equality depends only on the map, compared through JceUtil.
        return (JceUtil.equals(this.mapDiscoverGameSchedule, t.mapDiscoverGameSchedule));
    }

    public int hashCode()
    {
        int[] hc = new int[1];

        hc[0] = JceUtil.hashCode(this.mapDiscoverGameSchedule);
        return Arrays.hashCode(hc);
    }

    public Object clone()
    {
        Object o = null;
        try {
            // Shallow copy: the clone and the original share the same map and lists, so changing
            // the contents through one shows through the other.
            o = super.clone();
        }
        catch (CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    public void writeTo(JceOutputStream _os)
    {
        if (this.mapDiscoverGameSchedule != null)
            _os.write(this.mapDiscoverGameSchedule, 0);
    }

    /**
     * Static template shared by every instance; readFrom fills it lazily on the first call.
     */
    static Map<String, ArrayList<DiscoverGameSchedule> > cache_mapDiscoverGameSchedule;

    public void readFrom(JceInputStream _is)
    {
        if (cache_mapDiscoverGameSchedule == null) {
            cache_mapDiscoverGameSchedule = new HashMap<String, ArrayList<DiscoverGameSchedule> >();
            
            // The template gets one key and a one-element list so the reader can learn the key
            // type, the list type and the element type; the entry only describes types.
            String templateKey = "";
            ArrayList<DiscoverGameSchedule> templateList = new ArrayList<DiscoverGameSchedule>();
            DiscoverGameSchedule templateItem = new DiscoverGameSchedule();
            templateList.add(templateItem);
            cache_mapDiscoverGameSchedule.put(templateKey, templateList);
        }
        // Tag 0 is optional, so a stream without it still reads without error.
        setMapDiscoverGameSchedule((Map<String, ArrayList<DiscoverGameSchedule> >) _is.read(cache_mapDiscoverGameSchedule, 0, false));
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.mapDiscoverGameSchedule, "mapDiscoverGameSchedule");
    }

    public String className()
    {
        return "HUYA.GroupGameSchedule";
    }

    public String fullClassName()
    {
        return "com.duowan.HUYA.GroupGameSchedule";
    }
}
