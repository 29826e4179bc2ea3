// A stand-in for the crash SDK's report: id, activity history, report data and attached files.
package com.yy.sdk.crashreport;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReportInfo {
    public String crashId;
    public String history;
    public String nyyData;
    public List<String> fileList = new ArrayList<String>();

    public void clearFiles(List<String> fileList) {
        for (String filename : fileList) {
            if (filename != null) {
                new File(filename).delete();
            }
        }
    }
}
