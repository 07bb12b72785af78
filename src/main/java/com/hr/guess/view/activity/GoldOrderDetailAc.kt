/*
 * Shows a gold order's detail page. The order named by the "id" intent extra is fetched with a
 * signed goldOrderDetail request, and the response fills a status list, a product header and three
 * label/value lists: payee, amounts and order facts. initView attaches the four adapters to their
 * RecyclerViews and lets the order-number row copy its number to the clipboard. initParams clears
 * the title bar background and ties its opacity, text colour and back icon to the scroll offset,
 * using the titleBar built in initData.
 */
package com.hr.guess.view.activity

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.net.ApiService
import app.net.ResponseObserver
import app.net.RetrofitClient
import app.common.DensityUtil
import app.common.SignUtil
import app.common.StatusDataProvider
import app.common.TitleBar
import app.common.PrivacyUtils
import app.common.AppUtils as Utils
import com.bumptech.glide.Glide
import com.hr.guess.BaseActivity
import com.hr.guess.R
import com.hr.guess.adapter.ForRecordDetailAdapter
import com.hr.guess.adapter.OrderDetailFlowAdapter
import com.hr.guess.adapter.OrderDetailStatusAdapter
import com.hr.guess.view.bean.ForRecordDetailBean
import com.hr.guess.view.bean.ForRecordTemplateBean
import com.hr.guess.view.bean.OrderdetailFlowBean
import com.ta.utdid2.device.UTDevice
import java.util.HashMap
import kotlin.math.min

/**
 * Description: 订单详情页面
 *
 * @Package com.hr.guess.view.activity
 */
class GoldOrderDetailAc : BaseActivity() {
    /**
     * Nullable because it is only built in initData; every use goes through ?. so nothing happens
     * while it is null.
     */
    var titleBar: TitleBar? = null
    /**
     * Offset that drives the bar's alpha, kept below the fade threshold; the listener's own
     * scrollY shadows this name, so writes to it are qualified.
     */
    private var scrollY = 0
    val flowAdapter: OrderDetailFlowAdapter = OrderDetailFlowAdapter()
    val linkInfoAdapter: ForRecordDetailAdapter = ForRecordDetailAdapter()
    val productAdapter: ForRecordDetailAdapter = ForRecordDetailAdapter()
    val statusAdapter: OrderDetailStatusAdapter = OrderDetailStatusAdapter()
    override fun getLayoutId(): Int {
        return R.layout.activity_goldorderdetail
    }

    override fun initData() {
        titleBar = TitleBar(this, true)
        titleBar?.apply {
            setTitle("订单详情")
            titleView.setTextColor(resources.getColor(R.color.white))
            rootView.setBackgroundColor(resources.getColor(R.color.primaryColor))
            iconView.setImageResource(R.drawable.ic_icon_title_back_white)
        }
    }

    override fun initListener() {
        val map = HashMap<String, Any>()
        map["id"] = intent?.getStringExtra("id") ?: ""
        map["uuid"] = UTDevice.getUtdid(context)
        // Signed over id and uuid before the sign entry itself is added.
        map["sign"] = SignUtil.signParams(map)
        RetrofitClient.subscribe(RetrofitClient.getApiRetrofit().create(ApiService::class.java).goldOrderDetail(map), object : ResponseObserver<ForRecordDetailBean?>() {
            override fun onSuccess(message: String, bean: ForRecordDetailBean?) {
                if (bean != null) {
                    // The status list is rebuilt from the state code alone.
                    statusAdapter.setNewData(StatusDataProvider.getRedeemStatuses(bean.state))
                    findViewById<TextView>(R.id.goldorderdetail_product_number).text = "数量:${bean.buycount}"
                    // Type 1 shows the bar image, name and per-bar price; any other type gets the
                    // sand image, name and per-grain price.
                    if (bean.type == 1) {
                        Glide.with(this@GoldOrderDetailAc).load(R.drawable.ic_goldttriangle).into(findViewById<ImageView>(R.id.goldorderdetail_iv_product))
                        findViewById<TextView>(R.id.goldorderdetail_product_name).text = "金条"
                        findViewById<TextView>(R.id.goldorderdetail_product_name_remak).text = "兑换价(1根=10克）"
                        findViewById<TextView>(R.id.goldorderdetail_product_price).text = "${getString(R.string.rmb, bean.amount)}元/根"
                    } else {
                        Glide.with(this@GoldOrderDetailAc).load(R.drawable.ic_goldpart8).into(findViewById<ImageView>(R.id.goldorderdetail_iv_product))
                        findViewById<TextView>(R.id.goldorderdetail_product_name).text = "金砂"
                        findViewById<TextView>(R.id.goldorderdetail_product_name_remak).text = "兑换价(1颗=0.2克）"
                        findViewById<TextView>(R.id.goldorderdetail_product_price).text = "${getString(R.string.rmb, bean.amount)}元/颗"
                    }
                    // Payee rows; the card number is passed through PrivacyUtils.maskBankCard
                    // before display.
                    val linkinfoTemplates =
                        arrayListOf(ForRecordTemplateBean("收款人", bean.realname), ForRecordTemplateBean("收款银行", bean.bankname), ForRecordTemplateBean("收款卡号", PrivacyUtils.maskBankCard(bean.bankcard)))
                    linkInfoAdapter.setNewData(linkinfoTemplates)
                    // Seven amount rows, each formatted through the rmb string resource with the
                    // bean's value as argument.
                    val productTemplates = arrayListOf(
                        ForRecordTemplateBean("商品金额", getString(R.string.rmb, bean.amount)),
                        ForRecordTemplateBean("税费", getString(R.string.rmb, bean.taxation)),
                        ForRecordTemplateBean("服务费", getString(R.string.rmb, bean.servicecharge)),
                        ForRecordTemplateBean("优惠金额", getString(R.string.rmb, bean.preferentialamount)),
                        ForRecordTemplateBean("支付金额", getString(R.string.rmb, bean.payamount)),
                        ForRecordTemplateBean("回购折损", getString(R.string.rmb, bean.damage)),
                        ForRecordTemplateBean("预计到帐", getString(R.string.rmb, bean.amountcollected)),
                    )
                    productAdapter.setNewData(productTemplates)
                    // The labels are greyed with HTML font markup. Only the order-number row is
                    // built with a remark, set to the raw number, and a true flag, and the copy
                    // handler reads that remark.
                    val orderdetailFlowBeans = arrayListOf(
                        OrderdetailFlowBean("<font color=#888888>订单编号</font>&nbsp;&nbsp;${bean.ordernumber}", bean.ordernumber, true),
                        OrderdetailFlowBean("<font color=#888888>下单时间</font>&nbsp;&nbsp;${bean.createdate}"),
                    )
                    flowAdapter.setNewData(orderdetailFlowBeans)
                }
            }

            override fun onFail(message: String, code: String) {
                Utils.showMessageToast(this@GoldOrderDetailAc, message)
            }
        })
    }

