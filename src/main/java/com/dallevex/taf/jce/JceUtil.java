package com.dallevex.taf.jce;

/**
 * The JCE helpers under the name TafPackage imports.
 */
public class JceUtil extends com.duowan.taf.jce.JceUtil {
}
