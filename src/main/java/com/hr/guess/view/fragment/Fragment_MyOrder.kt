/*
 * Lists the orders in one state for the stored TOKEN user, the state being the type of the
 * FragmentDatumTab1Bean given to newInstance. onCreate reads that state, onLazyVisible attaches
 * the adapter with a click handler and loads once, and a pull on the SmartRefreshLayout set up in
 * initView loads again. Each load fetches the whole list in one signed request and replaces the
 * adapter's data, and stopRefreshing ends the pull spinner on success and on failure alike.
 */
package com.hr.guess.view.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.AppUtils
import app.common.SignUtil
import app.net.ApiService
import app.net.ResponseObserver
import app.net.RetrofitClient
import com.hr.guess.R
import com.hr.guess.adapter.MyOrderAdapter
import com.hr.guess.view.activity.GoldOrderDetailAc
import com.hr.guess.view.activity.MyOrderDetailAc
import com.hr.guess.view.bean.FragmentDatumTab1Bean
import com.hr.guess.view.bean.MyOrderListBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class Fragment_MyOrder:BaseFragment() {

    val adapter = MyOrderAdapter()

    /**
     * Sent as the state field; stays 0 when no bean or argument was given.
     */
    private var orderState = 0

    companion object{
        fun newInstance(param1:FragmentDatumTab1Bean): Fragment_MyOrder {
            val fragment = Fragment_MyOrder()
            val bundle = Bundle()
            bundle.putParcelable("FRAGMENT_DATUM_TAB_BEAN", param1)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
         orderState = arguments?.getParcelable<FragmentDatumTab1Bean>("FRAGMENT_DATUM_TAB_BEAN")?.type ?: 0
    }

    override fun createView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater?.inflate(R.layout.fragment_myorder,null)
    }

    override fun initView(view: View) {

        view.findViewById<SmartRefreshLayout>(R.id.fragment_myorder_refresh).setOnRefreshLoadMoreListener(object:OnRefreshLoadMoreListener{
            override fun onRefresh(refreshlayout: RefreshLayout?) {
                loadOrders()
            }
            override fun onLoadMore(refreshlayout: RefreshLayout?) {
            }
        })
    }

    override fun onLazyVisible(isLazy: Boolean?) {
        super.onLazyVisible(isLazy)
        if(isLazy == true){
            requireView().findViewById<RecyclerView>(R.id.fragment_myorder_recyclerview).layoutManager = LinearLayoutManager(activity)
            requireView().findViewById<RecyclerView>(R.id.fragment_myorder_recyclerview).apply {
                // Inside this apply block a bare adapter would mean the RecyclerView's own, so the
                // fragment's adapter is named through this@Fragment_MyOrder.
                this@Fragment_MyOrder.adapter.setOnItemClickListener { baseQuickAdapter, view, position ->
                    if (this@Fragment_MyOrder.adapter.getItem(position).type == 0) {
                        startActivity(Intent(activity, MyOrderDetailAc::class.java).apply {
                            putExtra("ORDER_ID", this@Fragment_MyOrder.adapter.getItem(position).id.toString())
                        })
                    } else {
                        startActivity(Intent(activity, GoldOrderDetailAc::class.java).apply {
                            putExtra("id", this@Fragment_MyOrder.adapter.getItem(position).id.toString())
                        })
                    }


                }
                // Here the bare name is the RecyclerView's adapter property, given the fragment's
                // adapter.
                adapter = this@Fragment_MyOrder.adapter
            }

            loadOrders()
        }
    }

    override fun initData() {
    }

    private fun loadOrders(){
        val map: HashMap<String, Any> = HashMap()
        map["uid"] = AppUtils.getStringPrefOrEmpty("TOKEN")
        map["state"] = orderState.toString()
        // signParams is given the map as filled so far, so uid and state must already be in it.
        map["sign"] = SignUtil.signParams(map)
        val observer = object:ResponseObserver<List<MyOrderListBean>>(){
            override fun onSuccess(message: String, info: List<MyOrderListBean>) {
                stopRefreshing()
                // setNewData swaps in the fetched list whole, so a refresh keeps no old rows.
                adapter.setNewData(info)
            }
            override fun onFail(message: String, code: String) {
                stopRefreshing()
                AppUtils.showMessageToast(activity,message)
            }
        }
        RetrofitClient.subscribe(RetrofitClient.getApiRetrofit().create(ApiService::class.java).getorderlist(map),observer)
    }

    private fun stopRefreshing(){
        // The first load from onLazyVisible starts no pull, so finishRefresh is called only while
        // a pull is in progress.
        if(rootView.findViewById<SmartRefreshLayout>(R.id.fragment_myorder_refresh).isRefreshing){
            rootView.findViewById<SmartRefreshLayout>(R.id.fragment_myorder_refresh).finishRefresh()
        }
    }


}
