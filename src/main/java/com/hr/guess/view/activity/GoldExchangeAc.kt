/*
 * Runs a gold exchange screen where the user picks a gold type (goldType "7" or "8"), a pay mode
 * (payMode 1 or 2) and a quantity, then either places an order or submits an exchange. On start it
 * sends signed requests for the address list, bank cards and rates. loadRates turns the rates into
 * unit prices, fees, taxes and losses held in four parallel field groups, one for each goldType
 * and payMode pair. Tab clicks, the quantity buttons and recalculatePrices choose a group, scale
 * it by the count and refill two HorizontalTemplateAdapter lists through the buildDetail and
 * buildSummary methods. Submit goes to shopOrderRequest in payMode 1 or to submitExchange in
 * payMode 2, and EventBus markers reload cards or addresses.
 */
package com.hr.guess.view.activity

import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.hr.guess.App
import com.hr.guess.BaseActivity
import com.hr.guess.R
import com.hr.guess.adapter.HorizontalTemplateAdapter
import com.hr.guess.view.bean.BankCardInfoBean
import com.hr.guess.view.bean.DeliveryAddressResponse
import com.hr.guess.view.bean.HorizontalTemplateBean
import com.hr.guess.view.bean.ProductDetailBean
import com.hr.guess.view.bean.RateBean
import com.hr.guess.view.bean.request.ShopOrderRequestBean
import app.common.AppUtils as Utils
import app.common.SignUtil
import app.common.TitleBar
import app.guess.dialog.BankCardDialog
import app.guess.dialog.ConfirmPopup
import app.model.BaseMarker
import app.model.EmptyMarker
import app.model.FooterMarker
import app.model.HeaderMarker
import app.net.ApiService
import app.net.ResponseObserver
import app.net.RetrofitClient
import app.util.formatCount
import app.util.filterNull as toJsonObject
import java.text.DecimalFormat
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * All amounts live in mutable Double fields that nothing recomputes on its own, so any change to
 * goldType, payMode or the count has to be followed by the matching buildDetail and buildSummary
 * calls, as every click branch here does.
 */
class GoldExchangeAc : BaseActivity() {


    /**
     * Product amount used when goldType is "7" and payMode is 1. loadRates first sets it to one
     * bar's price, and recalculatePrices then sets it to goldPricePerBar times the count.
     */
    var productPriceJtSw: Double = 0.0 //金条价格
    /**
     * Price per gram from the "goldPrice" rate times 10. It is the unit that recalculatePrices
     * multiplies for productPriceJtSw, and it is the figure shown with "/根" on the first tab.
     */
    var goldPricePerBar: Double = 0.0 //金条价格 根
    /**
     * loadRates sets this and serviceUnitJtSw to one bar's price times the "goldbarServicecharge"
     * rate. Only the unit value is scaled by the count later.
     */
    var servicePriceJtSw: Double = 0.0 //兑换服务费
    var serviceUnitJtSw: Double = 0.0 //单个兑换服务费
    /**
     * Set to one bar's price times the "goldbarPreferentialamount" rate. It is subtracted in
     * buildSummaryJtSw but not in buildDetailJtSw.
     */
    var discountJtSw: Double = 0.0 //优惠金额
    var discountUnitJtSw: Double = 0.0 //单个优惠金额
    /**
     * Written first by buildDetailJtSw (product + service + tax + freight) and then by
     * buildSummaryJtSw (product + service − discount). Every caller runs them in that order, so
     * the summary formula is the value that stays.
     */
    var totalJtSw: Double = 0.0 //总价
    /**
     * Fixed amount per item from the "goldbarDamage" rate. The summary shows it as a row and
     * subtracts it from the product amount for the expected payout.
     */
    var hkPriceJtSw: Double = 0.0 //回购折损
    var hkUnitJtSw: Double = 0.0 //单个回购折损
    /**
     * loadRates sets this and taxPerUnitJtSw to the "goldbarTaxation" value times the count shown
     * at that moment. recalculatePrices later multiplies taxPerUnitJtSw by the current count.
     */
    var taxPriceJtSw: Double = 0.0 //税费
    var taxPerUnitJtSw = 0.0 //单个税费
    /**
     * 1 shows the address block and hides the bank card block and subtotal list; 2 does the
     * reverse. The default of 1 matches the lists that loadRates builds first.
     */
    var payMode: Int = 1 //支付方式 1-石位 2-货款
    /**
     * Sent as an Int through goldType.toInt() in the order's GoodsModel. submitExchange maps "7"
     * to type 1 and anything else to type 2.
     */
    var goldType = "7" //兑换类型 7-金条 8-金砂


    /**
     * Group used when goldType is "8" and payMode is 1. Its unit price is the per-gram price times
     * 0.2, which matches the "1颗=0.2克" label.
     */
    var productPriceJsSw: Double = 0.0 //金砂价格
    var productUnitJsSw: Double = 0.0 //单个金砂价格
    /**
     * Set from productPriceJsSw times the "goldsandServicecharge" rate while productPriceJsSw
     * still holds a single item's price.
     */
    var servicePriceJsSw: Double = 0.0 //兑换服务费
    var serviceUnitJsSw: Double = 0.0 //单个兑换服务费
    var discountJsSw: Double = 0.0 //优惠金额
    var discountUnitJsSw: Double = 0.0 //单个优惠金额
    /**
     * Written by buildDetailJsSw and then by buildSummaryJsSw, with the same ordering effect as
     * totalJtSw.
     */
    var totalJsSw: Double = 0.0 //总价
    var hkPriceJsSw: Double = 0.0 //回购折损
    var hkUnitJsSw: Double = 0.0 //单个回购折损
    var taxPriceJsSw: Double = 0.0 //税费
    var taxUnitJsSw: Double = 0.0 //单个税费

    /**
     * Group used when goldType is "7" and payMode is 2. It has the same per-bar price as the JtSw
     * group but its own totals.
     */
    var productPriceJtHj: Double = 0.0 //金条货币
    var productUnitJtHj: Double = 0.0 //单个金条货币
    var servicePriceJtHj: Double = 0.0 //兑换服务费
    var serviceUnitJtHj: Double = 0.0 //单个兑换服务费
    var discountJtHj: Double = 0.0 //优惠金额
    var discountUnitJtHj: Double = 0.0 //单个优惠金额
    /**
     * The detail and summary formulas differ here too: the summary adds taxPriceJtHj and the
     * detail does not.
     */
    var totalJtHj: Double = 0.0 //总价
    var hkPriceJtHj: Double = 0.0 //回购折损
    var hkUnitJtHj: Double = 0.0 //单个回购折损
    var taxPriceJtHj: Double = 0.0 //税费
    var taxUnitJtHj = 0.0 //单个税费

