/*
 * Shows an order-confirmation screen for a product passed in the launching intent. The user can
 * change the quantity, see the priced order and pick a delivery address before submitting. The
 * quantity lives only in the number TextView. calculatePrices reads it back, recomputes the cached
 * price fields, and refreshes both the total label and the adapter rows built by buildPriceItems.
 * Addresses come from a signed network request, a result from the address list screen, or a reload
 * triggered by an EventBus HeaderMarker, so the activity registers with EventBus in initView and
 * unregisters in onDestroy. Buying is allowed only once address is set, and the request body is
 * built from the same cached price fields shown on screen.
 */
package com.hr.guess.view.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.AppUtils
import app.common.SignUtil
import app.common.TitleBar
import app.guess.dialog.ConfirmPopup
import app.model.EmptyMarker
import app.model.HeaderMarker
import app.net.ApiService
import app.net.ResponseObserver
import app.net.RetrofitClient
import app.util.filterNull as toJsonObject
import com.bumptech.glide.Glide
import com.hr.guess.App
import com.hr.guess.BaseActivity
import com.hr.guess.R
import com.hr.guess.adapter.HorizontalTemplateAdapter
import com.hr.guess.view.bean.DeliveryAddressResponse
import com.hr.guess.view.bean.HorizontalTemplateBean
import com.hr.guess.view.bean.ProductDetailBean
import com.hr.guess.view.bean.request.ShopOrderRequestBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PayOrderAc : BaseActivity() {

    /**
     * Holds the last fetched address list, which is handed unchanged to the address list screen;
     * it is null or empty until a fetch returns entries.
     */
    var addressList: ArrayList<DeliveryAddressResponse>? = null
    private var productDetail: ProductDetailBean? = null
    /**
     * Holds the address the order is sent with; the buy button refuses to submit while it is null.
     */
    var address: DeliveryAddressResponse? = null
    /**
     * These price parts are cached by calculatePrices so the price rows and the order body carry
     * the same values.
     */
    private var taxation = 0.0
    private var serviceCharge = 0.0
    private var freight = 0.0
    private var goodsPrice = 0.0
    private var payPrice = 0.0
    /**
     * A single adapter instance is kept, so each recalculation only swaps its rows.
     */
    private val adapter = HorizontalTemplateAdapter()

    override fun getLayoutId(): Int = R.layout.activity_payorder

    override fun initData() {
        TitleBar(this, true).setTitle("填写订单")
    }

    override fun initView() {
        App.getInstance().addActivity(this)
        EventBus.getDefault().register(this)
        // productDetail stays null when the extra is missing; the product block is then skipped
        // and prices fall back to zero.
        productDetail = intent?.getParcelableExtra("PRODUCT_DETAIL_BEAN")
    }

    override fun initListener() {
        productDetail?.let {
            findViewById<TextView>(R.id.payorder_tv_productname).text = it.goodsModel.goods_name
            // Sets the starting quantity from the intent, defaulting to 1; calculatePrices parses
            // this text, so it must hold an integer.
            findViewById<TextView>(R.id.payorder_tv_number).text = intent?.getStringExtra("BUY_CONUT") ?: "1"
            findViewById<TextView>(R.id.payorder_tv_productprice).text =
                getString(R.string.rmb, it.goodsModel.goods_integral)
            // An empty type shows the product's own image; type "7" and every other non-empty type
            // show one of two bundled drawables instead.
            val type = intent?.getStringExtra("PAYORDER_TYPE") ?: ""
            if (type.isEmpty()) {
                Glide.with(this).load(it.goodsModel.goods_image).placeholder(R.drawable.product_imgplaceholder).into(findViewById<ImageView>(R.id.payorder_iv_productimg))
            } else {
                if (type == "7") {
                    Glide.with(this).load(R.drawable.ic_buy_award_third_party_context).into(findViewById<ImageView>(R.id.payorder_iv_productimg))
                } else {
                    Glide.with(this).load(R.drawable.ic_buy_award_third_party).into(findViewById<ImageView>(R.id.payorder_iv_productimg))
                }
            }
        }

        // This call has to follow setting the number text, because the price is derived from it.
        calculatePrices()
        findViewById<TextView>(R.id.payorder_tv_pay_price).text = "$payPrice 豆芽分"

        val recyclerView = findViewById<RecyclerView>(R.id.payorder_recyclerview)
        recyclerView.adapter = adapter
        adapter.setNewData(buildPriceItems())

        loadAddressList()
    }

    override fun initParams() {
        findViewById<TextView>(R.id.payorder_tv_add_address).setOnClickListener(this)
        findViewById<View>(R.id.payorder_ll_addressinfo).setOnClickListener(this)
        findViewById<TextView>(R.id.payorder_tv_plus).setOnClickListener(this)
        findViewById<TextView>(R.id.payorder_tv_minus).setOnClickListener(this)
        findViewById<TextView>(R.id.productdetail_tv_buy).setOnClickListener(this)
    }

    fun calculatePrices() {
        // The quantity is read back from the screen rather than kept in a field, so every change
        // to the number text must be followed by a call here.
        val number = findViewById<TextView>(R.id.payorder_tv_number).text.toString().toInt()
        // Example: goods_price 10.0 and quantity 3 give goodsPrice 30.0. With goods_taxation
        // 0.091, ServiceRate "0.05" and Nnuxfee "8", this gives taxation 2.73, serviceCharge 1.5,
        // freight 8.0 and payPrice 42.23.
        goodsPrice = (productDetail?.goodsModel?.goods_price ?: 0.0) * number
        // Fees and the total are kept to the cent, as they are shown and sent.
        taxation = Math.round((productDetail?.goodsModel?.goods_taxation ?: 0.0) * goodsPrice * 100) / 100.0
        serviceCharge = Math.round((productDetail?.ServiceRate ?: "0.0").toDouble() * goodsPrice * 100) / 100.0
        // Freight is a flat amount and does not scale with the quantity.
        freight = (productDetail?.Nnuxfee ?: "0.0").toDouble() * 1
        // The total is rounded again because summing already-rounded doubles can leave tiny
        // floating-point errors.
        payPrice = Math.round((taxation + serviceCharge + freight + goodsPrice) * 100) / 100.0
        findViewById<TextView>(R.id.payorder_tv_pay_price).text = "$payPrice 豆芽分"
        adapter.setNewData(buildPriceItems())
    }

    fun loadAddressList() {
        val params = HashMap<String, Any>()
        // The stored token doubles as the uid; the sign is computed over the map before being
        // added, so it covers only uid.
        val uid = AppUtils.getStringPrefOrEmpty("TOKEN")
        params["uid"] = uid
        params["sign"] = SignUtil.signParams(params)
        RetrofitClient.subscribe(
            RetrofitClient.getApiRetrofit().create(ApiService::class.java).myAddressList(params),
            object : ResponseObserver<ArrayList<DeliveryAddressResponse>>() {
                override fun onSuccess(message: String, response: ArrayList<DeliveryAddressResponse>?) {
                    addressList = response
                    // With no addresses, the add-address prompt replaces the address block and
                    // address is cleared, which blocks buying.
                    if (response.isNullOrEmpty()) {
                        address = null
                        findViewById<TextView>(R.id.payorder_tv_add_address).visibility =
                            View.VISIBLE
                        findViewById<View>(R.id.payorder_ll_addressinfo).visibility =
                            View.GONE
                    } else {
                        // The first entry is taken as the default delivery address.
                        address = response[0]
                        findViewById<TextView>(R.id.payorder_tv_add_address).visibility =
                            View.GONE
                        findViewById<View>(R.id.payorder_ll_addressinfo).visibility =
                            View.VISIBLE
                        findViewById<TextView>(R.id.payorder_tv_linkinfo).text =
                            "${address?.address_realname} ${address?.address_mobphone}"
                        findViewById<TextView>(R.id.payorder_tv_linkaddress).text =
                            "${address?.area_info} ${address?.address_detail}"
                    }
                }

                override fun onFail(message: String, code: String) {
                    AppUtils.showMessageToast(this@PayOrderAc, message)
                }
            }
        )
    }

    fun buildPriceItems(): ArrayList<HorizontalTemplateBean> {
        val items = ArrayList<HorizontalTemplateBean>()
        // The row order is fixed: goods amount, tax, service fee, freight, then the total.
        items.add(HorizontalTemplateBean("商品金额", getString(R.string.rmb, goodsPrice)))
        items.add(HorizontalTemplateBean("税费", getString(R.string.rmb, taxation)))
        items.add(HorizontalTemplateBean("服务费", getString(R.string.rmb, serviceCharge)))
        items.add(HorizontalTemplateBean("运费", getString(R.string.rmb, freight)))
        items.add(
            HorizontalTemplateBean(
                "合计支付",
                "<font color=#E82E2E>${getString(R.string.rmb, payPrice)} 豆芽分</font>"
            )
        )
        return items
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 542 matches the request code used when opening the address list from the address block.
        if (resultCode == Activity.RESULT_OK && requestCode == 542) {
            // Replaces the chosen address; if the result carries no ADDRESS_BEAN, address becomes
            // null and buying is blocked again.
            address = data?.getParcelableExtra("ADDRESS_BEAN")
            findViewById<TextView>(R.id.payorder_tv_linkinfo).text =
                "${address?.address_realname} ${address?.address_mobphone}"
            findViewById<TextView>(R.id.payorder_tv_linkaddress).text =
                "${address?.area_info} ${address?.address_detail}"
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.payorder_ll_addressinfo -> {
                val intent = Intent(this, DeliveryAddressListAc::class.java)
                intent.putParcelableArrayListExtra("ADDRESS_LIST", addressList)
                startActivityForResult(intent, 542)
            }
            R.id.payorder_tv_add_address -> {
                // This screen is opened without a result, so nothing is read back from it here.
                startActivity(Intent(this, ChangeAddressAc::class.java))
            }
            R.id.payorder_tv_minus -> {
                findViewById<TextView>(R.id.payorder_tv_number).text =
                    (findViewById<TextView>(R.id.payorder_tv_number).text.toString().toInt() - 1).toString()
                // Minus is disabled when the quantity reaches 1, which keeps clicks from lowering
                // it further; the plus branch re-enables it.
                if (findViewById<TextView>(R.id.payorder_tv_number).text == "1") {
                    findViewById<TextView>(R.id.payorder_tv_minus).isEnabled = false
                    findViewById<TextView>(R.id.payorder_tv_minus).setTextColor(
                        resources.getColor(R.color.color_E4E4E4)
                    )
                }
                calculatePrices()
            }
            R.id.payorder_tv_plus -> {
                findViewById<TextView>(R.id.payorder_tv_minus).isEnabled = true
                findViewById<TextView>(R.id.payorder_tv_minus).setTextColor(
                    resources.getColor(R.color.mainColor)
                )
                findViewById<TextView>(R.id.payorder_tv_number).text =
                    (findViewById<TextView>(R.id.payorder_tv_number).text.toString().toInt() + 1).toString()
                calculatePrices()
            }
            // Submission requires an address and uses the price fields as last calculated.
            R.id.productdetail_tv_buy -> {
                if (address != null) {
                    shopOrderRequest(v!!)
                } else {
                    AppUtils.showMessageToast(this, "请先添加地址")
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the EventBus subscription made in initView.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Any HeaderMarker posted on the bus reloads the addresses on the main thread, where the view
     * updates in onSuccess run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainThreadEvent(headerMarker: HeaderMarker) {
        loadAddressList()
    }

    /**
     * Every field is sent as a string, so a null goods id, integral or address id becomes the text
     * "null" through toString.
     */
    fun buildOrderRequest(): ShopOrderRequestBean {
        val body = ShopOrderRequestBean().apply {
            this.uid = AppUtils.getStringPrefOrEmpty("TOKEN")
            this.goodsId = productDetail?.goodsModel?.id.toString()
            this.buynum = findViewById<TextView>(R.id.payorder_tv_number).text.toString()
            this.integral = productDetail?.goodsModel?.goods_integral.toString()
            // The property is qualified with the activity because the request bean has properties
            // of the same names.
            this.taxation = this@PayOrderAc.taxation.toString()
            this.servicecharge = serviceCharge.toString()
            this.freight = this@PayOrderAc.freight.toString()
            this.points = payPrice.toString()
            this.addressId = address?.id.toString()
        }
        return body
    }

    fun shopOrderRequest(v: View) {
        val request = buildOrderRequest()
        val data = request.toJsonObject()
        // The sign is computed over the body's own fields first and then stored as an extra
        // property.
        data.addProperty("sign", SignUtil.signParams(AppUtils.parseJsonToMap(data.toString())))
        RetrofitClient.subscribe(
            RetrofitClient.getApiRetrofit().create(ApiService::class.java).addorder(data),
            object : ResponseObserver<Any>() {
                override fun onSuccess(message: String, response: Any?) {
                    // An EmptyMarker is posted on success, before the popup is shown.
                    EventBus.getDefault().post(EmptyMarker())
                    ConfirmPopup(
                        this@PayOrderAc,
                        object : ConfirmPopup.ConfirmListener {
                            override fun onConfirm() {
                                // The orders screen is started before finishAllActivities, which
                                // also covers this activity, since initView added it to App.
                                startActivity(Intent(this@PayOrderAc, MyOrderAc::class.java))
                                App.getInstance().finishAllActivities()
                            }

                            override fun onCancel() {
                                // Cancelling skips the orders screen but still closes the
                                // registered activities.
                                App.getInstance().finishAllActivities()
                            }
                        }
                    ).showDimmed(v)
                }

                override fun onFail(message: String, code: String) {
                    AppUtils.showMessageToast(this@PayOrderAc, message)
                }
            }
        )
    }
}
