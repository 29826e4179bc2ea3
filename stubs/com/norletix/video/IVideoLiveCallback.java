// A stand-in for the YY media SDK's live-publishing callback type (an encoder is not rebuilt: no engine events).
package com.norletix.video;

public interface IVideoLiveCallback {
}
