// A stand-in for the YY media SDK's application holder: the app context, kept by IProtoMgr.init.
package com.duowan.mobile;

import android.content.Context;

public class YYApp {
    public static Context gContext;
}
