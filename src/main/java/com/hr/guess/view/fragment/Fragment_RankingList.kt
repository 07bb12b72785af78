/*
 * Shows a ranking list of 30 RankingListBean rows made with default values, with no request of its
 * own. All setup runs in onLazyVisible, only when isLazy is true and rootView is not null.
 */
package com.hr.guess.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hr.guess.R
import com.hr.guess.adapter.RankingListAdapter
import com.hr.guess.view.bean.RankingListBean

class Fragment_RankingList :BaseFragment() {

    private val adapter = RankingListAdapter()

    companion object {}


    override fun createView(
            inflater: LayoutInflater?,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater?.inflate(R.layout.fragment_rankinglist,null)
    }

    override fun initView(view: View) {
    }

    override fun onLazyVisible(isLazy: Boolean?) {
        super.onLazyVisible(isLazy)
        if(isLazy == true){
            // Filled inside the block below and handed to the adapter before the adapter is
            // attached to the list.
            val list:MutableList<RankingListBean> = ArrayList()
            rootView?.run {
                requireView().findViewById<RecyclerView>(R.id.fragment_rankinglist_recyclerview).layoutManager = LinearLayoutManager(activity)
                requireView().findViewById<RecyclerView>(R.id.fragment_rankinglist_recyclerview).apply {

                    for (i in 1 .. 30){
                        list.add(RankingListBean())
                    }
                    this@Fragment_RankingList.adapter.setNewData(list)
                    // The bare adapter here is the RecyclerView's property, hence the qualified
                    // name on the right.
                    adapter = this@Fragment_RankingList.adapter
                }
            }
        }
    }

    override fun initData() {
    }


}
