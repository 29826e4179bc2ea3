/*
 * Shows one splash ad on a TV with a countdown and key-driven skip and open actions. On view
 * creation it reads the keep time and flags from the config, asks TvAdViewFactory for a holder,
 * inserts the holder's view into the layout and hands the holder a token. When the holder reports
 * its UI ready through that token, the fragment counts the show, reveals the tips, starts the
 * timer and reports a page view; each tick lowers the remaining seconds until the ad finishes.
 * Through the same token the holder can also end the ad, stop the countdown or hide the tips.
 */
package com.duowan.kiwitv.ad;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.duowan.biz.report.huya.Report;
import com.duowan.kiwi.ad.splash.entity.AdDisplayConfig;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.utils.SpringBoard;

import java.lang.ref.WeakReference;

public class NormalCountDownAdFragment extends BaseAdFragment {


    private static final String TAG = "SPLASH_TASK";


    /**
     * Seconds still to show in the top-right tip; lowered by one on every tick.
     */
    private int mLastTimes;
    private int mTimes;

    private boolean mCanSkip;
    /**
     * True when the config has a non-empty splash URL that the enter key can open.
     */
    private boolean mHasJumpPage;

    private AppCompatTextView mTipLeftBottom;
    private AppCompatTextView mTipRightBottom;
    private AppCompatTextView mTipRightTop;


    /**
     * Cleared by hideTipView; once false, refreshTipView hides all three tips.
     */
    private boolean mShowTip = true;


    private IAdHolder mAdHolder;


    @Override
    protected View onInitView ( @NonNull LayoutInflater inflater , @Nullable ViewGroup container , @Nullable Bundle savedInstanceState ) {

        FrameLayout root = ( FrameLayout ) inflater.inflate ( R.layout.fragment_ad_normal , container , false );

        mTipLeftBottom = ( AppCompatTextView ) root.findViewById ( R.id.aptv_tip_left_bottom );
        mTipRightBottom = ( AppCompatTextView ) root.findViewById ( R.id.aptv_tip_right_bottom );
        mTipRightTop = ( AppCompatTextView ) root.findViewById ( R.id.aptv_tip_right_top );

        initData ();

        initContent ( root );

        return root;
    }

    private void initData ( ) {
        AdDisplayConfig config = getConfig ();

        // Keep time in seconds; e.g. 5 shows 5, 4, 3, 2, 1 and finishes on the sixth tick, five
        // seconds after the timer starts.
        mTimes = config.getConfig ().getKeepTime ();

        mLastTimes = mTimes;

        mCanSkip = config.getConfig ().getCanSkip ();

        mHasJumpPage = !TextUtils.isEmpty ( config.getSplashUrl () );
    }


    private void initContent ( FrameLayout root ) {
        IAdHolderFactory factory = new TvAdViewFactory ();

        mAdHolder =  factory.createAdView ( getConfig () );

        // A null holder means the config type has no view, so the ad closes at once.
        if ( mAdHolder == null ) {
            finishAd ();
        }else {
            View adView = mAdHolder.createAdView ( root );

            // The view must come back detached, since addView below cannot attach a view that
            // already has a parent.
            if ( adView.getParent () != null ) {
                throw new IllegalArgumentException ( "you should not add Ad View to Container View by yourself" );
            }





                FrameLayout.LayoutParams params = generateContainerLayoutParams ( root );

                // Index 0 makes the ad the first child of the root, so later children draw above
                // it.
                root.addView ( adView , 0 , params );

                AdControllerToken mToken = new AdControllerToken ( this );

                // Loading is left to the holder; nothing is shown or timed until it calls
                // notifyAdUIPrepared on the token.
                mAdHolder.startLoadAdUI ( mToken );





        }
    }

    private FrameLayout.LayoutParams generateContainerLayoutParams ( FrameLayout root ) {
        FrameLayout.LayoutParams params;
        params = new FrameLayout.LayoutParams ( FrameLayout.LayoutParams.MATCH_PARENT , FrameLayout.LayoutParams.MATCH_PARENT );
        return params;
    }


    private void refreshTipView () {
        if ( !mShowTip ) {
            mTipLeftBottom.setVisibility ( View.GONE );
            mTipRightBottom.setVisibility ( View.GONE );
            mTipRightTop.setVisibility ( View.GONE );
        } else {
            mTipLeftBottom.setText ( R.string.splash_ad_pass_tip );

            Spannable spannable = new SpannableString ( getString ( R.string.splash_ad_enter_tip ) );
            // Colors the characters at indices 1 to 4 of the enter tip; setSpan throws if the
            // string is shorter than five characters.
            spannable.setSpan ( new ForegroundColorSpan ( getResources ().getColor ( R.color.color_ea4a30 ) ) , 1 , 5 , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );

            mTipRightBottom.setText ( spannable );

            // Each tip shows only when its action applies: skip when allowed, enter when a URL
            // exists, and the countdown when keep time is positive.
            mTipLeftBottom.setVisibility ( mCanSkip ? View.VISIBLE : View.GONE );
            mTipRightBottom.setVisibility ( mHasJumpPage ? View.VISIBLE : View.GONE );
            mTipRightTop.setVisibility ( mTimes <= 0 ? View.GONE : View.VISIBLE );
        }
    }

    private void hideTipView ( ) {
        mShowTip = false;
        refreshTipView ();
    }

