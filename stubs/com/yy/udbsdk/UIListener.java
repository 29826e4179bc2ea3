// A stand-in for the UDB sign-in UI SDK (a sign-in service is not rebuilt): how a sign-in UI call ends.
package com.yy.udbsdk;

import android.os.Bundle;

public interface UIListener {
    void onDone(Bundle args);

    void onCancel();

    void onError(UIError error);
}
