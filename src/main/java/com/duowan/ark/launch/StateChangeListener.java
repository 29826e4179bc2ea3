/*
 * A callback for the launch reaching ImportantFinish or AllDone.
 */
package com.duowan.ark.launch;

interface StateChangeListener {
    enum State {
        ImportantFinish, AllDone
    }

    void onStateChange(State state);
}
