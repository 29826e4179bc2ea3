/*
 * Shows the match video list loaded by MatchVideoPresenter and keeps MainActivity's header in step
 * with the grid. A back press or a tab-select event on the visible page brings the header back and
 * returns the grid to the top. While the grid has focus, scrolling shows the header at the first
 * row and hides it elsewhere. Data is requested once when the view is created, and again after a
 * delay each time the page becomes visible.
 */
package com.duowan.kiwitv.main.recommend

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.View
import com.duowan.biz.report.huya.Report
import com.duowan.kiwitv.main.MainActivity
import com.duowan.kiwitv.main.recommend.presenter.BaseListPresenter
import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode

class MatchVideoFragment : BaseMainListFragment() {


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && isVisibleToUser) {
            // The grid returns to the top only when showHeadIfNeed reports true, and the key is
            // always passed on to super.
            if ((activity as MainActivity).showHeadIfNeed()) {
                mVerticalGridView.scrollToPosition(0)
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun scrollRecyclerView(event: MainActivity.SelectTabEvent) {
        // Only the page the user can see reacts to the tab event.
        if (isVisibleToUser) {
            mVerticalGridView.scrollToPosition(0)
            (activity as MainActivity).showHeadIfNeed()
        }

    }

    override fun createPresenter(): BaseListPresenter<*> {
        return MatchVideoPresenter(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mVerticalGridView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView?, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The focus check ties header changes to the grid's own navigation, and the type
                // check guards the cast.
                if (mVerticalGridView.hasFocus() && activity is MainActivity) {
                    (activity as MainActivity).apply {
                        // Position 0 is the first row, where the header belongs.
                        if (mVerticalGridView.selectedPosition == 0) {
                            showHeadIfNeed()
                        } else {
                            hideHeadIfNeed()
                        }
                    }

                }
            }
        })
        mPresenter.requestData()
    }

    override fun onVisibleToUser() {
        super.onVisibleToUser()
        Report.event("PageView/EventVideoPage")
        // Every time the page is shown, a page view is reported and a delayed reload is requested.
        mPresenter.requestDataDelayed()
    }

}
