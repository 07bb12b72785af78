/*
 * Shows a bill list whose background comes from the tab bean's text, and fills the list with fixed
 * sample rows. initView reads the bean from the arguments, sets the background and attaches the
 * adapter. initData hands the adapter three month headers, each followed by default BillBean rows.
 */
package com.hr.guess.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.hr.guess.R
import com.hr.guess.adapter.BillAdapter
import com.hr.guess.view.bean.BillBean
import com.hr.guess.view.bean.FragmentDatumTab1Bean
import kotlinx.android.synthetic.main.fragment_bill.*

class Fragment_Bill : BaseFragment() {

    companion object

    // Created together with the fragment, so the adapter exists before either initView or initData
    // uses it.
    private val adapter = BillAdapter()

    override fun createView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater?.inflate(R.layout.fragment_bill, null)
    }

    override fun initView(rootView: View) {
        val bean: FragmentDatumTab1Bean? = arguments?.getParcelable<FragmentDatumTab1Bean>("FRAGMENT_DATUM_TAB_BEAN")

        // Only these two texts change the background; any other text or a missing bean leaves the
        // layout's own background.
        bean?.run {
            when (text) {
                "科豆明细" -> fragment_bill_ll_bg.background = activity?.resources?.getDrawable(R.drawable.shape_bg_bill_keshangcheng)
                "豆芽分明细" -> fragment_bill_ll_bg.background = activity?.resources?.getDrawable(R.drawable.shape_bg_bill_jingjiwang)
            }
        }

        fragment_bill_recyclerview.layoutManager = LinearLayoutManager(activity)

        fragment_bill_recyclerview.adapter = adapter
    }

    override fun initData() {
        // Builds 27 rows in order: each header is followed by 6, 8 and then 10 default BillBean()
        // rows.
        val list = ArrayList<BillBean>()
        list.add(BillBean(BillBean.ITEM_BILL_TYPE_HEAD,"2020年4月"))
        for (i in 0 until 6) {
            list.add(BillBean())
        }
        list.add(BillBean(BillBean.ITEM_BILL_TYPE_HEAD,"2020年5月"))
        for (i in 0 until 8) {
            list.add(BillBean())
        }
        list.add(BillBean(BillBean.ITEM_BILL_TYPE_HEAD,"2020年6月"))
        for (i in 0 until 10) {
            list.add(BillBean())
        }
        adapter.setNewData(list)
    }


    override fun onLazyVisible(isVisibleToUser: Boolean?) {
        super.onLazyVisible(isVisibleToUser)
    }
}
