/*
 * Shows the details of one goods order. initData styles the title bar and initView attaches the
 * flow and status adapters to their lists. initListener requests the order for the "ORDER_ID"
 * intent extra and, on success, fills the views and both adapters. initParams fades the title bar
 * background in as the page scrolls. Both adapters are fields created with the activity, so
 * initView and the network callback work on the same instances. The scroll listener reaches
 * titleBar through safe calls.
 */
package com.hr.guess.view.activity

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.common.AppUtils
import app.common.DensityUtil
import app.common.SignUtil
import app.common.StatusDataProvider
import app.common.TitleBar
import app.net.ApiService
import app.net.ResponseObserver
import app.net.RetrofitClient
import com.bumptech.glide.Glide
import com.hr.guess.BaseActivity
import com.hr.guess.R
import com.hr.guess.adapter.OrderDetailFlowAdapter
import com.hr.guess.adapter.OrderDetailStatusAdapter
import com.hr.guess.view.bean.MyOrderDetailBean
import com.hr.guess.view.bean.OrderdetailFlowBean

class MyOrderDetailAc : BaseActivity() {

    /**
     * Set in initData. Later code reaches it through safe calls, which do nothing while it is
     * still null.
     */
    var titleBar: TitleBar? = null

    override fun initData() {
        titleBar = TitleBar(this, true)
        titleBar!!.setTitle("订单详情")
        titleBar!!.titleView.setTextColor(resources.getColor(R.color.white_FFFFFF))
        titleBar!!.rootView.setBackgroundColor(resources.getColor(R.color.title_background))
        titleBar!!.iconView.setImageResource(R.mipmap.icon_back_white)
    }

    override fun initListener() {
        val map = HashMap<String, Any>()
        val orderId = intent.getStringExtra("ORDER_ID")
        map["id"] = orderId
        // The signature is computed while the map holds only "id", so the "sign" entry is not part
        // of the signed input.
        map["sign"] = SignUtil.signParams(map)
        RetrofitClient.subscribe(
            RetrofitClient.apiRetrofit.create(ApiService::class.java).getgoodsorderinfo(map),
            object : ResponseObserver<MyOrderDetailBean>() {
                // A null bean leaves every view unchanged.
                override fun onSuccess(message: String, bean: MyOrderDetailBean?) {
                    bean?.let {
                        Glide.with(this@MyOrderDetailAc)
                            .load(it.orderinfo.goodsimage)
                            .into(findViewById<ImageView>(R.id.myorderdetail_iv_logistics))
                        // The status list is rebuilt entirely from the numeric order state.
                        statusAdapter.setNewData(StatusDataProvider.getShippingStatuses(it.orderinfo.state))
                        // Only the first receipt entry is used, and the code indexes it directly,
                        // so an empty receiptinfo list throws here.
                        findViewById<TextView>(R.id.myorderdetaiL_tv_linkinfo).text =
                            it.receiptinfo[0].realname + " " + it.receiptinfo[0].mobphone
                        findViewById<TextView>(R.id.myorderdetaiL_tv_linkaddress).text =
                            it.receiptinfo[0].areainfo + "-" + it.receiptinfo[0].address
                        findViewById<TextView>(R.id.myorderdetail_tv_taxtaionamount).text =
                            getString(R.string.yuan, it.orderinfo.taxation)
                        findViewById<TextView>(R.id.myorderdetail_tv_nmunexamount).text =
                            getString(R.string.yuan, it.orderinfo.freight)
                        findViewById<TextView>(R.id.myorderdetail_tv_serviceamount).text =
                            getString(R.string.yuan, it.orderinfo.servicecharge)
                        findViewById<TextView>(R.id.myorderdetail_tv_productamount).text =
                            getString(R.string.yuan, it.orderinfo.unitPrice)
                        findViewById<TextView>(R.id.myorderdetail_tv_payamount).text =
                            getString(R.string.yuan, it.orderinfo.payamount)
                        findViewById<TextView>(R.id.myorderdetail_tv_productquantity).text =
                            "数量：" + it.orderinfo.buynum
                        findViewById<TextView>(R.id.myorderdetail_tv_productprice).text =
                            getString(R.string.yuan, it.orderinfo.unitPrice) + "元"
                        findViewById<TextView>(R.id.myorderdetail_tv_productname).text =
                            it.orderinfo.goodsname
                        // The same goodsimage URL is loaded into both the logistics icon and the
                        // product image.
                        Glide.with(this@MyOrderDetailAc)
                            .load(it.orderinfo.goodsimage)
                            .into(findViewById<ImageView>(R.id.myorderdetail_iv_productimg))
                        // In each row, the first argument is an HTML label with a grey caption,
                        // and the second is the raw value that the copy button in initView puts on
                        // the clipboard. The third argument is true only for the order-number and
                        // shipping-code rows.
                        val beanList = ArrayList<OrderdetailFlowBean>()
                        beanList.add(OrderdetailFlowBean("<font color=#888888>订单编号</font>&nbsp;&nbsp;" + it.orderinfo.ordersn, it.orderinfo.ordersn, true))
                        beanList.add(OrderdetailFlowBean("<font color=#888888>下单时间</font>&nbsp;&nbsp;" + it.orderinfo.addtime, it.orderinfo.addtime))
                        // The state picks the remark text and whether a shipping-code row is
                        // added. For example, state 40 gives three rows and the remark
                        // "配送中…物流单号…", and state 20 gives two rows. States outside 20, 30, 40 and
                        // 50 give an empty remark.
                        findViewById<TextView>(R.id.myorderdetail_tv_logistics_remark).text = when (it.orderinfo.state) {
                            20 -> {
                                it.orderinfo.stateStr + ",请耐心等待"
                            }
                            30 -> {
                                "等待商家发货"
                            }
                            40 -> {
                                beanList.add(OrderdetailFlowBean("<font color=#888888>快递单号</font>&nbsp;&nbsp;" + it.orderinfo.shippingcode, it.orderinfo.shippingcode ?: "", true))
                                "配送中" + it.orderinfo.shippingecode + " 物流单号" + it.orderinfo.shippingcode
                            }
                            50 -> {
                                beanList.add(OrderdetailFlowBean("<font color=#888888>快递单号</font>&nbsp;&nbsp;" + it.orderinfo.shippingcode, it.orderinfo.shippingcode ?: "", true))
                                "配送成功"
                            }
                            else -> {
                                ""
                            }
                        }
                        // This runs after the when block so that the shipping-code row, when
                        // added, is included.
                        flowAdapter.setNewData(beanList)
                        findViewById<TextView>(R.id.myorderdetail_tv_logistics_status).text = it.orderinfo.stateStr
                    }
                }

                override fun onFail(message: String, code: String) {
                    AppUtils.showMessageToast(applicationContext, message)
                }

            })
    }

