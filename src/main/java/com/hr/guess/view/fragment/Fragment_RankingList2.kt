/*
 * Shows a list of fortune ranking entries handed in when the fragment is made. newInstance keeps
 * the list in the arguments bundle under "RANKING_LIST", and onLazyVisible reads it back from
 * there. Each time the base class reports the fragment visible while a root view exists,
 * onLazyVisible attaches a vertical LinearLayoutManager and the shared adapter, then gives the
 * adapter the stored list.
 */
package com.hr.guess.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hr.guess.R
import com.hr.guess.adapter.RankingListFortune1Adapter
import com.hr.guess.view.bean.RankingListBean

class Fragment_RankingList2 : BaseFragment() {

    companion object {
        /**
         * Putting the list in the arguments rather than a field means the framework restores it
         * when it recreates the fragment.
         */
        fun newInstance(list: ArrayList<RankingListBean.Fortune>): Fragment_RankingList2 {
            return Fragment_RankingList2().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList("RANKING_LIST", list)
                }
            }
        }
    }

    override fun createView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.fragment_rankinglist, null)
    }

    /**
     * Created once per fragment instance and reattached on every visible event, so rows are not
     * rebuilt from a new adapter object.
     */
    val adapter = RankingListFortune1Adapter()

    override fun initView(view: View) {
    }

    override fun initData() {

    }

    override fun onLazyVisible(visible: Boolean?) {
        super.onLazyVisible(visible)
        // The flag is nullable, so only an explicit true passes. The rootView check keeps
        // requireView from being reached before the view is made.
        if (visible == true && rootView != null) {
            requireView().findViewById<RecyclerView>(R.id.fragment_rankinglist_recyclerview).layoutManager = LinearLayoutManager(activity)
            requireView().findViewById<RecyclerView>(R.id.fragment_rankinglist_recyclerview).adapter = adapter
            // The list is read again from the arguments on each call, so every visible event
            // resets the rows to the same data.
            adapter.setNewData(arguments?.getParcelableArrayList<RankingListBean.Fortune>("RANKING_LIST"))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
