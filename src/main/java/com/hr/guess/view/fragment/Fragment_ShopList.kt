/*
 * Loads a goods category's product list through getGoodsList and shows it, reloading when filters
 * change. onCreate takes the category from the arguments into goodsCategory, which loadGoodsList,
 * onLazyVisible and the event handler all read or modify. initView registers for StatusMessage
 * events and ties pull-to-refresh to loadGoodsList. initData attaches the adapter and loads at
 * once only for category id -1, while onLazyVisible attaches it and sends its own larger request
 * each time the fragment turns visible. A non-null response replaces the whole adapter list.
 */
package com.hr.guess.view.fragment

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.AppUtils
import app.common.SignUtil
import app.model.StatusMessage
import app.net.ApiService
import app.net.ResponseObserver
import app.net.RetrofitClient
import app.util.startProductDetailAc
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hr.guess.R
import com.hr.guess.adapter.ShoppingListAdapter
import com.hr.guess.view.bean.ShoppingIndexBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 商品分类列表
 */
class Fragment_ShopList : BaseFragment() {

    companion object {
        fun newInstance(param1: ShoppingIndexBean.GoodsCategory): Fragment_ShopList {
            return Fragment_ShopList().apply {
                arguments = Bundle().apply {
                    putParcelable("FRAGMENT_DATUM_TAB_BEAN", param1)
                }
            }
        }
    }