    override fun initView() {
        findViewById<RecyclerView>(R.id.myorderdetail_recyclerview).adapter = flowAdapter.apply {
            setOnItemChildClickListener { adapter, view, position ->
                if (view?.id == R.id.tvCopy) {
                    // The remark copied is the raw value, not the HTML label shown in the row.
                    val bean = this@MyOrderDetailAc.flowAdapter.getItem(position)
                    AppUtils.copyToClipboard(this@MyOrderDetailAc, bean.remark)
                }
            }
        }
        // statusAdapter is filled later, by the network callback.
        findViewById<RecyclerView>(R.id.myorderdetail_recyclerview_status).adapter = statusAdapter
    }

    override fun initParams() {
        findViewById<NestedScrollView>(R.id.myorderdetail_scrollview).setOnScrollChangeListener(object :
            NestedScrollView.OnScrollChangeListener {
            private var lastScrollY: Int = 0
            // 35dp converted to pixels. It is the scroll distance over which the title bar fades
            // in.
            private val threshold = DensityUtil.dp2px(this@MyOrderDetailAc, 35f)
            // White with its alpha byte cleared, so an alpha value can be ORed into the top 8
            // bits.
            private val startColor = ContextCompat.getColor(
                    this@MyOrderDetailAc,
                    R.color.white_FFFFFF
            ) and 0x00FFFFFF

            override fun onScrollChange(
                view: NestedScrollView?,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                var currentY = scrollY

                // The branch depends on the previous recorded position, not the current one. The
                // bar keeps the white style while it is still fading in.
                if (lastScrollY < threshold) {
                    titleBar?.apply {
                        titleView.setTextColor(resources.getColor(R.color.white_FFFFFF))
                        iconView.setImageResource(R.mipmap.icon_back_white)
                    }
                    // 滑动渐变比例
                    currentY = Math.min(threshold, scrollY)
                    currentY = Math.min(currentY, threshold)
                    scrollOffset = currentY
                    titleBar?.apply {
                        // Alpha rises linearly up to 200 of 255. For example, with a threshold of
                        // 105px and scrollY 52, the alpha is 52*200/105 = 99 (0x63). Once the
                        // offset reaches the threshold, the color is 0xC8FFFFFF.
                        var color = startColor or ((scrollOffset * 200 / threshold) shl 24)
                        rootView?.setBackgroundColor(color)
                    }
                } else {
                    titleBar?.apply {
                        // Past the threshold the background is almost white, so the title and back
                        // icon switch to dark variants.
                        titleView.setTextColor(resources.getColor(R.color.lottery_text_color))
                        iconView.setImageResource(R.mipmap.icon_back_black)
                    }
                }
                // In the else branch currentY is the raw scrollY, so lastScrollY only drops back
                // under the threshold once the view scrolls back up.
                lastScrollY = currentY
            }

        })
        // Starts transparent to match scroll offset zero, which replaces the title_background
        // color applied in initData.
        titleBar?.apply {
            rootView?.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    /**
     * The last clamped scroll offset. It is written only by the scroll listener and stays between
     * 0 and the threshold.
     */
    private var scrollOffset = 0

    val flowAdapter = OrderDetailFlowAdapter()

    val statusAdapter = OrderDetailStatusAdapter()

    /**
     * Each findViewById call in this class looks up an ID from this layout.
     */
    override fun getLayoutId(): Int = R.layout.ac_myorderdetail


}
