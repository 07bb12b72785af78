/*
 * Builds the order list screen as four swipeable tabs. Each tab is a Fragment_MyOrder created from
 * a FragmentDatumTab1Bean that holds a label and an index from 0 to 3. The fragments and their
 * labels feed a BaseFragmentAdapter on the ViewPager, which the XTabLayout then mirrors.
 */
package com.hr.guess.view.activity

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.androidkun.xtablayout.XTabLayout
import app.common.TitleBar
import com.hr.guess.BaseActivity
import com.hr.guess.BaseFragmentAdapter
import com.hr.guess.R
import com.hr.guess.view.bean.FragmentDatumTab1Bean
import com.hr.guess.view.fragment.Fragment_MyOrder

class MyOrderAc : BaseActivity() {
    /**
     * The fragments and titles lists are parallel, so entry i of each belongs to the same tab.
     */
    val fragments = ArrayList<Fragment>()
    val titles = ArrayList<String>()
    var tabBeans = ArrayList<FragmentDatumTab1Bean>()

    override fun initData() {
        TitleBar(this, true).setTitle("我的订单")
    }

    override fun initView() {
        fragments.clear()
        // The third argument runs from 0 to 3 in tab order and is passed unchanged to each
        // fragment through its bean.
        tabBeans.add(FragmentDatumTab1Bean("全部",null,0))
        tabBeans.add(FragmentDatumTab1Bean("未完成",null,1))
        tabBeans.add(FragmentDatumTab1Bean("已完成",null,2))
        tabBeans.add(FragmentDatumTab1Bean("已取消",null,3))
        for (tabBean in tabBeans) {
            fragments.add(
                Fragment_MyOrder.newInstance(
                    tabBean
                )
            )
            titles.add(tabBean.text)
        }
        val fragmentAdapter =
            BaseFragmentAdapter(supportFragmentManager, fragments, titles)
        findViewById<ViewPager>(R.id.myorder_viewpager).adapter = fragmentAdapter
        // The tab layout is linked only after the adapter is set, so the tabs take their labels
        // from the adapter's titles.
        findViewById<XTabLayout>(R.id.myorder_tablayout).setupWithViewPager(findViewById<ViewPager>(R.id.myorder_viewpager))
        // Keeps one page on each side of the current page alive; pages farther away may be
        // destroyed and rebuilt.
        findViewById<ViewPager>(R.id.myorder_viewpager).offscreenPageLimit = 1
        // Opens on the first tab, "全部".
        findViewById<XTabLayout>(R.id.myorder_tablayout).getTabAt(0)?.select()

    }

    override fun getLayoutId(): Int {
        return 2131492923
    }

    override fun initListener() {

    }

    override fun initParams() {

    }
}
