/*
 * Lays a touch layer over the live view: GestureHelper is attached to the inflated view and
 * reports touches as numbered areas, which the inner listener turns into app-wide events. A praise
 * on area 1 sends LivingPraiseClicked, and a click on area 2 sends LivingHeadViewClick, which
 * BaseMobileLiveHeadFragment handles by toggling its heads. A global layout listener also receives
 * this fragment and its view.
 */
package com.duowan.kiwitv.mobileliving.livingfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.kiwitv.R;
import com.duowan.kiwitv.channelpage.eventcenter.Event_Axn;

import ryxq.GestureHelper;
import ryxq.HeadLayoutListener;
import ryxq.Logger;

public class InterationFragment extends BaseLivingFragment {

    private GestureHelper mGesture;

    /**
     * Returns null until onViewCreated has run.
     */
    public static GestureHelper getGesture(InterationFragment instance) {
        return instance.mGesture;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.interationview_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mGesture = new GestureHelper(getActivity());
        mGesture.attach(view);

        view.getViewTreeObserver().addOnGlobalLayoutListener(new HeadLayoutListener(this, view));
        mGesture.setListener(new GestureEventListener());
    }

    class GestureEventListener implements GestureHelper.Listener {
        @Override
        public boolean onPraiseClick(int areaPos) {
            // Only area 1 sends a praise event; every praise returns true, so the gesture counts
            // as handled even when ignored.
            switch (areaPos) {
                case 1:
                    Event_Axn.LivingPraiseClicked.send(true);
                    break;
                default:
                    break;
            }
            return true;
        }

        @Override
        public boolean onAreaClick(int areaPos) {
            // Any area other than 2 is only logged, but still reported as handled.
            switch (areaPos) {
                // head view area
                case 2:
                    Event_Axn.LivingHeadViewClick.send();
                    break;
                default :
                    Logger.debug(TAG, "click full area");
                    break;
            }
            return true;
        }
    }
}