    override fun initView() {
        val linkinfoRecyclerView = findViewById<RecyclerView>(R.id.goldorderdetail_recyclerview_linkinfo)
        linkinfoRecyclerView.adapter = linkInfoAdapter
        val productRecyclerView = findViewById<RecyclerView>(R.id.goldorderdetail_recyclerview_product)
        productRecyclerView.adapter = productAdapter
        val orderRecyclerView = findViewById<RecyclerView>(R.id.goldorderdetail_recyclerview_order)
        // Only a click on the tvCopy child copies; clicks on other child views do nothing.
        flowAdapter.setOnItemChildClickListener { _, view, position ->
            if (view?.id == R.id.tvCopy) {
                val orderdetailFlowBean = flowAdapter.getItem(position)
                Utils.copyToClipboard(this@GoldOrderDetailAc, orderdetailFlowBean.remark)
            }
        }
        orderRecyclerView.adapter = flowAdapter
        val statusRecyclerView = findViewById<RecyclerView>(R.id.goldorderdetail_recyclerview_status)
        statusRecyclerView.adapter = statusAdapter
    }

    override fun initParams() {
        val scrollView = findViewById<NestedScrollView>(R.id.goldorderdetail_scrollview)
        scrollView.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            // Fade distance: 100 passed through DensityUtil.dip2px. It is read once, when the
            // listener is created.
            private val threshold = DensityUtil.dip2px(this@GoldOrderDetailAc, 100f)
            // Keeps the RGB bits of the white resource and zeroes the alpha byte, so OR-ing in a
            // value shifted left by 24 sets only the opacity.
            private val color = ContextCompat.getColor(this@GoldOrderDetailAc, R.color.white) and 0x00FFFFFF
            override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                var scrollY = scrollY
                // Branches on this event's offset, so the bar follows a jump back to the top at
                // once.
                if (scrollY < threshold) {
                    titleBar?.apply {
                        titleView.setTextColor(resources.getColor(R.color.white))
                        iconView.setImageResource(R.drawable.ic_icon_title_back_white)
                    }
                    scrollY = min(threshold, scrollY)
                    // This branch only runs while scrollY is below threshold, so the stored value
                    // equals scrollY and the alpha peaks at 254. For example, with a 300 px
                    // threshold and scrollY 150, 150 * 255 / 300 = 127, a roughly half-opaque
                    // white.
                    this@GoldOrderDetailAc.scrollY = if (scrollY <= threshold) scrollY else threshold
                    // title bar fades in with the scroll offset up to the threshold
                    titleBar?.rootView?.setBackgroundColor(color or (this@GoldOrderDetailAc.scrollY * 255 / threshold shl 24))
                } else {
                    // At or past the threshold the background is fully opaque white.
                    titleBar?.rootView?.setBackgroundColor(color or (255 shl 24))
                    // Once the bar is opaque white, the text and back icon switch to the primary
                    // colour; below the threshold they go back to white.
                    titleBar?.apply {
                        titleView.setTextColor(resources.getColor(R.color.colorPrimary))
                        iconView.setImageResource(R.drawable.ic_icon_title_back_primary)
                    }
                }
            }
        })

        // Starts the bar with a transparent background, which stays until a scroll event sets the
        // faded colour.
        titleBar?.rootView?.setBackgroundColor(Color.TRANSPARENT)
    }
}
