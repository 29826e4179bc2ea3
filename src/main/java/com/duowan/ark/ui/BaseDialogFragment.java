package com.duowan.ark.ui;

import android.app.DialogFragment;

/**
 * Base of the ark's dialog fragments: a platform DialogFragment whose subclasses build their own view.
 */
public class BaseDialogFragment extends DialogFragment {
}
