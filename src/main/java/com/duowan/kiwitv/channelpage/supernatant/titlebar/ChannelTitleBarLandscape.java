/*
 * A fragment that draws the landscape title bar with the presenter name, a code-rate spinner, and
 * favor, more and exit controls. On view creation it fills the spinner from a string array,
 * disables entries whose definition the MultiRateModule does not have, and wires click and
 * selection listeners. Multi-rate events keep the spinner selection in step through a fixed
 * mapping: definition 0 is index 2, 1 is index 1, and any other is index 0. The favor
 * SubscribeHelper is created in initView and connected in onStart and disconnected in onStop. The
 * fragment lifecycle runs onViewCreated before onStart, so the helper exists by then.
 */
package com.duowan.kiwitv.channelpage.supernatant.titlebar;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.duowan.biz.def.Event_Game;
import com.duowan.biz.multirate.MultiRateModule;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.channelpage.utils.subscription.SubscribeHelper;
import com.duowan.kiwitv.channelpage.widgets.view.spinner.SpinnerEx;
import com.duowan.kiwitv.ui.KiwiFragment;
import com.duowan.mobile.service.YService;
import com.duowan.sdk.annotation.Property;

import ryxq.CodeRateSelectedListener;
import ryxq.CodeRateSpinnerAdapter;
import ryxq.ContentLayout;
import ryxq.DisabledRateClickListener;
import ryxq.EventSubscribe;
import ryxq.ExitChannelClickListener;
import ryxq.FavorSelectedListener;
import ryxq.LazyView;
import ryxq.Logger;
import ryxq.MoreButtonClickListener;
import ryxq.PropertySubscribe;

/**
 * 频道横屏顶部栏组件，包括主播名、码率、收藏、更多、返回等
 */
@ContentLayout(value = R.layout.channelpage_title_bar_landscape)
public class ChannelTitleBarLandscape extends KiwiFragment
{
    private static final String TAG = "ChannelTitleBarLandscape";

    private LazyView<View>     mExitChannel;

    private LazyView<View>     mMoreBtn;

    private LazyView<SpinnerEx> mCodeRate;
    private LazyView<TextView> mFavor;

    private LazyView<TextView> mPresenterName;

    /**
     * Stays null until initView runs from onViewCreated.
     */
    private SubscribeHelper    mFavorHelper         = null;

