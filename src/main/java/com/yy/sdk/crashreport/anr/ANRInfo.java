/*
 * Builds the record for one ANR: a fresh id, the activity history, a summary payload, and a list
 * of files to upload. The user log file and, optionally, further user logs go first in the list.
 * generateANRInfo then writes two files into the dump directory: recent main-thread stacks from
 * CatonChecker and the system's long error message. Last, it appends the path of the newest system
 * trace file. clearFiles deletes the listed files once an upload has succeeded.
 */
package com.yy.sdk.crashreport.anr;

import android.app.ActivityManager;

import com.yy.sdk.crashreport.ActivityHistory;
import com.yy.sdk.crashreport.CrashReport;
import com.yy.sdk.crashreport.Log;
import com.yy.sdk.crashreport.ReportInfo;
import com.yy.sdk.crashreport.ReportUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.util.List;
import java.util.UUID;

public class ANRInfo extends ReportInfo {
    private static final String TAG = "ANRInfo";

    public static String ANRBlock = "ANRBlock";

    /**
     * Defaults to true. When false, only the current user log file is attached.
     */
    private static boolean sUploadWithUserLogs = true;

    public static void setANRUploadWithUserLog(boolean upload) {
        sUploadWithUserLogs = upload;
    }

    public static ANRInfo generateANRInfo(ActivityManager.ProcessErrorStateInfo errorStateInfo) {
        Log.i(TAG, "generateANRInfo");
        ANRInfo anrInfo = new ANRInfo();
        anrInfo.crashId = UUID.randomUUID().toString();
        anrInfo.history = ActivityHistory.INSTANCE.getHistory();
        anrInfo.nyyData = ReportUtils.getNyyData(anrInfo.crashId, "ANR_CRASH", System.currentTimeMillis(), errorStateInfo.shortMsg, 0);
        String userLog = CrashReport.getUserLogFile();
        // Only a non-empty path is attached.
        if(userLog.length() > 0) {
            anrInfo.fileList.add(userLog);
        }
        if (sUploadWithUserLogs) {
            // Extra logs are added only when the flag is on and CrashReport's count check passes.
            if (CrashReport.checkUserLogListNum()) {
                anrInfo.fileList.addAll(CrashReport.getUserLogList());
            }
        }

        String shortFile = generateANRFile(anrInfo.crashId);
        anrInfo.fileList.add(shortFile);

        String longFile = generateErrorStateLogFile(anrInfo.crashId, errorStateInfo);
        anrInfo.fileList.add(longFile);

        String lastFile = getLastAnrFile();
        anrInfo.fileList.add(lastFile);

        return anrInfo;
    }

    private static String generateANRFile(String crashId) {
        Log.i(TAG, "generateANRFile");
        // With a null id the file is named _traces.txt rather than null_traces.txt.
        String id = crashId != null ? crashId : "";
        String anrFile = id + "_traces.txt";
        String report = ReportUtils.getDumpDirectory() + File.separator + anrFile;

        File anrRpt = new File(report);
        try {
            if (!anrRpt.exists()) {
                anrRpt.createNewFile();
            }

            FileOutputStream fos = new FileOutputStream(anrRpt);
            try {
            // Covers samples from the 10000 ms before now. They are written in the list's toString
            // form, for example [a, b].
            String stackEntries = CatonChecker.getIns().getThreadStackEntries(System.currentTimeMillis() - 10000,
                    System.currentTimeMillis()).toString();
            fos.write(stackEntries.getBytes());
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The path is returned even if writing failed, because exceptions are only printed, so the
        // list can name an empty or missing file.
        return report;
    }

    private static String generateErrorStateLogFile(String crashId, ActivityManager.ProcessErrorStateInfo errorStateInfo) {
        String report = ReportUtils.getDumpDirectory() + File.separator + crashId + ".log";

        File anrRpt = new File(report);
        try {
            if (!anrRpt.exists()) {
                anrRpt.createNewFile();
            }

            FileOutputStream fos = new FileOutputStream(anrRpt);
            try {
                // Encoded with the platform default charset.
                fos.write(errorStateInfo.longMsg.getBytes());
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return report;
    }
    
    /**
     * Picks the most recently modified regular file under /data/anr whose name contains trace. It
     * falls back to /data/anr/traces.txt when none matches or listing the directory throws.
     */
    private static String getLastAnrFile() {
        String anrFile;
    	try {
    		anrFile = "/data/anr/traces.txt";
	    	File file = new File("/data/anr");
	    	File[] files = file.listFiles(new FileFilter(){
	    		@Override
	    	    public boolean accept(File pathname) {
	    	        return !pathname.isDirectory()&&pathname.getName().contains("trace");
	    	    }
	    	});
	    	// Starting at -1 lets the first file win even if its lastModified is 0.
	    	long maxTime = -1;
	    	for (int i = 0; i < files.length; i++) {
	    		if (files[i].lastModified() > maxTime) {
	    			maxTime = files[i].lastModified();
	    			anrFile = files[i].getAbsolutePath();
	    		}
	    	}
    	} catch (Exception e) {
    		anrFile = "/data/anr/traces.txt";
    	}
    	
    	return anrFile;
    }

    @Override
    public void clearFiles(List<String> fileList) {
        for (String filename : fileList) {
            // Only an entry exactly equal to traces.txt is skipped. Every other entry, absolute
            // paths included, is deleted if it exists.
            if (filename != null && !filename.equals("traces.txt")) {
                File file = new File(filename);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
    }
}
