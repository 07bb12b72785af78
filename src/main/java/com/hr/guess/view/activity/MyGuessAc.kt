/*
 * Shows the user's guesses in four tabs. Each tab is a Fragment_MyGuess built for one result type,
 * paged by a ViewPager that is bound to a TabLayout. initView builds the tab list, creates the
 * fragments and titles in matching order, and selects the first tab.
 */
package com.hr.guess.view.activity

import androidx.fragment.app.Fragment

import app.common.TitleBar

import com.hr.guess.BaseActivity
import com.hr.guess.BaseFragmentAdapter
import com.hr.guess.R
import com.hr.guess.view.bean.FragmentDatumTab1Bean
import com.hr.guess.view.fragment.Fragment_MyGuess

import kotlinx.android.synthetic.main.ac_myguess.*

/**
 * 我的竞猜
 */
class MyGuessAc : BaseActivity() {

    private val fragments = ArrayList<Fragment>()
    private val titles = ArrayList<String>()
    // Each bean pairs a tab label with the type passed to its fragment: -1 all, 0 awaiting draw, 1
    // guessed right, 2 guessed wrong, going by the labels.
    private var tabBeans = ArrayList<FragmentDatumTab1Bean>()

    override fun getLayoutId(): Int {
        return R.layout.ac_myguess
    }

    override fun initParams() {
    }

    override fun initView() {
        fragments.clear()
        tabBeans.add(FragmentDatumTab1Bean("全部", type = -1))
        tabBeans.add(FragmentDatumTab1Bean("待开奖", type = 0))
        tabBeans.add(FragmentDatumTab1Bean("已猜中", type = 1))
        tabBeans.add(FragmentDatumTab1Bean("未猜中", type = 2))
        // Fragments and titles are appended in the same order, so index i in both lists describes
        // the same tab for BaseFragmentAdapter.
        for (tabBean in tabBeans) {
            val fragment = Fragment_MyGuess.newInstance(tabBean.type)//创建
            fragments.add(fragment)
            titles.add(tabBean.text)
        }
        val adapter = BaseFragmentAdapter(supportFragmentManager, fragments, titles)
        myguess_viewpager.adapter = adapter
        // setupWithViewPager creates the tabs from the adapter's pages, so it has to run after the
        // adapter is set.
        myguess_tablayout.setupWithViewPager(myguess_viewpager)
        // Keeps one page on each side of the current one alive; on tab 2, for example, tabs 1 and
        // 3 stay created while tab 0 may be destroyed.
        myguess_viewpager.offscreenPageLimit = 1
        // Selects the 全部 tab explicitly; the ?. skips the selection if getTabAt returns null.
        myguess_tablayout.getTabAt(0)?.select()
    }

    override fun initListener() {
    }

    override fun initData() {
        val titleBar = TitleBar(this, true)
        titleBar.setTitle("我的竞猜")
    }
}
