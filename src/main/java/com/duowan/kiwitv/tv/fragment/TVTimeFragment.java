/*
 * Shows a time text view and starts a TimeUpdater, posted once on a Handler each time the view is
 * created. The updater gets this fragment, so the public mTime view and the mQuit flag are the
 * state it shares with the fragment. mQuit is cleared when a view is created and set when the view
 * is destroyed.
 */
package com.duowan.kiwitv.tv.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.duowan.kiwitv.R;

import ryxq.TimeUpdater;
import org.jetbrains.annotations.NotNull;

public class TVTimeFragment extends Fragment {

    /**
     * Volatile, so a value written in onDestroyView is seen by any thread that reads it.
     */
    public volatile boolean mQuit = false;

    public TextView mTime;

    @Override
    public
    @NotNull
    View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout_ attributes on the layout's root are not
        // applied.
        View view = inflater.inflate(R.layout.tv_time_fragment, null);
        mTime = (TextView) view.findViewById(R.id.time);

        return view;
    }

    @Override
    public void onViewCreated(final View view, @NotNull final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Cleared here because a fragment can create a new view after onDestroyView set the flag
        // to true.
        mQuit = false;

        // A Handler created with no arguments posts to the looper of the calling thread, here the
        // thread running onViewCreated.
        Handler handler = new Handler();
        TimeUpdater timeUpdater = new TimeUpdater(this, handler);
        handler.post(timeUpdater);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mQuit = true;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }

}
