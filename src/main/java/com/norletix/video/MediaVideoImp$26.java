/*
 * Runnable that prepares live video with custom encoder settings: it turns the camera and rotation
 * enums into the integers that videoLivePrepareCustom takes and passes them along with size, frame
 * rate, bitrate and encode preset. When mChannelSession is null it only logs.
 */
package com.norletix.video;

import com.duowan.mobile.Constant;
import com.duowan.mobile.YYApp;
import com.duowan.mobile.utils.YLog;

class MediaVideoImp$26
  implements Runnable
{
  final MediaVideoImp this$0;
  final Constant.CameraType val$_cameraType;
  final Constant.RotationAngle val$_videoEncodeRotationAngleRelativelyToPreviewDefaultZero;
  final int val$_videoWidth;
  final int val$_videoHeight;
  final int val$_frameRate;
  final int val$_bitrate;
  final int val$_encodePreset;

  MediaVideoImp$26(MediaVideoImp imp, Constant.CameraType cameraType, Constant.RotationAngle rotationAngle, int videoWidth, int videoHeight, int frameRate, int bitrate, int encodePreset)
  {
    this.this$0 = imp;
    this.val$_cameraType = cameraType;
    this.val$_videoEncodeRotationAngleRelativelyToPreviewDefaultZero = rotationAngle;
    this.val$_videoWidth = videoWidth;
    this.val$_videoHeight = videoHeight;
    this.val$_frameRate = frameRate;
    this.val$_bitrate = bitrate;
    this.val$_encodePreset = encodePreset;
  }

  public void run()
  {
    if (this.this$0.mChannelSession != null)
    {
      // back camera is 0, any other camera 1
      int camera = this.val$_cameraType == Constant.CameraType.FACING_BACK ? 0 : 1;
      // Rotation becomes degrees, so ROTATION_270 gives 270; any constant not listed falls to the
      // default of 0.
      int rotation;
      switch (this.val$_videoEncodeRotationAngleRelativelyToPreviewDefaultZero)
      {
      case ROTATION_0:
        rotation = 0;
        break;
      case ROTATION_90:
        rotation = 90;
        break;
      case ROTATION_180:
        rotation = 180;
        break;
      case ROTATION_270:
        rotation = 270;
        break;
      default:
        rotation = 0;
        break;
      }
      // The argument order is width, height, frame rate, bitrate and preset, with camera and
      // rotation last; the log records only the result, not these values.
      boolean result = this.this$0.mChannelSession.videoLivePrepareCustom(YYApp.gContext, this.val$_videoWidth, this.val$_videoHeight, this.val$_frameRate, this.val$_bitrate, this.val$_encodePreset, camera, rotation);
      YLog.debug(this, "videoLivePrepare result %b, quality Custom", Boolean.valueOf(result));
      return;
    }
    YLog.info(this, "[call] MediaVideoImp.videoLivePrepare mChannelSession is null");
  }
}
