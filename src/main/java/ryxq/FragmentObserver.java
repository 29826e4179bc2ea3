package ryxq;

import com.duowan.kiwitv.simplefragment.BaseDialogFragment;

/**
 * A parent fragment told when its child dialog fragment is dismissed or cancelled.
 */
public interface FragmentObserver {
    void onDialogFragmentDismiss(BaseDialogFragment fragment);

    void onDialogFragmentCancelled(BaseDialogFragment fragment);
}
