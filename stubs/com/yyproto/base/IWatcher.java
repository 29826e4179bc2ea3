// A stand-in for the YY protocol SDK's watcher: receives the events of the channel it watches.
package com.yyproto.base;

public interface IWatcher {
    void onEvent(ProtoEvent event);
}
