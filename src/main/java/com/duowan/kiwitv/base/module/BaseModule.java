package com.duowan.kiwitv.base.module;

import android.app.Application;

/**
 * Base class of the modules
 */
public class BaseModule {

	/**
	 * The init method of module
	 * @param appContext The application context
	 * @param testMode Is Test mode or not
	 */
	public void init(Application appContext, boolean testMode) {
	}
}
