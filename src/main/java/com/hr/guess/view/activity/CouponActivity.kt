/*
 * Shows the user's coupons on three pages of a ViewPager, each a CouponListFragment created with
 * -1, 0 or 1 and titled 待领取, 已使用 and 已失效. The tab strip is bound to the pager, so tapping a tab
 * and swiping move together. selectUsedTab reloads the page created with 0 and switches to it.
 */
package com.hr.guess.view.activity

import app.common.TitleBar

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.androidkun.xtablayout.XTabLayout
import com.hr.guess.BaseActivity
import com.hr.guess.R
import com.hr.guess.adapter.MyViewPagerAdapter
import com.hr.guess.view.fragment.CouponListFragment

import kotlinx.android.synthetic.main.fragment_coupon.*

class CouponActivity : BaseActivity() {
    // Kept in a field so selectUsedTab can reach the same instance that the adapter shows as page
    // 1.
    private val usedCouponFragment: CouponListFragment = CouponListFragment.newInstance(0)


    override fun initParams() {
    }

    override fun getLayoutId(): Int = R.layout.fragment_coupon

    override fun initListener() {
        val titleBar = TitleBar(this, false)
        titleBar.setTitle("我的优惠券")
        titleBar.titleView.setTextColor(resources.getColor(R.color.color_text_main))
    }

    override fun initView() {
        // A limit of 3 is at least the page count minus one, so all three pages are kept alive.
        viewpager.setOffscreenPageLimit(3)
        viewpager.setAdapter(
            MyViewPagerAdapter(
                supportFragmentManager,
                arrayListOf<Fragment>(
                    CouponListFragment.newInstance(-1),
                    usedCouponFragment,
                    CouponListFragment.newInstance(1)
                ),
                listOf("待领取", "已使用", "已失效")
            )
        )
        setupTabLayout()
    }

    private fun setupTabLayout() {
        tab_layout.tabMode = XTabLayout.MODE_FIXED
        tab_layout.setSelectedTabIndicatorColor(resources.getColor(R.color.color_red))
        // Tab titles come from the adapter's title list once the tab strip is bound to the pager.
        tab_layout.setupWithViewPager(viewpager)
        viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {

            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    // Calls loadCoupons on the fragment at index 1 before making it the current page.
    fun selectUsedTab() {
        usedCouponFragment.loadCoupons()
        viewpager.currentItem = 1
    }

    override fun initData() {

    }
}
