// A stand-in for the YY media SDK's channel session callback type (a renderer/decoder is not rebuilt: no engine events).
package com.norletix.video;

public interface IChannelSessionCallback {
}
