/*
 * Returns a throwable's printed stack trace as a String, built in an in-memory buffer, or an empty
 * string for null.
 */
package com.duowan.kiwitv.crashreport;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;

public class ExceptionUtil {


    public static String getStringFromExce(Throwable e){

        if(e == null){
            return "";
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintWriter writer = new PrintWriter(baos);
        e.printStackTrace(writer);
        writer.flush();
        return baos.toString();
    }

}