    @Override
    public boolean onKeyUp ( int keyCode , KeyEvent event ) {
        boolean consume = true;

        // Once the activity is finishing, keys go straight to the default handling.
        if ( getActivity ().isFinishing () ) {
            consume = super.onKeyUp ( keyCode , event );
        } else {
            switch ( keyCode ) {
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_DPAD_CENTER: {
                    // The key is consumed only when the jump succeeded; otherwise it falls through
                    // to the default handling.
                    if ( toAd () ) {
                        return consume;
                    }
                    break;
                }


                // D-pad right skips the ad when skipping is allowed and its tip is on screen.
                case KeyEvent.KEYCODE_DPAD_RIGHT: {
                    if ( toPass () ) {
                        return consume;
                    }
                    break;
                }


                default: {
                    break;
                }
            }
            consume = super.onKeyUp ( keyCode , event );
        }
        return consume;
    }


    private synchronized boolean toAd ( ) {
        boolean result = false;
        // Requires the enter tip to be visible, so after the holder asks for an undisturbed UI the
        // enter key no longer opens the target.
        if ( mHasJumpPage && mTipRightBottom.getVisibility () == View.VISIBLE ) {

            boolean success = SpringBoard.doAction ( getActivity () , getConfig ().getSplashUrl () );

            if ( success ) {
                result = true;

                // The ad ends and the click is reported only when SpringBoard handled the URL; a
                // failed jump leaves the ad running.
                finishAd ();

                Report.event ( "click/shanpin" );
            }
        }
        return result;
    }

    private synchronized boolean toPass ( ) {
        boolean result = false;

        if ( mCanSkip && mTipLeftBottom.getVisibility () == View.VISIBLE && mCanSkip ) {
            result = true;
            finishAd ();
            Report.event ( "click/skip" );
        }

        return result;
    }


    protected void finishAd ( ) {


        // Lets the holder stop its playback before the base class stops the timer and closes the
        // activity.
        if ( mAdHolder != null ) {
            mAdHolder.finishAdPlay ();
        }

        super.finishAd ();
    }


    @Override
    protected void onTimeTick ( int count ) {
        // With a keep time of zero or less, the first tick from startTimer already ends the ad.
        if ( mLastTimes <= 0 ) {
            stopTimer ();
            finishAd ();
        } else {
            mTipRightTop.setText ( String.valueOf ( mLastTimes-- ) );
        }
    }

    @Override
    public void onDestroyView () {
        // Releases the holder before the view hierarchy goes away.
        if ( mAdHolder != null ) {
            mAdHolder.destroyHolder ();
        }

        super.onDestroyView ();
    }

    @Override
    public void onVisibleToUser () {
        super.onVisibleToUser ();
        if ( mAdHolder != null ) {
            mAdHolder.play ();
        }
    }

    @Override
    public void onInVisibleToUser () {
        super.onInVisibleToUser ();

        // Leaving the screen stops the countdown and pauses the holder; onVisibleToUser resumes
        // playback but does not restart the timer.
        stopTimer ();
        if ( mAdHolder != null ) {
            mAdHolder.pause ();
        }
    }



    /**
     * Runs once the holder reports its UI ready, so the show is counted only for an ad that
     * actually loaded.
     */
    private void startShowAd ( ) {
        //记录展示次数
        SplashShowStrategy.addShowCount ( getConfig ().getConfig () );

        refreshTipView ();

        startTimer ();

        Report.event ( "pageview/shanpin" , String.valueOf ( getConfig ().getConfig ().getServerId () ) );
    }










    /**
     * Chooses the holder for a config; a null result makes the fragment close the ad.
     */
    public interface IAdHolderFactory {
        IAdHolder createAdView ( AdDisplayConfig config );
    }


    /**
     * 所有的广告View都应该从这个接口出发。
     */
    public interface IAdHolder {
        /**
         * Must return a view with no parent; the fragment attaches it itself.
         */
        View createAdView ( @NonNull ViewGroup container );

        void reset ( );

        /**
         * The holder calls notifyAdUIPrepared on this token when its content is ready, which
         * starts the countdown.
         */
        void startLoadAdUI ( @NonNull AdControllerToken token );

        void finishAdPlay ( );

        void play ( );

        void pause ( );

        void destroyHolder ( );

        String getDescription ( );
    }


    /**
     * Handle given to holders so they can drive the fragment; it holds the fragment only weakly,
     * its private constructor lets only the fragment create one, and each request is dropped once
     * the fragment is gone.
     */
    public static class AdControllerToken {

        private AdControllerToken ( NormalCountDownAdFragment host ) {
            mHostReference = new WeakReference <> ( host );
        }


        private final WeakReference <NormalCountDownAdFragment> mHostReference;

        public void notifyAdUIPrepared ( ) {
            NormalCountDownAdFragment host = mHostReference.get ();
            if ( host != null ) {
                host.startShowAd ();
            }
        }

        public void requestFinishAdPlay ( ) {
            NormalCountDownAdFragment host = mHostReference.get ();
            if ( host != null ) {
                host.finishAd ();
            }
        }


        public void requestPauseCountDown ( ) {
            NormalCountDownAdFragment host = mHostReference.get ();
            if ( host != null ) {
                host.stopTimer ();
            }
        }

        /**
         * Hiding the tips also disables the enter and skip keys, since both check tip visibility.
         */
        public void requestNoDisturbUI ( ) {
            NormalCountDownAdFragment host = mHostReference.get ();
            if ( host != null ) {
                host.hideTipView ();
            }
        }

    }
}
