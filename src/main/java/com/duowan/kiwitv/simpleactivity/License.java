/*
 * Shows the license screen; its layout comes from the ContentView annotation and onCreate adds
 * nothing.
 */
package com.duowan.kiwitv.simpleactivity;

import android.os.Bundle;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.ui.BaseActivity;

import ryxq.ContentView;

@ContentView( value = R.layout.activity_license )
public class License extends BaseActivity
{
    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
    }
}
