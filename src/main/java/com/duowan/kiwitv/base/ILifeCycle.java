package com.duowan.kiwitv.base;

import android.os.Bundle;

/**
 * The lifecycle steps a presenter receives from its page.
 */
public interface ILifeCycle {
    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
