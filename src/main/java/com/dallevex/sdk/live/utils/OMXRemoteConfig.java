/*
 * Reads a JSON document from the app's private file once, when the shared instance is first
 * requested, and answers typed lookups whose keys are slash-separated paths into nested objects.
 * Each getter resolves a key in two steps: getNodeByPath walks every segment but the last to find
 * the parent object, and getNodeNameByPath takes the last segment as the field name. A missing
 * file, unreadable content or broken path gives the caller's default.
 */
package com.dallevex.sdk.live.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONObject;

public class OMXRemoteConfig
{
    private final static String FILE_NAME = "ark_remote_config";
    private final static String TAG = "OMXRemoteConfig";

    private JSONObject mData;
    /**
     * Created on the first getInstance call; later calls return it and ignore their context, so
     * the file is read once per process.
     */
    private static OMXRemoteConfig sInstance = null;
    public static OMXRemoteConfig getInstance(Context context){

        if(sInstance == null){
            sInstance = new OMXRemoteConfig(context);
        }
        return sInstance;
    }


    private OMXRemoteConfig(Context context){
        init(context);
    }

    private void init(Context context){
        YCLog.info(TAG, "init");

        // Set before reading so a missing file or a parse failure leaves an empty object, and
        // every getter then returns its default.
        mData = new JSONObject();
        BufferedReader br = null;
        try {
            FileInputStream fis = context.openFileInput(FILE_NAME);
            br = new BufferedReader(new InputStreamReader(fis));
            StringBuilder sbFileData = new StringBuilder();
            String temp;
            while ((temp = br.readLine()) != null) {
                // readLine drops line terminators, so lines are joined directly; JSON does not
                // need them.
                sbFileData.append(temp);
            }
            mData = new JSONObject(sbFileData.toString());
        } catch (FileNotFoundException e1) {
            YCLog.warn(TAG, "file not found, maybe first init ever.");
        } catch (Exception e) {
            YCLog.error(TAG, e);
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    YCLog.error(TAG, e);
                }
            }
        }
    }

    private JSONObject getNodeByPath(JSONObject data, String path){
        JSONObject retObj = data;
        int deliPos = path.indexOf('/');
        if(deliPos != -1){
            String nodeName = path.substring(0, deliPos);
            JSONObject node = data.optJSONObject(nodeName);
            // Recurses on the rest of the path: for "a/b/c" it descends into "a", then "b", and
            // returns that object, or null as soon as a segment is absent or not an object.
            retObj = node==null?null:getNodeByPath(node, path.substring(deliPos+1));
        }

        return retObj;
    }

    private String getNodeNameByPath(String path){
        String ret = path;
        // A key with no slash, such as "x", names a field of the root object.
        int deliPos = path.lastIndexOf('/');
        if(deliPos != -1){
            ret = path.substring(deliPos+1);
        }
        return ret;
    }

    public String getString(String key, String defValue){
        JSONObject pObj = getNodeByPath(mData, key);
        return pObj!=null?pObj.optString(getNodeNameByPath(key), defValue):defValue;
    }

    public boolean getBoolean(String key, boolean defValue){
        JSONObject pObj = getNodeByPath(mData, key);
        return pObj!=null?pObj.optBoolean(getNodeNameByPath(key), defValue):defValue;
    }

    public int getInt(String key, int defValue){
        JSONObject pObj = getNodeByPath(mData, key);
        return pObj!=null?pObj.optInt(getNodeNameByPath(key), defValue):defValue;
    }

    public long getLong(String key, long defValue){
        JSONObject pObj = getNodeByPath(mData, key);
        return pObj!=null?pObj.optLong(getNodeNameByPath(key), defValue):defValue;
    }

    public float getFloat(String key, float defValue){
        JSONObject pObj = getNodeByPath(mData, key);
        // Read as a double and narrowed to float; the float default widens for the call.
        return pObj!=null?(float)pObj.optDouble(getNodeNameByPath(key), defValue):defValue;
    }
}
