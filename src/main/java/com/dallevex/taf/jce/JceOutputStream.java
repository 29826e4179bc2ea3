package com.dallevex.taf.jce;

/**
 * The JCE writer under the name TafPackage imports.
 */
public class JceOutputStream extends com.duowan.taf.jce.JceOutputStream {
    public JceOutputStream() {
    }

    public JceOutputStream(int capacity) {
        super(capacity);
    }
}
