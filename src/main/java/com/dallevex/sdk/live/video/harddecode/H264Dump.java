/*
 * Writes raw byte frames one after another into a single file, creating its folder and replacing
 * any older file of that name. Callers open the file with an init method, append with fillFrame
 * and release it with close; all three share the one stream field, so fillFrame returns false
 * before init succeeds and after close.
 */
package com.dallevex.sdk.live.video.harddecode;

import android.os.Environment;

import com.dallevex.sdk.live.utils.YCLog;

import java.io.File;
import java.io.FileOutputStream;

public class H264Dump
{
    private static final String TAG = "H264Dump";
    private FileOutputStream outputStream;

    /**
     * Uses the "hysdk" folder under the external storage root, and returns false without touching
     * any file when that storage is not mounted.
     */
    public boolean init(String fileName)
    {
        if (isExternalStorageWritable() == false)
        {
            return false;
        }

        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/hysdk";
        return init(path, fileName);
    }

    public boolean init(String path, String fileName)
    {
        YCLog.info(TAG, "init path:" + path);
        File dir = new File(path);
        if (dir.exists() == false)
        {
            boolean result = dir.mkdirs();
            if (result == false)
            {
                return false;
            }
        }

        File outputFile = new File(path, fileName);
        // An existing file is deleted so each dump starts empty; if the delete fails, init stops
        // and returns false.
        if (true == outputFile.exists())
        {
            boolean result = outputFile.delete();
            if (result == false)
            {
                return false;
            }
        }
        YCLog.info(TAG, "dump to: %s", outputFile.getAbsolutePath());

        boolean ret = false;
        try
        {
            boolean result = outputFile.createNewFile();
            if (result == true)
            {
                // The stream opens only when createNewFile reports that it made the file; an
                // exception is logged and gives false.
                outputStream = new FileOutputStream(outputFile);
                ret = true;
            }
        }
        catch (Exception e)
        {
            YCLog.error(TAG, e);
        }

        return ret;
    }

    private boolean isExternalStorageWritable()
    {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state))
        {
            return true;
        }

        return false;
    }

    public boolean fillFrame(byte[] frameData)
    {
        boolean result = false;

        if (null != outputStream)
        {
            try
            {
                // The whole array is written as given, with no framing, so successive frames join
                // end to end.
                outputStream.write(frameData);
                result = true;
            }
            catch (Exception e)
            {
                YCLog.error(TAG, e);
            }
        }
        return result;
    }

    public void close()
    {
        YCLog.info(TAG, "close");

        if (null != outputStream)
        {
            try
            {
                outputStream.close();
            }
            catch (Exception e)
            {
                YCLog.error(TAG, e);
            }
            // Cleared even when close threw, so later fillFrame calls return false and close can
            // run again without effect.
            outputStream = null;
        }
    }
}
