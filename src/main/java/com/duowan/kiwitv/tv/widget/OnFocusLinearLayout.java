/*
 * Adds a list of extra focus listeners to a LinearLayout. The single listener set through the
 * standard setter is wrapped together with this layout in an InternalFocusListener, and the static
 * getter gives out that same list.
 */
package com.duowan.kiwitv.tv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import support.InternalFocusListener;

public class OnFocusLinearLayout extends LinearLayout
{

    private List<OnFocusChangeListener> mListeners = new ArrayList<OnFocusChangeListener>();

    // Gives the wrapping focus listener access to the registered listeners
    public static List getFocusListeners(OnFocusLinearLayout layout)
    {
        // The live list is returned, not a copy, so changes made through it change this layout's
        // registrations.
        return layout.mListeners;
    }

    public OnFocusLinearLayout(Context context)
    {
        super(context);
    }

    public OnFocusLinearLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public OnFocusLinearLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l)
    {
        // The layout is passed along with the listener so the wrapper can reach this layout's list
        // through getFocusListeners.
        super.setOnFocusChangeListener(new InternalFocusListener(this, l));
    }

    public void addOnFocusChangeListener(OnFocusChangeListener l)
    {
        // Null listeners and ones already present by equals are ignored, so each listener is held
        // at most once.
        if (l != null && !mListeners.contains(l))
        {
            mListeners.add(l);
        }
    }


    public void removeOnFocusChangeListener(OnFocusChangeListener l)
    {
        if (l != null)
        {
            // Removing a listener that was never added leaves the list unchanged.
            mListeners.remove(l);
        }
    }


    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
    }
}
