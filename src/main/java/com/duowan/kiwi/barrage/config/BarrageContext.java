package com.duowan.kiwi.barrage.config;

import android.content.Context;

/**
 * The application context the barrage views use.
 */
public class BarrageContext {
    public static Context gContext;
}
