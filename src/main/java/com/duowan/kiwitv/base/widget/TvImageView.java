/*
 * Contract for image views that load by URL for a fragment or a context and can switch to
 * grayscale.
 */
package com.duowan.kiwitv.base.widget;

import android.content.Context;
import android.support.v4.app.Fragment;

public interface TvImageView {

    void display(Fragment fragment, String url);
    
    void display(Context context, String uri);
    
    void changeSaturation(boolean isGray);
    
}
