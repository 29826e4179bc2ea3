/*
 * Loads the native breakpad library when the class initializes and declares its native entry
 * points. notifyCrash runs the Java listeners registered here in the order they were added.
 */
package com.duowan.ark.jni;

import java.util.ArrayList;
import java.util.List;

import ryxq.Logger;

public class BreakPad 
{
	
	private static final String TAG = "Crash";
	static
	{
		try 
		{
			System.loadLibrary("breakpad");
		} 
		catch(Error e) 
		{
			e.printStackTrace();
			Logger.error(TAG, e.getMessage());
		}
	}
	
	public native static void init(String outDumpPath);
	
	
	public native static void release();
	
	public native static void suicide();
	
	private static List<OnCrashListener> listeners = new ArrayList<OnCrashListener>();
	
	public static interface OnCrashListener
	{
		public void onCrash();
	}
	
	public static void addOnCrashListener(OnCrashListener listener)
	{
		// Null is skipped, so notifyCrash never calls a null listener.
		if(null != listener)
		{
			listeners.add(listener);	
		}
	}
	
	public static void notifyCrash()
	{
		Logger.info(TAG, "notifyCrash has been called!");
		for(OnCrashListener l : listeners)
		{
			l.onCrash();
		}
	}
	
}