    /**
     * Group used when goldType is "8" and payMode is 2.
     */
    var productPriceJsHj: Double = 0.0 //金砂货币
    var productUnitJsHj: Double = 0.0 //单个金砂货币
    var servicePriceJsHj: Double = 0.0 //兑换服务费
    var serviceUnitJsHj = 0.0 //单个兑换服务费
    var discountJsHj: Double = 0.0 //优惠金额
    var discountUnitJsHj: Double = 0.0 //单个优惠金额
    var totalJsHj: Double = 0.0 //总价
    var hkPriceJsHj = 0.0 //回购折损
    var hkUnitJsHj = 0.0 //单个回购折损
    var taxPriceJsHj = 0.0 //税费
    var taxUnitJsHj = 0.0 //单个税费
    /**
     * Empty until showBankCard runs with a non-null card. The payMode 2 submit stops with a toast
     * while it is empty.
     */
    var bankId = ""
    /**
     * Built only in the payMode 1 submit branch, right before shopOrderRequest. buildOrderRequest
     * reads its goods model and fee fields.
     */
    private var productDetail: ProductDetailBean? = null
    /**
     * Last list returned by loadAddressList. It is passed as a parcelable list to
     * DeliveryAddressListAc.
     */
    var addressList: ArrayList<DeliveryAddressResponse>? = null
    /**
     * Holds either the first address from loadAddressList or the one returned under request code
     * 542. The payMode 1 submit needs it to be non-null.
     */
    var selectedAddress: DeliveryAddressResponse? = null // 当前选中地址
    /**
     * Filled by loadBankCards and handed to bankCardDialog when the card row is tapped.
     */
    var bankCardList: List<BankCardInfoBean>? = null
    /**
     * Created lazily, but initParams touches it to install the select listener, so it exists once
     * setup is done.
     */
    private val bankCardDialog by lazy { BankCardDialog(this) }

    /**
     * Holds the detail rows from the buildDetail methods, such as product amount, tax, service fee
     * and freight or discount.
     */
    val productAdapter = HorizontalTemplateAdapter()
    var exchangeExpenses = "0.0"
    /**
     * Holds the subtotal, loss and expected payout rows from the buildSummary methods. It is only
     * visible in payMode 2.
     */
    val subtotalAdapter = HorizontalTemplateAdapter()
    /**
     * Copied from the number TextView in recalculatePrices and sent as buynum. It stays 1 until
     * the count is first changed.
     */
    var buyCount: Int = 1

    override fun getLayoutId(): Int = R.layout.activity_gold_exchange

    /**
     * Starts the bank card load. The list shows or hides the add-card button and sets bankId.
     */
    override fun initListener() {

        loadBankCards()
    }

    override fun initData() {
        TitleBar(this, true).setTitle("黄金兑换")
    }