    private TitleBarListener   mTitleBarListener    = null;

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState )
    {
        super.onViewCreated(view, savedInstanceState);
        initView(getActivity());

    }

    @Override
    public void onStart()
    {
        super.onStart();

        mFavorHelper.connect();
    }

    @Override
    public void onStop()
    {
        // Disconnects before super.onStop, mirroring connect after super.onStart.
        mFavorHelper.disconnect();

        super.onStop();
    }

    public interface TitleBarListener
    {

        public void onTitleBarAction();
    }

    public void setTitleBarListener( TitleBarListener listener )
    {
        mTitleBarListener = listener;
    }

    @EventSubscribe(event = Event_Game.MultiRateArrived, mainThread = true)
    public void onMultiRateArrived( Integer defType )
    {
        // Availability is rebuilt first so the selection made below matches the current set of
        // enabled items.
        refreshDisabledRates();
        
        // Type 0 forces position 0, which indexToDefinition maps to definition 2.
        if ( defType == 0 )
        {
            mCodeRate.get().resetSelection(0);
        }
        else
        {
            MultiRateModule multiRate = YService.getInstance().getBizModel(MultiRateModule.class);
            if ( multiRate == null )
            {
                Logger.error(TAG, "initDefinitionButtonStatus get module null pointer");
                return;
            }
            // For example, a current rate of 0 gives index 2 and a rate of 1 gives index 1.
            int nSelect = definitionToIndex(multiRate.currentRate());

            // The reset is skipped when the spinner already shows that position.
            if ( nSelect != mCodeRate.get().getSelectedItemPosition() )
            {
                mCodeRate.get().resetSelection(nSelect);
            }
        }
    }
    
    @EventSubscribe(event = Event_Game.MultiRateDefinitionChanged, mainThread = true)
    public void onMultiRateDefinitionChanged( Integer nDefinition, Boolean isReset )
    {
        // Same mapping as onMultiRateArrived, but this path selects with setSelection rather than
        // resetSelection.
        int nSelect = definitionToIndex(nDefinition);
        if ( nSelect != mCodeRate.get().getSelectedItemPosition() )
        {
            mCodeRate.get().setSelection(nSelect);
        }
    }

    @PropertySubscribe(property = Property.SpeakerName)
    public void onSpeakerNameChanged( String nickName )
    {
        mPresenterName.get().setText(nickName);
    }

    private void initView( Context context )
    {
        // The helper wraps the favor text view and is later given the favor selection listener in
        // bindListeners.
        mFavorHelper = new SubscribeHelper(mFavor.get());

        CharSequence[] array = context.getResources().getTextArray(R.array.code_rate_item);

        // The adapter receives this fragment along with the closed-state layout; the drop-down
        // rows use a separate layout set on the next line.
        ArrayAdapter<CharSequence> adp = new CodeRateSpinnerAdapter(this, context,
                R.layout.channelpage_code_rate_spinner_edit, array);
        adp.setDropDownViewResource(R.layout.channelpage_code_rate_spinner_item);

        mCodeRate.get().setAdapter(adp);

        refreshDisabledRates();

        bindListeners();
    }

    private void bindListeners()
    {
        mExitChannel.setClickListener(new ExitChannelClickListener(this));

        mMoreBtn.setClickListener(new MoreButtonClickListener(this));

        mCodeRate.get().setOnItemSelectedListener(new CodeRateSelectedListener(this));

        mCodeRate.get().setonDisableItemClickedListener(new DisabledRateClickListener(this));

        mFavorHelper.setOnFavorSelectedListener(new FavorSelectedListener(this));
    }

    /**
     * Returns false only when the module exists but lacks the definition. When the module is
     * missing it logs and still returns true. For example, asking for 1 on a module without it
     * leaves the rate unchanged and returns false.
     */
    public boolean selectDefinition( int definitionIndex )
    {
        boolean bRet = false;
        MultiRateModule multiRateModule = YService.getInstance().getBizModel(MultiRateModule.class);
        if ( multiRateModule != null )
        {
            boolean hasDefinition = multiRateModule.hasDefinition(definitionIndex);
            if ( hasDefinition )
            {
                multiRateModule.setDefinition(definitionIndex);
                bRet = true;
            }
        }
        else
        {
            Logger.error(TAG, "query definition get module null pointer");
            bRet = true;
        }
        return bRet;
    }

    // 清晰度转换为码率下拉列表中的位置
    private int definitionToIndex( int definition )
    {
        // Inverse of indexToDefinition for definitions 0, 1 and 2; any other definition falls to
        // index 0.
        switch (definition)
        {
            case 0:
                return 2;
            case 1:
                return 1;
            default:
                return 0;
        }
    }

    // 码率下拉列表中的位置转换为清晰度
    public int indexToDefinition( int mCurrentIndex )
    {
        // Index 0 and any out-of-range index both give definition 2.
        switch (mCurrentIndex)
        {
            case 2:
                return 0;
            case 1:
                return 1;
            default:
                return 2;
        }
    }

    private void refreshDisabledRates()
    {
        // Every item is re-enabled first, so disables from an earlier call are cleared. If the
        // module is missing, the method returns with all items enabled.
        mCodeRate.get().setAllItemEnable(true);
        MultiRateModule multiRate = YService.getInstance().getBizModel(MultiRateModule.class);
        if ( multiRate == null )
        {
            Logger.error(TAG, "initDisableCodeRateItem get module null pointer");
            return;
        }
        SpinnerAdapter adp = mCodeRate.get().getAdapter();
        if ( adp != null )
        {
            for ( int i = 0; i < adp.getCount(); ++i )
            {
                // For example, a module without definition 0 disables index 2.
                boolean isUnSupport = !multiRate.hasDefinition(indexToDefinition(i));
                if ( isUnSupport )
                {
                    mCodeRate.get().addDisableItemId(i);
                }
            }
        }
    }
}
