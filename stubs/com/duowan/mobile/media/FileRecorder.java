// A stand-in for the YY media SDK's file recorder: the tree's engine stand-in com.dallevex.sdk.live.file.FileRecorder (records nothing).
package com.duowan.mobile.media;

public class FileRecorder extends com.dallevex.sdk.live.file.FileRecorder {
}
