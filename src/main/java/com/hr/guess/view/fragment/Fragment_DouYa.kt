/*
 * Loads and shows the user's points balance, frozen points and points-flow history. initView sets
 * up pull-to-refresh, the background drawables and a RecyclerView bound to the shared adapter.
 * onLazyVisible sends a signed request with the stored token and, on success, fills the balance
 * texts and hands the flow list to the adapter. Both the lazy first load and pull-to-refresh go
 * through onLazyVisible, and both callbacks stop a running refresh before touching other views.
 */
package com.hr.guess.view.fragment

import app.net.ApiService
import app.net.ResponseObserver
import app.net.RetrofitClient
import app.common.SignUtil
import app.common.AppUtils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hr.guess.R
import com.hr.guess.adapter.DouYAAdapter
import com.hr.guess.view.bean.DouYaBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class Fragment_DouYa : BaseFragment() {

    /**
     * One adapter lives for the whole fragment; each load replaces its data through setNewData
     * rather than appending.
     */
    val adapter = DouYAAdapter()
    companion object {
        fun newInstance(): Fragment_DouYa {
            return Fragment_DouYa()
        }
    }

    override fun createView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // layout resource
        return inflater?.inflate(2131492978, null)
    }

    override fun initView(v: View) {
        // Pulling down reruns the same load as the lazy first show, passing true as its flag.
        v.findViewById<SmartRefreshLayout>(R.id.fragment_bill_refresh).setOnRefreshListener {
            onLazyVisible(true)
        }
        // background drawables
        v.findViewById<LinearLayout>(R.id.fragment_bill_ll_bg).background =
            activity?.resources?.getDrawable(2131230846)
        // This assignment replaces the drawable set just above, so only this one is shown on the
        // layout.
        v.findViewById<LinearLayout>(R.id.fragment_bill_ll_bg).background =
            activity?.resources?.getDrawable(2131230851)
        v.findViewById<TextView>(R.id.bill_tv_frozenpoints).background =
            activity?.resources?.getDrawable(2131230899)
        v.findViewById<TextView>(R.id.bill_tv_name).text = "剩余豆芽分"

        v.findViewById<RecyclerView>(R.id.fragment_bill_recyclerview).layoutManager =
            LinearLayoutManager(activity)
        v.findViewById<RecyclerView>(R.id.fragment_bill_recyclerview).adapter = adapter

    }

    override fun initData() {
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onLazyVisible(isFrist: Boolean?) {
        super.onLazyVisible(isFrist)
        val params = HashMap<String, Any>()
        // The uid goes into the map before signing, so the signature covers it; the sign entry
        // itself is added afterwards.
        params["uid"] = AppUtils.getStringPrefOrEmpty("TOKEN")
        params["sign"] = SignUtil.signParams(params)
        val api = RetrofitClient.getApiRetrofit().create(ApiService::class.java)
        val observable = api.getuserpointsflow(params)
        RetrofitClient.subscribe(observable, object : ResponseObserver<DouYaBean>() {
            override fun onSuccess(msg: String, bean: DouYaBean?) {
                // The page may have been left before the answer came: there is nothing to show it on.
                if (view == null) return
                // finishRefresh is only called while the header is refreshing, so the first lazy
                // load, which started no refresh, leaves the header alone.
                if (rootView.findViewById<SmartRefreshLayout>(R.id.fragment_bill_refresh).isRefreshing) rootView.findViewById<SmartRefreshLayout>(
                    R.id.fragment_bill_refresh
                ).finishRefresh()
                // formatted points string resource
                requireView().findViewById<TextView>(R.id.bill_tv_balance)
                    .setText(getString(2131624017, bean?.points))
                // The text is the prefix, then the frozen points formatted with the same resource
                // as the balance, then the unit.
                requireView().findViewById<TextView>(R.id.bill_tv_frozenpoints)
                    .setText("已冻结" + getString(2131624017, bean?.frozenpoints)+"豆芽分")
                adapter.setNewData(bean?.pointsflow)

            }
            override fun onFail(msg: String, code: String) {
                if (view == null) return
                if (rootView.findViewById<SmartRefreshLayout>(R.id.fragment_bill_refresh).isRefreshing) rootView.findViewById<SmartRefreshLayout>(
                    R.id.fragment_bill_refresh
                ).finishRefresh()
                // On failure the previous balance and list stay on screen; only a toast with the
                // server message is shown.
                AppUtils.showMessageToast(activity, msg)
            }
        })
    }
}
