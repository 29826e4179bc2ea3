// A stand-in for the UDB login SDK (a sign-in service is not rebuilt): a watcher of the sign-in server's events.
package com.yy.udbloginsdk;

public interface EventWatcher {
}
