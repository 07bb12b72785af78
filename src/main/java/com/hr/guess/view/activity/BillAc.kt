/*
 * Shows a two-tab bill screen in which each tab hosts one fragment inside a ViewPager. initView
 * builds the tab titles and the fragments as parallel lists, so the title at index i labels the
 * fragment at index i in the adapter. It then links the tab layout to the pager and opens the tab
 * named by the BILL_TYPE extra.
 */
package com.hr.guess.view.activity

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.common.TitleBar
import com.androidkun.xtablayout.XTabLayout
import com.hr.guess.BaseActivity
import com.hr.guess.BaseFragmentAdapter
import com.hr.guess.view.bean.FragmentDatumTab1Bean
import com.hr.guess.view.fragment.Fragment_DouYa
import com.hr.guess.view.fragment.Fragment_keDou
import kotlinx.android.synthetic.main.activity_my_bill.*

class BillAc: BaseActivity() {
    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()
    private var tabBeans: ArrayList<FragmentDatumTab1Bean> = java.util.ArrayList()
    override fun getLayoutId(): Int {
        return 2131492895
    }

    override fun initData() {
        TitleBar(this,true).setTitle("我的账单")
    }

    override fun initListener() {}

    override fun initView() {
        val fragmentManager: FragmentManager = supportFragmentManager
        fragments.clear()
        tabBeans.add(FragmentDatumTab1Bean("科豆明细"))
        tabBeans.add(FragmentDatumTab1Bean("豆芽分明细"))


        fragments.add(Fragment_keDou.newInstance())
        fragments.add(Fragment_DouYa.newInstance())

        for (b in tabBeans) {
            titles.add(b.text)
        }
        val adapter = BaseFragmentAdapter(fragmentManager, fragments, titles)
        bill_viewpager.adapter = adapter
        bill_tablayout.setupWithViewPager(bill_viewpager)
        // With only two pages, a limit of one keeps the other page retained while either one is
        // shown.
        bill_viewpager.setOffscreenPageLimit(1)
        // BILL_TYPE defaults to 0, the first tab; when getTabAt yields null, nothing is selected
        // and the pager stays on its first page.
        var position: Int = intent?.getIntExtra("BILL_TYPE", 0) ?: 0
        val tab: XTabLayout.Tab? = bill_tablayout.getTabAt(position)
        tab?.select()
    }

    override fun initParams() {

    }
}
