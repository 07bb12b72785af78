/*
 * Shows a swipeable guide of three inflated pages in a ViewPager and moves on to MainActivity when
 * the button on the last page is tapped. initView builds the page list, hands it to
 * ViewPagerAdapter and registers the activity as its own page-change listener. Those page-change
 * callbacks only print scroll and selection events to standard output.
 */
package com.hr.guess.view.activity

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.Button

import androidx.viewpager.widget.ViewPager

import com.hr.guess.BaseActivity
import com.hr.guess.R
import com.hr.guess.adapter.ViewPagerAdapter

/*
* 引导页
* */
class GuideAc : BaseActivity(), ViewPager.OnPageChangeListener {
    private lateinit var vp: ViewPager
    private lateinit var adapter: ViewPagerAdapter
    /**
     * Holds the inflated page views in swipe order; the adapter gets this same list, and index 2
     * is read afterwards to find the button.
     */
    private var guideViews = ArrayList<View>()

    override fun initParams() {
    }

    override fun getLayoutId(): Int {
        return R.layout.ac_guide
    }

    /**
     * The third inflated page (guideViews[2]) must contain guide_btn, because its click handler is
     * looked up there. Reordering the pages changes which one opens MainActivity. This activity is
     * finished when MainActivity starts.
     */
    override fun initView() {
        val inflater = LayoutInflater.from(this)
        // Inflating with a null parent means each guide layout's root layout_* attributes are not
        // applied until the ViewPager adds the view.
        guideViews.add(inflater.inflate(R.layout.layout_guide1, null))
        guideViews.add(inflater.inflate(R.layout.layout_guide2, null))
        guideViews.add(inflater.inflate(R.layout.layout_guide3, null))
        adapter = ViewPagerAdapter(guideViews, this)
        vp = findViewById<ViewPager>(R.id.guide_viewpager)
        vp.adapter = adapter
        vp.addOnPageChangeListener(this)
        guideViews[2].findViewById<Button>(R.id.guide_btn).setOnClickListener { startActivity(Intent(this, MainActivity::class.java)); finish() }
    }

    /**
     * The page-change callbacks only log; state follows ViewPager's SCROLL_STATE_IDLE, DRAGGING
     * and SETTLING constants.
     */
    override fun onPageScrollStateChanged(state: Int) {
        println(" onPageScrollStateChanged()..." + state)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        println("onPageScrolled()...")
    }

    override fun onPageSelected(position: Int) {
        println("onPageSelected()..." + position)
    }

    override fun initListener() {
    }

    override fun initData() {
    }

}
