/*
 * Hosts a single topic fragment in one container, chosen by the PAGE_TYPE extra: 1 gives
 * OldTopicFragment, and any other value, including a missing extra (read as 0), gives
 * NewTopicFragment. Both receive the intent's extras as arguments. The fragment is created and
 * added on the first onResume and shown on every resume, and the screen is kept on while the
 * activity is visible.
 */
package com.duowan.kiwitv.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.WindowManager;

import com.duowan.base.app.BaseActivity;
import com.duowan.base.app.BaseFragment;
import com.duowan.biz.livingRoom.LivingRoomModule;
import com.duowan.kiwitv.R;
import com.duowan.kiwitv.main.topic.NewTopicFragment;
import com.duowan.kiwitv.main.topic.OldTopicFragment;
import com.duowan.module.ServiceRepository;

public class RecommendPlateActivity extends BaseActivity {

    /**
     * Intent extra keys; only PAGE_TYPE is read here, and the others reach the fragment through
     * the copied extras.
     */
    public static final String PAGE_TYPE = "PAGE_TYPE";
    public static final String PLATE_TOPICS = "plate_topics";
    public static final String SELECTED_TOPIC_POSITION = "selected_topic_position";
    public static final String SELECTED_TOPIC_ID = "selected_topic_id";
    private Fragment mFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_fragment);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    @Override
    protected void onResume() {
        super.onResume();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Created only once per instance, so later resumes just show the existing fragment.
        if(mFragment == null){
            mFragment = initFragment();
            ft.add(R.id.container, mFragment);
        }
        ft.show(mFragment);
        // Allowing state loss avoids the exception a plain commit throws if the state has already
        // been saved.
        ft.commitAllowingStateLoss();
        ServiceRepository.instance().getService(LivingRoomModule.class).onEnterOtherFragment();
    }

    /**
     * The empty body skips super, so nothing, including fragment state, is written to outState; a
     * recreated activity starts without a fragment, and onResume adds a fresh one.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }
    private BaseFragment initFragment(){
        int pageType = getIntent().getIntExtra(PAGE_TYPE,0);

        if(pageType == 1){
            return initOldFragment();
        }else {
            return initNewFragment();
        }
    }

    private BaseFragment initOldFragment(){
        OldTopicFragment fragment = new OldTopicFragment();
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }

    private BaseFragment initNewFragment(){
        NewTopicFragment fragment = new NewTopicFragment();
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }

}
