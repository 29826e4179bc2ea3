// A stand-in for the YY media SDK's video view type: a GL view or a surface view.
package com.duowan.mobile.mediaproxy;

public interface YSpVideoView {
    enum ViewType {
        GLView, SFView
    }

    ViewType getViewType();
}
