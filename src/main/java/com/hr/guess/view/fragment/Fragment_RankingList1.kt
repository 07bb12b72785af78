/*
 * Shows RankingListBean.Water rows handed in by the caller, with no request of its own.
 * newInstance stores the list in the arguments under RANKING_LIST, and onLazyVisible, when isLazy
 * is true and rootView is not null, attaches the adapter and then loads that list from the
 * arguments into it.
 */
package com.hr.guess.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hr.guess.R
import com.hr.guess.adapter.RankingListWaterAdapter
import com.hr.guess.view.bean.RankingListBean

class Fragment_RankingList1 :BaseFragment() {

    private val adapter = RankingListWaterAdapter()

    companion object{
        fun newInstance(list:ArrayList<RankingListBean.Water>): Fragment_RankingList1 {
            val fragment = Fragment_RankingList1()
            val bundle = Bundle()
            bundle.putParcelableArrayList("RANKING_LIST", list)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun createView(
            inflater: LayoutInflater?,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Shares its layout with Fragment_RankingList, so both look up
        // fragment_rankinglist_recyclerview.
        return inflater?.inflate(R.layout.fragment_rankinglist,null)
    }

    override fun initView(view: View) {
    }

    override fun onLazyVisible(isLazy: Boolean?) {
        super.onLazyVisible(isLazy)
        if(isLazy == true){
            rootView?.run {
                requireView().findViewById<RecyclerView>(R.id.fragment_rankinglist_recyclerview).layoutManager = LinearLayoutManager(activity)
                requireView().findViewById<RecyclerView>(R.id.fragment_rankinglist_recyclerview).apply {
                    // Inside apply a bare adapter is the RecyclerView's own, so the fragment's
                    // adapter is qualified on the right.
                    adapter = this@Fragment_RankingList1.adapter
                }
                // Null when the arguments or the RANKING_LIST entry are missing; newInstance
                // always puts that entry.
                val list = arguments?.getParcelableArrayList<RankingListBean.Water>("RANKING_LIST")
                adapter.setNewData(list)
            }
        }
    }

    override fun initData() {
    }


}
