package ryxq;

import android.view.View;

/**
 * A render view of the older channel page's video player: its view and its life.
 */
public interface VideoView {
    View getView();

    void start();

    void stop();

    void destroy();
}
