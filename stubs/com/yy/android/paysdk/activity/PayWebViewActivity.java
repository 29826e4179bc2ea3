// A stand-in for the pay SDK's web pay page: shows no page, charges nothing, and closes at once.
package com.yy.android.paysdk.activity;

import android.app.Activity;
import android.os.Bundle;

public class PayWebViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
