/*
 * Renders JCE values as indented text into a caller's StringBuilder, one value per line and one
 * tab per level. Scalar overloads all go through line, which writes the indent and an optional
 * "name: " prefix through ps. Containers and structs print a header, pass their elements to a
 * fresh displayer one or two levels deeper, and close with a bracket at their own level.
 * display(Object) dispatches on runtime type, so elements whose static type is unknown reach the
 * same overloads. Each call returns this, so calls chain.
 */
package com.duowan.taf.jce;

import java.util.Collection;
import java.util.Map;

/**
 * Prints struct fields one a line ("name: value"), indented by level with tabs; nested values one level deeper.
 */
public class JceDisplayer {
    /**
     * Shared output; nested displayers append to the same builder, so the text comes out in call
     * order.
     */
    private StringBuilder sb;
    private int _level = 0;

    public JceDisplayer(StringBuilder sb, int level) {
        this.sb = sb;
        this._level = level;
    }

    public JceDisplayer(StringBuilder sb) {
        this.sb = sb;
    }

    /**
     * Writes _level tabs, then "name: " only when fieldName is non-null; elements inside
     * containers pass null and get the indent alone.
     */
    private void ps(String fieldName) {
        for (int i = 0; i < _level; ++i) {
            sb.append('\t');
        }
        if (fieldName != null) {
            sb.append(fieldName).append(": ");
        }
    }

    private JceDisplayer line(String fieldName, Object v) {
        ps(fieldName);
        sb.append(v).append('\n');
        return this;
    }

    public JceDisplayer display(boolean b, String fieldName) {
        return line(fieldName, b ? 'T' : 'F');
    }

    public JceDisplayer display(byte n, String fieldName) {
        return line(fieldName, n);
    }

    public JceDisplayer display(char n, String fieldName) {
        return line(fieldName, n);
    }

    public JceDisplayer display(short n, String fieldName) {
        return line(fieldName, n);
    }

    public JceDisplayer display(int n, String fieldName) {
        return line(fieldName, n);
    }

    public JceDisplayer display(long n, String fieldName) {
        return line(fieldName, n);
    }

    public JceDisplayer display(float n, String fieldName) {
        return line(fieldName, n);
    }

    public JceDisplayer display(double n, String fieldName) {
        return line(fieldName, n);
    }

    public JceDisplayer display(String s, String fieldName) {
        return line(fieldName, s);
    }

    /**
     * Prints "{", the struct's fields one level deeper through its own display(sb, level), then
     * "}" at this level. A null struct prints null after a single tab, whatever the level.
     */
    public JceDisplayer display(JceStruct v, String fieldName) {
        ps(fieldName);
        sb.append('{').append('\n');
        if (v == null) {
            sb.append('\t').append("null").append('\n');
        } else {
            v.display(sb, _level + 1);
        }
        return display('}', null);
    }

    /**
     * Prints the entry count and "{", then each entry as "(" at level+1, key and value at level+2,
     * and ")" at level+1. Example: name m at level 0 with map {1=a} gives "m: 1, {", "\t(",
     * "\t\t1", "\t\ta", "\t)", "}".
     */
    public <K, V> JceDisplayer display(Map<K, V> m, String fieldName) {
        ps(fieldName);
        if (m == null) {
            sb.append("null").append('\n');
            return this;
        }
        sb.append(m.size()).append(", {").append('\n');
        JceDisplayer jd1 = new JceDisplayer(sb, _level + 1);
        JceDisplayer jd = new JceDisplayer(sb, _level + 2);
        for (Map.Entry<K, V> en : m.entrySet()) {
            jd1.display('(', null);
            jd.display(en.getKey(), null);
            jd.display(en.getValue(), null);
            jd1.display(')', null);
        }
        return display('}', null);
    }

    /**
     * A null collection prints "name: null"; otherwise it is copied to an array and printed
     * exactly like one, in iteration order.
     */
    public <T> JceDisplayer display(Collection<T> v, String fieldName) {
        return v == null ? line(fieldName, null) : display(v.toArray(), fieldName);
    }

    /**
     * Prints the length and "[", each element at level+1 without a name, then "]" at this level;
     * an empty array gives "0, [" directly followed by "]".
     */
    public <T> JceDisplayer display(T[] v, String fieldName) {
        ps(fieldName);
        if (v == null) {
            sb.append("null").append('\n');
            return this;
        }
        sb.append(v.length).append(", [").append('\n');
        JceDisplayer jd = new JceDisplayer(sb, _level + 1);
        for (T o : v) {
            jd.display(o, null);
        }
        return display(']', null);
    }

    /**
     * Primitive arrays such as int[] are boxed element by element through java.lang.reflect.Array,
     * so they print like Object[]. Anything else, including null, prints as one line.
     */
    public JceDisplayer display(Object o, String fieldName) {
        if (o instanceof JceStruct) return display((JceStruct) o, fieldName);
        if (o instanceof Map) return display((Map<?, ?>) o, fieldName);
        if (o instanceof Collection) return display((Collection<?>) o, fieldName);
        if (o instanceof Object[]) return display((Object[]) o, fieldName);
        if (o != null && o.getClass().isArray()) {
            Object[] a = new Object[java.lang.reflect.Array.getLength(o)];
            for (int i = 0; i < a.length; i++) a[i] = java.lang.reflect.Array.get(o, i);
            return display(a, fieldName);
        }
        return line(fieldName, o instanceof Boolean ? ((Boolean) o ? 'T' : 'F') : o);
    }
}
