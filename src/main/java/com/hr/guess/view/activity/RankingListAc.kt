/*
 * Shows a three-tab ranking screen that is filled only after the ranking request succeeds. The
 * request is sent from initListener, and both initView and initData do nothing. On success, each
 * list in the response goes to its own fragment, and a fragment adapter connects the fragments and
 * titles to the pager and tab bar. On failure, the server message is shown as a toast. The back
 * control only finishes the activity.
 */
package com.hr.guess.view.activity

import androidx.fragment.app.Fragment
import app.common.AppUtils
import app.net.ApiService
import app.net.ResponseObserver
import app.net.RetrofitClient
import com.hr.guess.BaseActivity
import com.hr.guess.BaseFragmentAdapter
import com.hr.guess.R
import com.hr.guess.view.bean.RankingListBean
import com.hr.guess.view.fragment.Fragment_RankingList1
import com.hr.guess.view.fragment.Fragment_RankingList2
import com.hr.guess.view.fragment.Fragment_RankingList3
import kotlinx.android.synthetic.main.ac_rankinglist_two.*

class RankingListAc : BaseActivity() {

    // The fragment and title lists are paired by index, so titleList[i] is the label for
    // fragmentList[i] when both are passed to the adapter.
    private val fragmentList = ArrayList<Fragment>()
    private val titleList = ArrayList<String>()


    override fun getLayoutId(): Int {
        return R.layout.ac_rankinglist_two
    }

    override fun initView() {}

    override fun initParams() {
        rankinglist_ll_back.setOnClickListener { finish() }
    }

    override fun initListener() {
        RetrofitClient.subscribe(
            RetrofitClient.getApiRetrofit().create(ApiService::class.java)
                .rankingList(), object : ResponseObserver<RankingListBean>() {
                override fun onSuccess(message: String, rankingListBean: RankingListBean) {
                    titleList.add("回报率榜")
                    titleList.add("财富榜")
                    titleList.add("流水榜")

                    //fragment
                    fragmentList.clear()
                    // The first tab is built with Fragment_RankingList3 and the last with
                    // Fragment_RankingList1, so the fragment class number runs opposite to the tab
                    // position.
                    fragmentList.add(Fragment_RankingList3.newInstance(rankingListBean.rateOfReturnList))
                    fragmentList.add(Fragment_RankingList2.newInstance(rankingListBean.fortuneList))
                    fragmentList.add(Fragment_RankingList1.newInstance(rankingListBean.waterList))

                    var adapter = BaseFragmentAdapter(supportFragmentManager, fragmentList, titleList)
                    rankinglist_vp.adapter = adapter
                    // Linking the tab bar to the pager keeps tab taps and swipes in step.
                    rankinglist_tab.setupWithViewPager(rankinglist_vp)

                    // A limit of 1 keeps the neighbouring page on each side of the current page
                    // alive.
                    rankinglist_vp.offscreenPageLimit = 1
                    rankinglist_tab.getTabAt(0)?.select()
                }

                override fun onFail(message: String, code: String) {
                    AppUtils.showMessageToast(this@RankingListAc, message)
                }
            })
    }

    override fun initData() {}

}
