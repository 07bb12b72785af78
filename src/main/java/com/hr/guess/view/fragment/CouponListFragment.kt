/*
 * Shows one tab of coupons, and the tab is chosen by the "type" argument. initView builds the
 * adapter and the pull-to-refresh list, then calls loadCoupons. loadCoupons fetches the coupons
 * with signed parameters, picks the JSON array that matches the type, and refills the list it
 * shares with the adapter. Tapping a coupon calls claimCoupon, which posts the claim. On success
 * it switches the host activity to its used tab and reloads this tab. initView must run before
 * either request, because both touch lateinit fields and the list view.
 */
package com.hr.guess.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.net.ApiService
import app.net.ResponseObserver
import app.net.RetrofitClient
import app.common.AppUtils
import app.common.SignUtil
import com.github.jdsjlzx.interfaces.OnRefreshListener
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.google.gson.JsonObject
import com.hr.guess.App
import com.hr.guess.R
import com.hr.guess.adapter.CouponListAdapter
import com.hr.guess.view.activity.CouponActivity
import com.hr.guess.view.bean.CouponBean
import com.ta.utdid2.device.UTDevice
import kotlinx.android.synthetic.main.fragment_coupon_list.*

class CouponListFragment : BaseFragment() {

    companion object {
        /**
         * Stores the tab type under "type" in the arguments, which initView reads back; Android
         * keeps arguments when it re-creates the fragment.
         */
        fun newInstance(type: Int): CouponListFragment {
            val f = CouponListFragment()
            val b = Bundle()
            b.putInt("type", type)
            f.arguments = b
            return f
        }
    }

    private lateinit var adapter: CouponListAdapter
    private lateinit var mLRecyclerViewAdapter: LRecyclerViewAdapter
    // Passed to the adapter at creation and again through setItems after each load; loadCoupons
    // clears and refills this same list in place.
    private lateinit var dataList: MutableList<CouponBean>
    private var couponType = -1

    override fun createView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.fragment_coupon_list, null)
    }

    override fun initView(rootView: View?) {
        // A missing argument gives -1, which falls through to the "sureData" list.
        couponType = arguments?.getInt("type", -1) ?: -1
        dataList = mutableListOf()
        // The click callback hands the tapped coupon's id to claimCoupon.
        adapter = CouponListAdapter(dataList, couponType.toString(), { _, bean ->
            claimCoupon(bean.id)
        })
        rv.layoutManager = LinearLayoutManager(activity)
        mLRecyclerViewAdapter = LRecyclerViewAdapter(adapter)
        rv.adapter = mLRecyclerViewAdapter
        rv.setRefreshProgressStyle(23)
        rv.setLoadingMoreProgressStyle(23)
        rv.setHeaderViewColor(android.R.color.darker_gray, android.R.color.darker_gray, R.color.centerLineColor)
        // Each pull reloads the whole list, and the new items replace the old ones; there is no
        // paging.
        rv.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh() {
                loadCoupons()
            }
        })
        // The first load runs only here, after the adapters and the view are set up.
        loadCoupons()
    }

    override fun initData() {}

    fun loadCoupons() {
        val map = HashMap<String, Any>()
        map["uid"] = AppUtils.getStringPrefOrEmpty("TOKEN")
        map["uuid"] = UTDevice.getUtdid(App.getAppContext())
        // signParams runs before the "sign" key is added, so the signature covers only uid and
        // uuid.
        map["sign"] = SignUtil.signParams(map)
        RetrofitClient.subscribe(RetrofitClient.getRetrofit().create(ApiService::class.java).couponList(map),
            object : ResponseObserver<JsonObject>() {
                override fun onSuccess(message: String?, data: JsonObject?) {
                    // The page may have been left before the answer came: there is no list to fill.
                    if (view == null) return
                    if (data != null) {
                        // For example, type 0 reads "usedData" and type 1 reads "overdueData"; -1
                        // and any other value read "sureData".
                        val key = when (couponType) {
                            0 -> "usedData"
                            1 -> "overdueData"
                            -1 -> "sureData"
                            else -> "sureData"
                        }
                        // If data lacks this key, an empty list comes back and the tab is emptied.
                        val list = parseCouponList(data, key)
                        dataList.clear()
                        dataList.addAll(list)
                        adapter.setItems(dataList)
                        mLRecyclerViewAdapter.notifyDataSetChanged()
                    }
                    // This runs even when data is null, so the refresh indicator always stops.
                    rv.refreshComplete(dataList.size)
                }

                override fun onFail(message: String?, code: String?) {
                    showToast(message ?: "未知错误")
                    // Ends the pull-to-refresh as well, so the list can be pulled again.
                    if (view != null) rv.refreshComplete(dataList.size)
                }
            }
        )
    }

    private fun claimCoupon(couponId: String) {
        // Both callbacks below call dismissProgressDialog.
        showLoading()
        val map = HashMap<String, Any>()
        map["uid"] = AppUtils.getStringPrefOrEmpty("TOKEN")
        map["uuid"] = UTDevice.getUtdid(App.getAppContext())
        map["vid"] = couponId
        // Here the signature is computed after vid is set, so it covers uid, uuid and vid.
        map["sign"] = SignUtil.signParams(map)

        RetrofitClient.subscribe(RetrofitClient.getRetrofit().create(ApiService::class.java).postCoupon(map),
            object : ResponseObserver<Any>() {
                override fun onSuccess(message: String?, data: Any?) {
                    dismissProgressDialog()
                    // If the fragment is detached, nothing happens. The cast throws if the host is
                    // not a CouponActivity. The tab switch comes before this tab reloads.
                    activity?.let {
                        (it as CouponActivity).selectUsedTab()
                        loadCoupons()
                    }
                }

                override fun onFail(message: String?, code: String?) {
                    dismissProgressDialog()
                    showToast(message ?: "领取失败")
                }
            }
        )
    }

    // Each element must carry all eight fields, because a missing one gives null and .asString
    // then throws.
    private fun parseCouponList(json: JsonObject, key: String): List<CouponBean> {
        val list = mutableListOf<CouponBean>()
        val arr = json.getAsJsonArray(key)
        arr?.forEach { el ->
            val bean = CouponBean()
            bean.id = el.asJsonObject["id"].asString
            bean.type = el.asJsonObject["type"].asString
            bean.amount = el.asJsonObject["amount"].asString
            bean.startDate = el.asJsonObject["startdate"].asString
            bean.endDate = el.asJsonObject["enddate"].asString
            bean.status = el.asJsonObject["status"].asString
            bean.title = el.asJsonObject["title"].asString
            bean.remarks = el.asJsonObject["remarks"].asString
            list.add(bean)
        }
        return list
    }
}
