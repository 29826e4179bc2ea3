/*
 * Shows the match homepage list inside MainActivity and keeps the activity's header in step with
 * the list's position. Data is requested once when the view is created, and again with a delay
 * each time the page becomes visible. The presenter from createPresenter fills mVerticalGridView.
 * Back key presses, tab-selection events and scrolling all call showHeadIfNeed or hideHeadIfNeed
 * on the host activity.
 */
package com.duowan.kiwitv.main.recommend.view

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.View

import com.duowan.biz.report.huya.Report
import com.duowan.kiwitv.main.MainActivity
import com.duowan.kiwitv.main.recommend.BaseMainListFragment
import com.duowan.kiwitv.main.recommend.presenter.BaseListPresenter

import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode

class MatchHomepageFragment : BaseMainListFragment() {

    override fun onVisibleToUser() {
        super.onVisibleToUser()
        Report.event("PageView/EventLivePage")
        mPresenter.requestDataDelayed()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if(keyCode == KeyEvent.KEYCODE_BACK && isVisibleToUser()) {
            val realActivity = activity as MainActivity
            // The list is scrolled back to the top only when showHeadIfNeed returns true. The key
            // is passed on to the superclass in either case.
            if (realActivity.showHeadIfNeed()) {
                mVerticalGridView.scrollToPosition(0)
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun scrollRecyclerView(event: MainActivity.SelectTabEvent) {
        // Only the visible page reacts, so other fragments that receive the same tab event do
        // nothing.
        if (isVisibleToUser()) {
            mVerticalGridView.scrollToPosition(0)
            var mainActivity: MainActivity = activity as MainActivity
            mainActivity.showHeadIfNeed()
        }
    }
    override fun createPresenter(): BaseListPresenter<*> {
        return MatchHomepagePresenter(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mVerticalGridView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (mVerticalGridView.hasFocus()) {
                    if (activity is MainActivity) {
                        (activity as MainActivity).run {
                            // The header shows while the focused selection is the first row and
                            // hides for any other row.
                            if (mVerticalGridView.selectedPosition == 0) {
                                showHeadIfNeed()
                            } else {
                                hideHeadIfNeed()
                            }
                        }
                    }
                }
            }
        })
        mPresenter.requestData()
    }
}