    /**
     * The activity itself handles every click, and onClick dispatches on the view id.
     */
    override fun initParams() {
        findViewById<RelativeLayout>(R.id.goldexchange_ll_gold).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.goldexchange_ll_exchange).setOnClickListener(this)
        findViewById<TextView>(R.id.gold_exchange_tv_add_bankcard).setOnClickListener(this)
        findViewById<TextView>(R.id.gold_exchange_tv_forrecord).setOnClickListener(this)
        findViewById<TextView>(R.id.gold_exchange_tv_submit).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.gold_exchange_ll_yes_bankcard).setOnClickListener(this)
        findViewById<TextView>(R.id.gold_exchange_tv_goldtab1).setOnClickListener(this)
        findViewById<TextView>(R.id.gold_exchange_tv_goldtab2).setOnClickListener(this)
        findViewById<TextView>(R.id.goldexchange_tv_exchange).setOnClickListener(this)
        findViewById<TextView>(R.id.goldexchange_tv_gold).setOnClickListener(this)
        findViewById<TextView>(R.id.gold_exchange_tv_minus).setOnClickListener(this)
        findViewById<TextView>(R.id.gold_exchange_tv_plus).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.gold_exchange_ll_addressinfo).setOnClickListener(this)
        findViewById<TextView>(R.id.gold_exchange_tv_add_address).setOnClickListener(this)


        // Routing the dialog choice through showBankCard means picking a card replaces the bankId
        // that submitExchange sends.
        bankCardDialog.setOnCardSelectListener { bean ->
            showBankCard(bean)
        }


    }

    /**
     * The EventBus register here pairs with the unregister in onDestroy. Adding the activity to
     * App's list is what lets finishAllActivities close it after an order.
     */
    override fun initView() {
        EventBus.getDefault().register(this)
        App.instance.addActivity(this)
        // Address and rate loads start in parallel. The price lists stay empty until loadRates
        // succeeds.
        loadAddressList()
        loadRates()
        findViewById<RecyclerView>(R.id.hjdh_recyclerview_productmoney).adapter =
            productAdapter
        val ssb = SpannableStringBuilder()
        val agreementText = " 我已阅读并同意《黄金兑换协议》与《黄金回购协议》"
        ssb.append(agreementText)
        // The first "《" starts the exchange agreement. The span length of 8 covers "《", the six
        // title characters and "》".
        val firstStartIndex = agreementText.indexOf("《")
        ssb.setSpan(
            object : ClickableSpan() {
                // Opens the in-app web view on the HOST help page that carries this agreement's
                // title.
                override fun onClick(widget: View) {
                    Utils.openWebView(
                        this@GoldExchangeAc,
                        "${RetrofitClient.HOST}/web/app/helpview?id=19",
                        "黄金兑换协议",
                        ""
                    )
                }

                // Recolors the link, removes the default underline and paints a white background
                // behind it.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = resources.getColor(R.color.color_c68840)
                    ds.isUnderlineText = false
                    ds.bgColor = resources.getColor(android.R.color.white)
                }
            }, firstStartIndex, firstStartIndex + 8, 0,
        )
        // lastIndexOf finds the second "《", so the same 8-character span covers the buyback
        // agreement title.
        val secondStartIndex = agreementText.lastIndexOf("《")
        ssb.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    Utils.openWebView(
                        this@GoldExchangeAc,
                        "${RetrofitClient.HOST}/web/app/helpview?id=18",
                        "黄金回购协议",
                        ""
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = resources.getColor(R.color.color_c68840)
                    ds.isUnderlineText = false
                    ds.bgColor = resources.getColor(android.R.color.white)
                }

            }, secondStartIndex, secondStartIndex + 8, 0,
        )
        // Without LinkMovementMethod the TextView does not route taps to ClickableSpan.onClick.
        findViewById<TextView>(R.id.gold_exchange_tv_xieyi).movementMethod =
            LinkMovementMethod.getInstance()
        // BufferType.SPANNABLE keeps the spans attached to the stored text.
        findViewById<TextView>(R.id.gold_exchange_tv_xieyi).setText(
            ssb,
            TextView.BufferType.SPANNABLE,
        )
        findViewById<RecyclerView>(R.id.hjdh_recyclerview_subtotal).adapter =
            subtotalAdapter

    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            // Request code 542 is the one onActivityResult checks before reading "ADDRESS_BEAN".
            R.id.gold_exchange_ll_addressinfo -> {
                val intent = Intent(this@GoldExchangeAc, DeliveryAddressListAc::class.java)
                intent.putParcelableArrayListExtra("ADDRESS_LIST", addressList)
                startActivityForResult(intent, 542)
            }

            // This screen reloads addresses only when a HeaderMarker event arrives.
            R.id.gold_exchange_tv_add_address -> {
                startActivity(Intent(this@GoldExchangeAc, ChangeAddressAc::class.java))
            }

            // Switches to payMode 2: shows the agreement text, subtotal list and bank card block,
            // hides the address block and highlights this tab.
            R.id.goldexchange_ll_gold, R.id.goldexchange_tv_gold -> {
                findViewById<TextView>(R.id.gold_exchange_tv_xieyi).setVisibility(View.VISIBLE)
                payMode = 2

                // 收货地址
                findViewById<LinearLayout>(R.id.gold_exchange_ll_address).setVisibility(View.GONE)
                findViewById<RecyclerView>(R.id.hjdh_recyclerview_subtotal).setVisibility(View.VISIBLE)
                // 银行卡
                findViewById<LinearLayout>(R.id.gold_exchange_ll_bankcard).setVisibility(
                    View.VISIBLE,
                )
                // Both tabs are cleared first so that only the tapped one keeps the highlight
                // drawable and color.
                resetTabStyles()
                findViewById<TextView>(R.id.goldexchange_tv_gold).setTextColor(resources.getColor(R.color.color_68311c))
                findViewById<TextView>(R.id.goldexchange_tv_gold).setBackground(resources.getDrawable(R.drawable.hdkscb))

                // The detail list is built before the summary list so the summary's total is the
                // one left in the total field.
                if (goldType == "7") {
                    productAdapter.setNewData(buildDetailJtHj())
                    subtotalAdapter.setNewData(buildSummaryJtHj())
                } else {
                    productAdapter.setNewData(buildDetailJsHj())
                    subtotalAdapter.setNewData(buildSummaryJsHj())
                }
            }

            // Switches to payMode 1: hides the agreement (INVISIBLE keeps its space), shows the
            // address block and hides the subtotal list and bank card block.
            R.id.goldexchange_ll_exchange, R.id.goldexchange_tv_exchange -> {
                findViewById<TextView>(R.id.gold_exchange_tv_xieyi).setVisibility(View.INVISIBLE)
                resetTabStyles()
                payMode = 1
                findViewById<LinearLayout>(R.id.gold_exchange_ll_address).setVisibility(View.VISIBLE)
                findViewById<RecyclerView>(R.id.hjdh_recyclerview_subtotal).setVisibility(View.GONE)
                findViewById<LinearLayout>(R.id.gold_exchange_ll_bankcard).setVisibility(View.GONE)
                findViewById<TextView>(R.id.goldexchange_tv_exchange).setBackground(resources.getDrawable(R.drawable.hdkscb))
                findViewById<TextView>(R.id.goldexchange_tv_exchange).setTextColor(resources.getColor(R.color.color_68311c))

                if (goldType == "7") {
                    productAdapter.setNewData(buildDetailJtSw())
                    subtotalAdapter.setNewData(buildSummaryJtSw())
                } else {
                    productAdapter.setNewData(buildDetailJsSw())
                    subtotalAdapter.setNewData(buildSummaryJsSw())
                }

            }

            // Disables the tapped tab so repeat taps do nothing, and re-enables the other one.
            R.id.gold_exchange_tv_goldtab1 -> {
                findViewById<TextView>(R.id.gold_exchange_tv_goldtab1).isEnabled = false
                findViewById<TextView>(R.id.gold_exchange_tv_goldtab2).isEnabled = true
                goldType = "7"
                findViewById<TextView>(R.id.gold_exchange_tv_gold_price_remark).setText("兑换价(1根=10克）")
                // Shows goldPricePerBar with two decimals, for example 4800.5 becomes "4800.50/根".
                findViewById<TextView>(R.id.gold_exchange_tv_gold_price).setText(
                    "${
                        DecimalFormat("0.00").format(
                            goldPricePerBar,
                        )
                    }/根",
                )
                findViewById<TextView>(R.id.gold_exchange_tv_goldtab1).setBackground(
                    resources.getDrawable(R.drawable.tabsel_left),
                )
                findViewById<TextView>(R.id.gold_exchange_tv_goldtab2).setBackground(
                    resources.getDrawable(R.drawable.tabnosel_right),
                )
                findViewById<TextView>(R.id.gold_exchange_tv_goldtab1).setTextColor(
                    resources.getColor(
                        R.color.white,
                    ),
                )
                findViewById<TextView>(R.id.gold_exchange_tv_goldtab2).setTextColor(
                    resources.getColor(R.color.color_tab_normal),
                )
                // Refills the lists for the current payMode so the amounts match the new gold
                // type.
                if (payMode == 1) {
                    productAdapter.setNewData(buildDetailJtSw())
                    subtotalAdapter.setNewData(buildSummaryJtSw())
                } else {
                    productAdapter.setNewData(buildDetailJtHj())
                    subtotalAdapter.setNewData(buildSummaryJtHj())
                }
            }

            // Gold sand tab. Its price label uses productUnitJsSw, which is a single item's price
            // and not the scaled total.
            R.id.gold_exchange_tv_goldtab2 -> {
                findViewById<TextView>(R.id.gold_exchange_tv_goldtab2).isEnabled = false
                findViewById<TextView>(R.id.gold_exchange_tv_goldtab1).isEnabled = true
                goldType = "8"
                findViewById<TextView>(R.id.gold_exchange_tv_gold_price_remark).setText("兑换价(1颗=0.2克）")
                findViewById<TextView>(R.id.gold_exchange_tv_gold_price).setText(DecimalFormat("0.00").format(productUnitJsSw) + "/颗")
                findViewById<TextView>(R.id.gold_exchange_tv_goldtab1).setBackground(
                    resources.getDrawable(R.drawable.tabnosel_left),
                )
                findViewById<TextView>(R.id.gold_exchange_tv_goldtab2).setBackground(
                    resources.getDrawable(R.drawable.tabsel_right),
                )
                findViewById<TextView>(R.id.gold_exchange_tv_goldtab1).setTextColor(
                    resources.getColor(
                        R.color.color_tab_normal,
                    ),
                )
                findViewById<TextView>(R.id.gold_exchange_tv_goldtab2).setTextColor(
                    resources.getColor(R.color.white),
                )

                if (payMode == 1) {
                    productAdapter.setNewData(buildDetailJsSw())
                    subtotalAdapter.setNewData(buildSummaryJsSw())
                } else {
                    productAdapter.setNewData(buildDetailJsHj())
                    subtotalAdapter.setNewData(buildSummaryJsHj())
                }
            }

            // Parses the shown count, subtracts 1 and writes it back. When the result is "1" the
            // minus button is disabled and greyed, for example "2" goes to "1" and locks minus.
            R.id.gold_exchange_tv_minus -> {

                findViewById<TextView>(R.id.gold_exchange_tv_number).text =
                    (findViewById<TextView>(R.id.gold_exchange_tv_number).text.toString()
                        .toInt() - 1).toString()
                if (findViewById<TextView>(R.id.gold_exchange_tv_number).text == "1") {
                    findViewById<TextView>(R.id.gold_exchange_tv_minus).isEnabled = false
                    findViewById<TextView>(R.id.gold_exchange_tv_minus).setTextColor(
                        resources.getColor(
                            R.color.color_999999,
                        ),
                    )
                }
                // 重新计算依赖于数量的金额
                recalculatePrices()
            }

            // Re-enables minus before adding 1. This branch sets no upper limit on the count.
            R.id.gold_exchange_tv_plus -> {
                findViewById<TextView>(R.id.gold_exchange_tv_minus).isEnabled = true
                findViewById<TextView>(R.id.gold_exchange_tv_minus).setTextColor(
                    resources.getColor(
                        R.color.color_3c2e2b,
                    ),
                )
                findViewById<TextView>(R.id.gold_exchange_tv_number).text =
                    (findViewById<TextView>(R.id.gold_exchange_tv_number).text.toString()
                        .toInt() + 1).toString()
                // 重新计算依赖于数量的金额
                recalculatePrices()
            }

            // The card list reloads when a FooterMarker event arrives.
            R.id.gold_exchange_tv_add_bankcard -> {
                startActivity(Intent(this@GoldExchangeAc, AddBankCardAc::class.java))
            }

            // payMode 1 opens the order list and payMode 2 opens the record list.
            R.id.gold_exchange_tv_forrecord -> {
                if (payMode == 1) {
                    startActivity(Intent(this@GoldExchangeAc, MyOrderAc::class.java))
                } else {
                    startActivity(Intent(this@GoldExchangeAc, ForRecordListAc::class.java))
                }
            }

            // Gives the current card list to the dialog only when it is not already showing.
            R.id.gold_exchange_ll_yes_bankcard -> {
                if (!bankCardDialog.isShowing) {
                    bankCardDialog.setCards(bankCardList)
                }
            }

            // payMode 1 places an order and payMode 2 submits an exchange. Each path first checks
            // its own required selection.
            R.id.gold_exchange_tv_submit -> {
                if (payMode == 1) {
                    if (selectedAddress == null) {
                        Utils.showMessageToast(this@GoldExchangeAc, "请选择地址")
                        return
                    }
                    // Inside this branch payMode is 1, so productPrice takes productPriceJtSw or
                    // productPriceJsSw and hkPrice stays 0.0.
                    var productPrice = 0.0
                    var hkPrice = 0.0
                    var goldTypeName = "金砂"
                    if (goldType == "7") {
                        if (payMode == 1) {
                            productPrice = productPriceJtSw
                        } else {
                            productPrice = productPriceJtHj
                            hkPrice = taxPriceJtHj
                        }
                        goldTypeName = "金条"
                    } else {
                        if (payMode == 1) {
                            productPrice = productPriceJsSw
                        } else {
                            productPrice = productPriceJsHj
                            hkPrice = taxPriceJsHj
                        }

                    }

                    // productDetail is rebuilt on every submit, so buildOrderRequest reads the
                    // current type, price and service values rather than stale ones.
                    productDetail = ProductDetailBean(
                        exchangeExpenses,
                        (if (goldType == "7") servicePriceJtSw else servicePriceJsSw).toString(),
                        listOf(),
                        ProductDetailBean.GoodsModel(
                            0,
                            "",
                            "",
                            "",
                            null,
                            productPrice,
                            goldTypeName,
                            productPrice,
                            0,
                            "",
                            0,
                            0,
                            hkPrice,
                            goldType.toInt(),
                            0,
                        ),
                    )
                    // v cannot be null here, because its id matched this branch.
                    shopOrderRequest(v!!)
                } else {
                    // bankId is filled only by showBankCard, so the user must have at least one
                    // card loaded or picked.
                    if (bankId.isEmpty()) {
                        Utils.showMessageToast(this@GoldExchangeAc, "请先添加银行卡")
                        return
                    }
                    submitExchange()
                }
            }


        }
    }

    /**
     * Reads the count from the view and multiplies every unit field by it, for example a unit tax
     * of 5.0 and count 3 give 15.0. It then rebuilds the lists for the current goldType and
     * payMode.
     */
    private fun recalculatePrices() {
        val num = findViewById<TextView>(R.id.gold_exchange_tv_number).text.toString()
        // toInt() throws if the view text is not an integer. The text is only ever written by the
        // minus and plus branches.
        buyCount = num.toInt()
        // The JtSw product amount scales goldPricePerBar, while the other groups scale their own
        // productUnit field.
        productPriceJtSw = goldPricePerBar * num.toDouble() // 金条 石位-产品金额
        servicePriceJtSw = serviceUnitJtSw * num.toDouble() // 金条 石位-服务费
        discountJtSw = discountUnitJtSw * num.toDouble() // 金条 石位-优惠减免金额
        taxPriceJtSw = taxPerUnitJtSw * num.toDouble() // 金条 石位-税费
        hkPriceJtSw = hkUnitJtSw * num.toDouble() // 金条 石位-回购价格

        productPriceJsSw = productUnitJsSw * num.toDouble() // 金砂 石位-产品金额
        servicePriceJsSw = serviceUnitJsSw * num.toDouble() // 金砂 石位-服务费
        discountJsSw = discountUnitJsSw * num.toDouble() // 金砂 石位-优惠减免金额
        taxPriceJsSw = taxUnitJsSw * num.toDouble() // 金砂 石位-税费
        hkPriceJsSw = hkUnitJsSw * num.toDouble() // 金砂 石位-回购价格

        productPriceJtHj = productUnitJtHj * num.toDouble() // 金条 货款-产品金额
        servicePriceJtHj = serviceUnitJtHj * num.toDouble() // 金条 货款-服务费
        discountJtHj = discountUnitJtHj * num.toDouble() // 金条 货款-优惠减免金额
        taxPriceJtHj = taxUnitJtHj * num.toDouble() // 金条 货款-税费
        hkPriceJtHj = hkUnitJtHj * num.toDouble() // 金条 货款-回购价格

        productPriceJsHj = productUnitJsHj * num.toDouble() // 金砂 货款-产品金额
        servicePriceJsHj = serviceUnitJsHj * num.toDouble() // 金砂 货款-服务费
        discountJsHj = discountUnitJsHj * num.toDouble() // 金砂 货款-优惠减免金额
        taxPriceJsHj = taxUnitJsHj * num.toDouble() // 金砂 货款-税费
        hkPriceJsHj = hkUnitJsHj * num.toDouble() // 金砂 货款-回购价格

        // Same selection as the tab clicks, so the visible lists always reflect the last count.
        if (goldType == "7") {
            if (payMode == 1) {
                productAdapter.setNewData(buildDetailJtSw())
                subtotalAdapter.setNewData(buildSummaryJtSw())
            } else {
                productAdapter.setNewData(buildDetailJtHj())
                subtotalAdapter.setNewData(buildSummaryJtHj())
            }
        } else {
            if (payMode == 1) {
                productAdapter.setNewData(buildDetailJsSw())
                subtotalAdapter.setNewData(buildSummaryJsSw())
            } else {
                productAdapter.setNewData(buildDetailJsHj())
                subtotalAdapter.setNewData(buildSummaryJsHj())
            }
        }

    }

    /**
     * Only a RESULT_OK reply to request 542 replaces the address chosen by loadAddressList and
     * refreshes the two address lines.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == 542) {
            selectedAddress =
                data?.getParcelableExtra<DeliveryAddressResponse>("ADDRESS_BEAN")
            findViewById<TextView>(R.id.gold_exchange_tv_linkinfo).setText(
                "${selectedAddress?.address_realname} ${selectedAddress?.address_mobphone}",
            )
            findViewById<TextView>(R.id.gold_exchange_tv_linkaddress).setText(
                "${selectedAddress?.area_info} ${selectedAddress?.address_detail}",
            )
        }
    }

    /**
     * Unregisters the subscriber registered in initView.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * FooterMarker reloads bank cards and HeaderMarker reloads addresses. Other BaseMarker types,
     * including the EmptyMarker this screen posts, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainThreadEvent(event: BaseMarker) {
        if (event is FooterMarker) {
            loadBankCards()
        } else if (event is HeaderMarker) {
            loadAddressList()
        }
    }

    /**
     * Refreshes the points text from the stored user info each time the screen comes back.
     */
    override fun onResume() {
        super.onResume()
        findViewById<TextView>(R.id.gold_exchange_tv_gold_douyafen).text =
            formatCount(Utils.getUserInfo().memberPoints, this)
    }

    /**
     * Builds the order request, turns it into JSON, signs it and posts addGoldOrder. On success it
     * shows a ConfirmPopup whose confirm and cancel both end in finishAllActivities, with confirm
     * first opening MyOrderAc.
     */
    fun shopOrderRequest(v: View) {
        val orderRequest = buildOrderRequest()
        // 构建 JSON 对象
        val jsonObject = orderRequest.toJsonObject()
        // 生成签名并添加到 JSON 对象中
        val signResult = SignUtil.signParams(Utils.parseJsonToMap(jsonObject.toString()))

        jsonObject.addProperty("sign", signResult)
        RetrofitClient.subscribe(
            RetrofitClient.getApiRetrofit().create(ApiService::class.java)
                .addGoldOrder(jsonObject),
            object : ResponseObserver<Any?>() {
                override fun onSuccess(
                    message: String,
                    data: Any?,
                ) {
                    // Posted before the popup so other subscribers can react to the new order.
                    EventBus.getDefault().post(EmptyMarker())
                    ConfirmPopup(this@GoldExchangeAc, object : ConfirmPopup.ConfirmListener {
                        override fun onConfirm() {
                            startActivity(
                                Intent(
                                    this@GoldExchangeAc,
                                    MyOrderAc::class.java,
                                ),
                            )
                            App.instance.finishAllActivities()
                        }

                        override fun onCancel() {
                            App.instance.finishAllActivities()
                        }
                    }).showDimmed(v)
                }

                override fun onFail(
                    message: String,
                    code: String,
                ) {
                    // Failure only shows the server message, and the screen keeps its state for a
                    // retry.
                    Utils.showMessageToast(this@GoldExchangeAc, message)
                }
            },
        )
    }

    /**
     * Subtotal is product + tax + service − discount, for example 100 + 2 + 3 − 1 = 104. The
     * expected payout row is product − loss, and only the first row carries an HTML color tag.
     */
    fun buildSummaryJsHj(): ArrayList<HorizontalTemplateBean> {
        totalJsHj = productPriceJsHj + taxPriceJsHj + servicePriceJsHj - discountJsHj // 金砂 货款 支付总金额

        return arrayListOf(
            HorizontalTemplateBean(
                "小计",
                "<font color=#C6945F>" + getString(R.string.rmb, totalJsHj) + "</font>",
            ),
            HorizontalTemplateBean(
                "回购折损",
                getString(
                    R.string.rmb,
                    hkPriceJsHj,
                ),
            ),
            HorizontalTemplateBean(
                "预计到帐",
                getString(R.string.rmb, productPriceJsHj - hkPriceJsHj),
            ),
        )
    }

    /**
     * Unlike the payMode 2 summaries, this subtotal leaves out tax: product + service − discount.
     */
    fun buildSummaryJsSw(): ArrayList<HorizontalTemplateBean> {
        totalJsSw = productPriceJsSw + servicePriceJsSw - discountJsSw // 金砂 石位 支付总金额

        return arrayListOf(
            HorizontalTemplateBean(
                "小计",
                "<font color=#C6945F>" + getString(R.string.rmb, totalJsSw) + "</font>",
            ),
            HorizontalTemplateBean(
                "回购折损",
                getString(
                    R.string.rmb,
                    hkPriceJsSw,
                ),
            ),
            HorizontalTemplateBean(
                "预计到帐",
                getString(R.string.rmb, productPriceJsSw - hkPriceJsSw),
            ),
        )
    }

    /**
     * Same formula as buildSummaryJsHj, using the JtHj fields.
     */
    fun buildSummaryJtHj(): ArrayList<HorizontalTemplateBean> {
        totalJtHj = productPriceJtHj + taxPriceJtHj + servicePriceJtHj - discountJtHj // 金条 货款 支付总金额

        return arrayListOf(
            HorizontalTemplateBean(
                "小计",
                "<font color=#C6945F>" + getString(R.string.rmb, totalJtHj) + "</font>",
            ),
            HorizontalTemplateBean(
                "回购折损",
                getString(
                    R.string.rmb,
                    hkPriceJtHj,
                ),
            ),
            HorizontalTemplateBean(
                "预计到帐",
                getString(R.string.rmb, productPriceJtHj - hkPriceJtHj),
            ),
        )
    }

    /**
     * Same formula as buildSummaryJsSw, using the JtSw fields. It is also what loadRates calls for
     * the first summary list.
     */
    private fun buildSummaryJtSw(): ArrayList<HorizontalTemplateBean> {
        totalJtSw = productPriceJtSw + servicePriceJtSw - discountJtSw // 金条 石位 支付总金额

        return arrayListOf(
            HorizontalTemplateBean(
                "小计",
                "<font color=#C6945F>" + getString(R.string.rmb, totalJtSw) + "</font>",
            ),
            HorizontalTemplateBean(
                "回购折损",
                getString(
                    R.string.rmb,
                    hkPriceJtSw,
                ),
            ),
            HorizontalTemplateBean(
                "预计到帐",
                getString(R.string.rmb, productPriceJtSw - hkPriceJtSw),
            ),
        )
    }

    /**
     * The total here leaves out tax (product + service − discount), while the rows still list tax.
     * It also writes the pay price text that buildOrderRequest later sends as points.
     */
    fun buildDetailJsHj(): ArrayList<HorizontalTemplateBean> {
        totalJsHj = productPriceJsHj + servicePriceJsHj - discountJsHj // 金砂 货款 支付总金额
        findViewById<TextView>(R.id.productdetail_tv_pay_price).text =
            getString(
                R.string.rmb,
                totalJsHj,
            )
        return arrayListOf<HorizontalTemplateBean>(
            HorizontalTemplateBean(
                "商品金额",
                getString(R.string.rmb, productPriceJsHj),
            ),
            HorizontalTemplateBean(
                "税费",
                getString(
                    R.string.rmb,
                    taxPriceJsHj,
                ),
            ),
            HorizontalTemplateBean(
                "服务费",
                getString(
                    R.string.rmb,
                    servicePriceJsHj,
                ),
            ),
            HorizontalTemplateBean(
                "优惠金额",
                "-" + getString(
                    R.string.rmb,
                    discountJsHj,
                ),
            ),
        )
    }

    fun buildDetailJsSw(): ArrayList<HorizontalTemplateBean> {
        totalJsSw =
            productPriceJsSw + servicePriceJsSw + taxPriceJsSw + exchangeExpenses.toDouble() // 金砂 石位 支付总金额
        findViewById<TextView>(R.id.productdetail_tv_pay_price).text =
            getString(
                R.string.rmb,
                totalJsSw,
            )
        return arrayListOf<HorizontalTemplateBean>(
            HorizontalTemplateBean(
                "商品金额",
                getString(R.string.rmb, productPriceJsSw),
            ),
            HorizontalTemplateBean(
                "税费",
                getString(
                    R.string.rmb,
                    taxPriceJsSw,
                ),
            ),
            HorizontalTemplateBean(
                "服务费",
                getString(
                    R.string.rmb,
                    servicePriceJsSw,
                ),
            ),
            HorizontalTemplateBean("运费", getString(R.string.rmb, exchangeExpenses.toDouble())),
            HorizontalTemplateBean(
                "支付金额",
                "<font color=#C6945F>" + getString(R.string.rmb, totalJsSw) + "</font>",
            ),
        )
    }

    /**
     * Same structure as buildDetailJsHj, using the JtHj fields. It writes the pay price view
     * before returning the rows.
     */
    fun buildDetailJtHj(): ArrayList<HorizontalTemplateBean> {
        totalJtHj = productPriceJtHj + servicePriceJtHj - discountJtHj // 金条 货款 支付总金额
        findViewById<TextView>(R.id.productdetail_tv_pay_price).text =
            getString(
                R.string.rmb,
                totalJtHj,
            )
        return arrayListOf<HorizontalTemplateBean>(
            HorizontalTemplateBean(
                "商品金额",
                getString(R.string.rmb, productPriceJtHj),
            ),
            HorizontalTemplateBean(
                "税费",
                getString(
                    R.string.rmb,
                    taxPriceJtHj,
                ),
            ),
            HorizontalTemplateBean(
                "服务费",
                getString(
                    R.string.rmb,
                    servicePriceJtHj,
                ),
            ),
            HorizontalTemplateBean(
                "优惠金额",
                "-" + getString(
                    R.string.rmb,
                    discountJtHj,
                ),
            ),
        )
    }

    /**
     * Same structure as buildDetailJsSw, using the JtSw fields and exchangeExpenses as freight.
     */
    private fun buildDetailJtSw(): ArrayList<HorizontalTemplateBean> {
        totalJtSw =
            productPriceJtSw + servicePriceJtSw + taxPriceJtSw + exchangeExpenses.toDouble() // 金条 石位 支付总金额
        findViewById<TextView>(R.id.productdetail_tv_pay_price).text =
            getString(
                R.string.rmb,
                totalJtSw,
            )
        return arrayListOf<HorizontalTemplateBean>(
            HorizontalTemplateBean(
                "商品金额",
                getString(R.string.rmb, productPriceJtSw),
            ),
            HorizontalTemplateBean(
                "税费",
                getString(
                    R.string.rmb,
                    taxPriceJtSw,
                ),
            ),
            HorizontalTemplateBean(
                "服务费",
                getString(
                    R.string.rmb,
                    servicePriceJtSw,
                ),
            ),
            HorizontalTemplateBean("运费", getString(R.string.rmb, exchangeExpenses.toDouble())),
            HorizontalTemplateBean(
                "支付金额",
                "<font color=#C6945F>" + getString(R.string.rmb, totalJtSw) + "</font>",
            ),
        )
    }

    /**
     * Sends the TOKEN as userId, type 1 or 2, the count as a string and bankId, signed over those
     * four keys. On success it opens ExchangeSubmitAc and on failure it shows the message.
     */
    private fun submitExchange() {
        val params = HashMap<String, Any>()
        params["userId"] = Utils.getStringPrefOrEmpty("TOKEN")
        if (goldType == "7") {
            params["type"] = 1
        } else {
            params["type"] = 2
        }
        params["num"] = findViewById<TextView>(R.id.gold_exchange_tv_number).text.toString()
        params["bankId"] = bankId
        val sign = SignUtil.signParams(params)
        params["sign"] = sign
        RetrofitClient.subscribe(
            RetrofitClient.getApiRetrofit().create(ApiService::class.java).exchangeGold(params),
            object : ResponseObserver<Any?>() {
                override fun onSuccess(
                    message: String,
                    data: Any?,
                ) {
                    startActivity(Intent(this@GoldExchangeAc, ExchangeSubmitAc::class.java))
                }

                override fun onFail(
                    message: String,
                    code: String,
                ) {
                    Utils.showMessageToast(this@GoldExchangeAc, message)
                }
            },
        )
    }

    /**
     * Clears both pay-mode tabs. Callers then highlight the chosen one.
     */
    private fun resetTabStyles() {
        findViewById<TextView>(R.id.goldexchange_tv_exchange).setBackground(null)
        findViewById<TextView>(R.id.goldexchange_tv_gold).setBackground(null)
        findViewById<TextView>(R.id.goldexchange_tv_exchange).setTextColor(resources.getColor(R.color.color_cdb599))
        findViewById<TextView>(R.id.goldexchange_tv_gold).setTextColor(resources.getColor(R.color.color_cdb599))
    }

    // 加载地址列表（首页展示第一个地址）
    private fun loadAddressList() {
        // Sends the signed uid. On success it stores the list and shows the first entry as the
        // selected address, and an empty or null list shows the add-address button instead.
        val params = HashMap<String, Any>()

        params["uid"] = Utils.getStringPrefOrEmpty("TOKEN")
        val sign = SignUtil.signParams(params)
        params["sign"] = sign
        RetrofitClient.subscribe(
            RetrofitClient.getApiRetrofit().create(ApiService::class.java).myAddressList(params),
            object : ResponseObserver<ArrayList<DeliveryAddressResponse>?>() {
                override fun onSuccess(
                    message: String,
                    data: ArrayList<DeliveryAddressResponse>?,
                ) {
                    this@GoldExchangeAc.addressList = data
                    if (!data.isNullOrEmpty()) {
                        // Overwrites any address picked earlier, so a HeaderMarker reload resets
                        // the choice to the first entry.
                        selectedAddress = data[0]
                        // 更新地址显示
                        findViewById<TextView>(R.id.gold_exchange_tv_add_address).visibility =
                            View.GONE
                        findViewById<LinearLayout>(R.id.gold_exchange_ll_addressinfo).visibility =
                            View.VISIBLE
                        findViewById<TextView>(R.id.gold_exchange_tv_linkinfo).setText(
                            "${selectedAddress?.address_realname} ${selectedAddress?.address_mobphone}",
                        )
                        findViewById<TextView>(R.id.gold_exchange_tv_linkaddress).setText(
                            "${selectedAddress?.area_info} ${selectedAddress?.address_detail}",
                        )
                    } else {
                        findViewById<TextView>(R.id.gold_exchange_tv_add_address).visibility =
                            View.VISIBLE
                        findViewById<LinearLayout>(R.id.gold_exchange_ll_addressinfo).visibility =
                            View.GONE
                    }
                }

                override fun onFail(
                    message: String,
                    code: String,
                ) {
                    Utils.showMessageToast(this@GoldExchangeAc, message)
                }
            },
        )
    }

    /**
     * Sends the signed userId. A non-empty result marks the first card checked and shows it, which
     * also sets bankId, while an empty or null result shows the add-card button.
     */
    private fun loadBankCards() {
        val params = HashMap<String, Any>()
        params["userId"] = Utils.getStringPrefOrEmpty("TOKEN")
        val sign = SignUtil.signParams(params)
        params["sign"] = sign
        RetrofitClient.subscribe(
            RetrofitClient.getApiRetrofit().create(
                ApiService::class.java,
            ).getBindCardList(params),
            object : ResponseObserver<List<BankCardInfoBean>?>() {
                override fun onSuccess(
                    message: String,
                    data: List<BankCardInfoBean>?,
                ) {
                    bankCardList = data
                    if (bankCardList == null || bankCardList!!.size == 0) {
                        findViewById<TextView>(R.id.gold_exchange_tv_add_bankcard).visibility =
                            View.VISIBLE
                        findViewById<RelativeLayout>(R.id.gold_exchange_ll_yes_bankcard).visibility =
                            View.GONE
                    } else {
                        // The checked flag on the first card is stored on the bean that
                        // bankCardDialog later receives.
                        bankCardList?.get(0)?.isChecked = true
                        showBankCard(bankCardList?.get(0))
                        findViewById<TextView>(R.id.gold_exchange_tv_add_bankcard).visibility =
                            View.GONE
                        findViewById<RelativeLayout>(R.id.gold_exchange_ll_yes_bankcard).visibility =
                            View.VISIBLE
                    }
                }

                override fun onFail(
                    message: String,
                    code: String,
                ) {
                    Utils.showMessageToast(this@GoldExchangeAc, message)
                }
            },
        )
    }

    // 获取回款费率
    private fun loadRates() {
        // Reads the rate list in two passes. The first pass sets base prices and freight, and the
        // second derives the fees from those prices, so the list order does not matter. For
        // example "goldPrice" 500 gives 5000 per bar and 100 per sand item, and a service rate of
        // 0.01 then gives 50 and 1.
        RetrofitClient.subscribe(
            RetrofitClient.getApiRetrofit().create(ApiService::class.java).getRate(),
            object : ResponseObserver<List<RateBean>>() {
                override fun onFail(
                    message: String,
                    code: String,
                ) {
                    Utils.showMessageToast(this@GoldExchangeAc, message)
                }

                override fun onSuccess(
                    message: String,
                    data: List<RateBean>,
                ) {
                    for (item in data) {
                        when (item.data_type) {
                            "goldPrice" -> {
                                // The factor 10 matches the "1根=10克" label, so the stored price is
                                // per bar.
                                productPriceJtSw = item.data_value.toDouble() * 10 // 金条 石位-产品金额
                                goldPricePerBar = item.data_value.toDouble() * 10 // 金条 石位-产品金额
                                productPriceJtHj = item.data_value.toDouble() * 10 // 金条 货款-产品金额
                                productUnitJtHj = item.data_value.toDouble() * 10 // 金条 货款-产品金额

                                // The factor 0.2 matches the "1颗=0.2克" label, so the stored price
                                // is per sand item.
                                productPriceJsSw = item.data_value.toDouble() * 0.2 // 金砂 石位-产品金额
                                productUnitJsSw = item.data_value.toDouble() * 0.2 // 金砂 石位-产品金额
                                productPriceJsHj = item.data_value.toDouble() * 0.2 // 金砂 货款-产品金额
                                productUnitJsHj = item.data_value.toDouble() * 0.2 // 金砂 货款-产品金额
                                findViewById<TextView>(R.id.gold_exchange_tv_gold_price).setText(
                                    "${
                                        DecimalFormat("0.00").format(
                                            goldPricePerBar,
                                        )
                                    }/根",
                                )
                                // Shows the raw rate string, so the per-gram text keeps the
                                // server's formatting.
                                findViewById<TextView>(R.id.gold_exchange_tv_gold_remark).setText("今日金价" + item.data_value + "元/克，兑换价会根据基础金价正常浮动")
                            }

                            "goldExchangeExpenses" -> {
                                // Kept as a string and parsed each time a detail list is built.
                                exchangeExpenses = item.data_value
                            }
                        }
                    }
                    // 再次 for
                    for (item in data) {
                        // Runs after the first loop, so the product fields already hold
                        // single-item prices that the percentage-based fees can use.
                        when (item.data_type) {
                            "goldbarServicecharge" -> {
                                // Service fee is a fraction of one bar's price. Total and unit
                                // start equal, and recalculatePrices scales the unit value.
                                servicePriceJtSw = productPriceJtSw * item.data_value.toDouble()
                                serviceUnitJtSw = productPriceJtSw * item.data_value.toDouble()
                                servicePriceJtHj = productPriceJtHj * item.data_value.toDouble()
                                serviceUnitJtHj = productPriceJtHj * item.data_value.toDouble()
                            }

                            "goldbarPreferentialamount" -> {
                                discountJtSw = productPriceJtSw * item.data_value.toDouble()
                                discountUnitJtSw = productPriceJtSw * item.data_value.toDouble()
                                discountJtHj = productPriceJtHj * item.data_value.toDouble()
                                discountUnitJtHj = productPriceJtHj * item.data_value.toDouble()
                            }

                            "goldbarTaxation" -> {
                                // Tax and loss are fixed amounts per item, multiplied by the count
                                // shown right now, which is 1 unless the user changed it before
                                // the rates arrived.
                                val num =
                                    findViewById<TextView>(R.id.gold_exchange_tv_number).text.toString()
                                        .toInt()
                                taxPriceJtSw = item.data_value.toDouble() * num
                                taxPerUnitJtSw = item.data_value.toDouble() * num
                                taxPriceJtHj = item.data_value.toDouble() * num
                                taxUnitJtHj = item.data_value.toDouble() * num
                            }

                            "goldbarDamage" -> {
                                val num =
                                    findViewById<TextView>(R.id.gold_exchange_tv_number).text.toString()
                                        .toInt()
                                hkPriceJtSw = item.data_value.toDouble() * num
                                hkUnitJtSw = item.data_value.toDouble() * num
                                hkPriceJtHj = item.data_value.toDouble() * num
                                hkUnitJtHj = item.data_value.toDouble() * num
                            }

                            "goldsandServicecharge" -> {
                                // The gold sand service fee follows the same rule, using the
                                // single-item sand price.
                                servicePriceJsSw = productPriceJsSw * item.data_value.toDouble()
                                serviceUnitJsSw = productPriceJsSw * item.data_value.toDouble()
                                servicePriceJsHj = productPriceJsHj * item.data_value.toDouble()
                                serviceUnitJsHj = productPriceJsHj * item.data_value.toDouble()
                            }

                            "goldsandPreferentialamount" -> {
                                discountJsSw = productPriceJsSw * item.data_value.toDouble()
                                discountUnitJsSw = productPriceJsSw * item.data_value.toDouble()
                                discountJsHj = productPriceJsHj * item.data_value.toDouble()
                                discountUnitJsHj = productPriceJsHj * item.data_value.toDouble()
                            }

                            "goldsandTaxation" -> {
                                val num =
                                    findViewById<TextView>(R.id.gold_exchange_tv_number).text.toString()
                                        .toInt()
                                taxPriceJsSw = item.data_value.toDouble() * num
                                taxUnitJsSw = item.data_value.toDouble() * num
                                taxPriceJsHj = item.data_value.toDouble() * num
                                taxUnitJsHj = item.data_value.toDouble() * num
                            }

                            "goldsandDamage" -> {
                                val num =
                                    findViewById<TextView>(R.id.gold_exchange_tv_number).text.toString()
                                        .toInt()
                                hkPriceJsSw = item.data_value.toDouble() * num
                                hkUnitJsSw = item.data_value.toDouble() * num
                                hkPriceJsHj = item.data_value.toDouble() * num
                                hkUnitJsHj = item.data_value.toDouble() * num
                            }
                        }
                    }

                    // Always builds the goldType "7", payMode 1 lists, whatever tab is selected
                    // when the rates arrive.
                    productAdapter.setNewData(buildDetailJtSw())
                    subtotalAdapter.setNewData(buildSummaryJtSw())
                }
            },
        )
    }


    /**
     * Copies the TOKEN, productDetail's goods fields, buyCount, the shown pay price and the
     * address id into a ShopOrderRequestBean. A null source becomes the string "null" through
     * Kotlin's nullable toString().
     */
    fun buildOrderRequest(): ShopOrderRequestBean {
        val shopOrderRequestBean = ShopOrderRequestBean()
        // 赋值基础信息
        shopOrderRequestBean.uid = Utils.getStringPrefOrEmpty("TOKEN")
        // 商品信息（从productDetail获取）
        shopOrderRequestBean.goodsId = productDetail?.goodsModel?.id.toString()
        shopOrderRequestBean.buynum = buyCount.toString()
        shopOrderRequestBean.integral = productDetail?.goodsModel?.goods_integral.toString()
        shopOrderRequestBean.taxation = productDetail?.goodsModel?.goods_taxation.toString()

        // 费用信息（从productDetail费率配置获取）
        shopOrderRequestBean.servicecharge = (productDetail?.ServiceRate).toString()
        shopOrderRequestBean.freight = (productDetail?.Nnuxfee).toString()

        // 支付金额取自页面显示
        shopOrderRequestBean.points = findViewById<TextView>(R.id.productdetail_tv_pay_price).text.toString()

        // 收货地址ID
        shopOrderRequestBean.addressId = selectedAddress?.id.toString()
        return shopOrderRequestBean
    }

    /**
     * A null card does nothing. Otherwise it sets bankId from the card id and fills the name, card
     * number and logo, with the logo loaded through Glide into the card image view.
     */
    private fun showBankCard(bankCardInfoBean: BankCardInfoBean?) {
        bankCardInfoBean?.run {
            bankId = id.toString()
            findViewById<TextView>(R.id.gold_exchange_tv_bankname).text = bankname
            findViewById<TextView>(R.id.gold_exchange_tv_banknumber).text = bankcard
            Glide.with(this@GoldExchangeAc).load(banklogo)
                .into(findViewById<ImageView>(R.id.gold_exchange_iv_bankcard))
        }
    }
}
