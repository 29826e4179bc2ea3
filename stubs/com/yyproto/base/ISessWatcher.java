// A stand-in for the YY protocol SDK's session watcher: receives the channel session's events.
package com.yyproto.base;

public interface ISessWatcher {
    void onEvent(ProtoEvent event);
}
