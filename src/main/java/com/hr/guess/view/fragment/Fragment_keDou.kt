/*
 * Shows a balance, a frozen amount and a list of flow records loaded from the server, and reloads
 * them on pull-down. initView connects the refresh layout to onLazyVisible(true) and attaches the
 * fragment's single adapter to the list. onLazyVisible sends a signed request. Its callbacks then
 * close the refresh indicator and either fill the two text views and the list, or show the failure
 * message. Because the adapter is a field of the fragment, each response replaces its rows rather
 * than building a new list.
 */
package com.hr.guess.view.fragment

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.net.ApiService
import app.net.ResponseObserver
import app.net.RetrofitClient
import app.common.AppUtils
import app.common.SignUtil
import com.hr.guess.R
import com.hr.guess.adapter.KeDouAdapter
import com.hr.guess.view.bean.KeDouBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class Fragment_keDou : BaseFragment() {
    /**
     * Created once with the fragment and kept for its whole life; every successful load replaces
     * its rows through setNewData.
     */
    val adapter: KeDouAdapter = KeDouAdapter()

    override fun createView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater?.inflate(R.layout.fragment_point_record,null)
    }

    override fun initView(view: View) {
        // 下拉刷新时重新请求数据
        view.findViewById<SmartRefreshLayout>(R.id.fragment_bill_refresh)
            .setOnRefreshListener(object : OnRefreshListener {
                // Pull-down reuses the same loading path as the first display, passing true; the
                // indicator is closed in both callbacks below.
                override fun onRefresh(refreshlayout: RefreshLayout) {
                    onLazyVisible(true)
                }
            })


        view.findViewById<RecyclerView>(R.id.fragment_bill_recyclerview).layoutManager=
            LinearLayoutManager(activity)
        view.findViewById<RecyclerView>(R.id.fragment_bill_recyclerview).adapter = adapter
    }

    override fun onLazyVisible(isRefresh: Boolean?) {
        super.onLazyVisible(isRefresh)
        // The sign is computed over the map as it stands, holding only uid, so any parameter meant
        // to be covered by it has to be added before this call.
        val map = HashMap<String, Any>()
        map["uid"] = AppUtils.getStringPrefOrEmpty("TOKEN")
        map["sign"] = SignUtil.signParams(map)
        RetrofitClient.subscribe(
            RetrofitClient.getApiRetrofit().create(
                ApiService::class.java
            ).getuserfryflow(map),
            object : ResponseObserver<KeDouBean>() {
                public override fun onSuccess(message: String, response: KeDouBean?) {
                    // The page may have been left before the answer came: there is nothing to show it on.
                    if (view == null) return
                    // finishRefresh is called only while the pull-down indicator is active, so a
                    // load started without a pull leaves the layout untouched.
                    if (rootView.findViewById<SmartRefreshLayout>(R.id.fragment_bill_refresh).isRefreshing == true) {
                        rootView.findViewById<SmartRefreshLayout>(R.id.fragment_bill_refresh).finishRefresh()
                    }
                    // A null response is not rejected: both amounts are formatted with null, and
                    // setNewData receives null.
                    requireView().findViewById<TextView>(R.id.bill_tv_balance).setText(getString(R.string.stringio,response?.fry))
                    requireView().findViewById<TextView>(R.id.bill_tv_frozenpoints).setText("已冻结${getString(R.string.stringio,response?.frozenfry)}科豆")
                    adapter.setNewData(response?.fryflow)
                }

                public override fun onFail(message: String, code: String) {
                    if (view == null) return
                    if (rootView.findViewById<SmartRefreshLayout>(R.id.fragment_bill_refresh).isRefreshing == true) {
                        rootView.findViewById<SmartRefreshLayout>(R.id.fragment_bill_refresh).finishRefresh()
                    }
                    // On failure the previous balance and list stay on screen; only the server's
                    // message is shown.
                    AppUtils.showMessageToast(activity, message)
                }
            })
    }

    override fun initData() {

    }

    companion object {
        /**
         * Takes no arguments and sets no arguments bundle; all data comes from the request in
         * onLazyVisible.
         */
        fun newInstance(): Fragment_keDou {
            return Fragment_keDou()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
