package ryxq;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.duowan.kiwitv.channelpage.landscape.nodes.Props;

/**
 * The props panel's slide-in: the panel takes focus once it is in, so keys reach its grid.
 */
public class PropsAnimListener extends AnimatorListenerAdapter {
    private final Props mProps;

    public PropsAnimListener(Props props) {
        mProps = props;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        View view = mProps.getView();
        if (null != view) {
            view.requestFocus();
        }
    }
}