    /**
     * Set in onCreate and changed in place by onMainThreadEvent, so later requests carry whatever
     * filters the last events set.
     */
    var goodsCategory: ShoppingIndexBean.GoodsCategory? = null
    val adapter = ShoppingListAdapter()
    /**
     * Nothing in this class changes it, so every request here asks for page 1.
     */
    var pageNum = 1
    override fun createView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater?.inflate(R.layout.fragment_shopinglist, null)
    }

    override fun initView(view: View) {
        // This is paired with EventBus.getDefault().unregister(this) in onDestroy; change both together.
        // A view made again for the same fragment (as in a pager) finds it registered already.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        view.findViewById<SmartRefreshLayout>(R.id.fragment_shopinglist_refresh).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadGoodsList()
            }

            // Loading more does nothing here; only pull-to-refresh sends a request.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
            }
        })
    }

    override fun initData() {
        // Only the category with id -1 loads here. Every other category gets its adapter and data
        // in onLazyVisible.
        if (goodsCategory?.id.toString() != "-1") {
            return
        }

        rootView?.let {
            it.findViewById<RecyclerView>(R.id.fragment_shopinglist_recyclerview).apply {
                // set click event
                this@Fragment_ShopList.adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                        // Here it is the root view from the enclosing let, so its context opens
                        // the detail screen for the clicked item's id.
                        it.context.startProductDetailAc(this@Fragment_ShopList.adapter.getItem(position).id.toString())
                    }

                })
                adapter = this@Fragment_ShopList.adapter
            }
        }
        loadGoodsList()
    }

    fun loadGoodsList() {
        val params = HashMap<String, Any>()
        // Category -1 is sent to the server as gcid "1"; any other id is sent as its string form.
        if (goodsCategory?.id.toString() == "-1") {
            params["gcid"] = "1"
        } else {
            params["gcid"] = goodsCategory?.id.toString()
        }
        // An empty or missing bound is left out of the request rather than sent blank. The same
        // applies to maxIntegral below.
        if (goodsCategory?.minIntegral?.isNotEmpty() == true) {
            params["minIntegral"] = goodsCategory?.minIntegral ?: ""
        }
        if (goodsCategory?.maxIntegral?.isNotEmpty() == true) {
            params["maxIntegral"] = goodsCategory?.maxIntegral ?: ""
        }
        // Without a category order, price ascending by integral is requested. The page size falls
        // back to 20.
        params["orderby"] = goodsCategory?.orderby ?: "inteAsc"
        params["pageNum"] = pageNum
        params["pageSize"] = goodsCategory?.pageSize ?: 20
        // signParams is handed the map only after every other key is in place. A key added after
        // this line would not be seen by that call.
        params["sign"] = SignUtil.signParams(params)

        RetrofitClient.subscribe(RetrofitClient.getApiRetrofit().create(ApiService::class.java).getGoodsList(params), object : ResponseObserver<ShoppingIndexBean>() {
            override fun onSuccess(message: String, model: ShoppingIndexBean?) {

                // The refresh spinner is stopped only when one is running, so loads started by
                // initData or an event leave the layout alone. onFail does the same.
                rootView!!.findViewById<SmartRefreshLayout>(R.id.fragment_shopinglist_refresh).apply {
                    if (isRefreshing) {
                        this@Fragment_ShopList.rootView!!.findViewById<SmartRefreshLayout>(R.id.fragment_shopinglist_refresh).finishRefresh()
                    }
                }
                // A null model leaves the current list as it is. Otherwise setNewData replaces the
                // list rather than appending to it.
                model?.let {
                    adapter.setNewData(it.goodsList)
                }
            }

            override fun onFail(message: String, code: String) {
                rootView!!.findViewById<SmartRefreshLayout>(R.id.fragment_shopinglist_refresh).apply {
                    if (isRefreshing) {
                        this@Fragment_ShopList.rootView!!.findViewById<SmartRefreshLayout>(R.id.fragment_shopinglist_refresh).finishRefresh()
                    }
                }
                AppUtils.showMessageToast(activity, message)
            }
        })
    }

    /**
     * onCreate runs before the view is created, so goodsCategory is set before initView and
     * initData read it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            goodsCategory = it.getParcelable<ShoppingIndexBean.GoodsCategory>("FRAGMENT_DATUM_TAB_BEAN")
        }

    }

    override fun onLazyVisible(visible: Boolean?) {
        super.onLazyVisible(visible)
        // Runs on every visible event. The click listener and adapter are set again, and a fresh
        // request is sent each time.
        if (visible == true) {
            rootView?.let {
                it.findViewById<RecyclerView>(R.id.fragment_shopinglist_recyclerview).apply {
                    // set click event
                    this@Fragment_ShopList.adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                        override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                            it.context.startProductDetailAc(this@Fragment_ShopList.adapter.getItem(position).id.toString())
                        }

                    })
                    adapter = this@Fragment_ShopList.adapter
                }
            }
            val params = HashMap<String, Any>()
            // As in loadGoodsList, category -1 is requested as gcid "1". Unlike it, this asks for
            // 10000 items regardless of the category's pageSize.
            params["gcid"] = if (goodsCategory?.id.toString() == "-1") "1" else goodsCategory?.id.toString()
            if (goodsCategory?.minIntegral?.isNotEmpty() == true) {
                params["minIntegral"] = goodsCategory?.minIntegral ?: ""
            }
            if (goodsCategory?.maxIntegral?.isNotEmpty() == true) {
                params["maxIntegral"] = goodsCategory?.maxIntegral ?: ""
            }
            params["orderby"] = goodsCategory?.orderby ?: "inteAsc"
            params["pageNum"] = pageNum
            params["pageSize"] = 10000
            params["sign"] = SignUtil.signParams(params)

            RetrofitClient.subscribe(RetrofitClient.getApiRetrofit().create(ApiService::class.java).getGoodsList(params), object : ResponseObserver<ShoppingIndexBean>() {
                // Unlike loadGoodsList, neither result here touches the refresh layout.
                override fun onSuccess(message: String, model: ShoppingIndexBean?) {
                    model?.let {
                        adapter.setNewData(it.goodsList)
                    }
                }

                override fun onFail(message: String, code: String) {
                    AppUtils.showMessageToast(activity, message)
                }
            })
        }
    }

    /**
     * Delivered on the main thread to every registered instance, so each open category list
     * applies the change to its own category and reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainThreadEvent(event: StatusMessage) {
        when (event.code) {
            2 -> {
                // Code 2 sets the category id. toInt throws if the message is not a whole number.
                goodsCategory?.id = event.message.toInt()
            }
            1 -> {
                goodsCategory?.orderby = event.message
            }
            3 -> {
                // Code 3 expects "min,max"; for example, "100,500" gives minIntegral "100" and
                // maxIntegral "500". A message without a comma makes index 1 throw.
                goodsCategory?.minIntegral = event.message.split(",")[0]
                goodsCategory?.maxIntegral = event.message.split(",")[1]
            }
        }
        // Any other code still triggers a reload with the filters unchanged.
        loadGoodsList()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
