/*
 * Lists products in a Fragment_ShopList and lets the user narrow or reorder them from a bottom
 * option row and a title-bar category button. Choices are not applied here. Volume and sort taps
 * post StatusMessage events on the default EventBus, while points-range and category choices go
 * through the IntegralDropdown and CategoryDropdown popups. The category list arrives
 * asynchronously from getGoodsList, and the points ranges are built locally, one of them bounded
 * by the user's current points. Tapping any option first resets all three options to the default
 * colour, then highlights the tapped one.
 */
package com.hr.guess.view.activity

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.common.AppUtils
import app.common.SignUtil
import app.common.TitleBar
import app.guess.dialog.CategoryDropdown
import app.guess.dialog.IntegralDropdown
import app.model.StatusMessage
import app.net.ApiService
import app.net.ResponseObserver
import app.net.RetrofitClient
import com.hr.guess.BaseActivity
import com.hr.guess.R
import com.hr.guess.view.bean.ShoppingIndexBean
import com.hr.guess.view.fragment.Fragment_ShopList
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.imageResource
import java.util.ArrayList
import java.util.HashMap

class ProductListAc : BaseActivity() {
    /**
     * Counts sort taps modulo three, so it only ever holds 0, 1 or 2; it picks both sortOrder and
     * the arrow icon.
     */
    private var sortClickCount = 0
    private lateinit var titleBar: TitleBar
    //商品排序 inteAsc：积分低到高 | inteDesc：积分高到低
    private var sortOrder = "inteAsc"

    private var priceRanges = ArrayList<ShoppingIndexBean.GoodsCategory>()
    /**
     * Replaced as a whole when the category request succeeds; stays empty until then, or after a
     * failure.
     */
    var goodsCategories = ArrayList<ShoppingIndexBean.GoodsCategory>()

    /**
     * Both popups are created lazily on first access and then reused, so their isShowing checks
     * always see the same instance.
     */
    val mProductQuJianDialog by lazy { IntegralDropdown(this) }
    val mProductCategroyDialog by lazy { CategoryDropdown(this) }
    override fun getLayoutId(): Int {
        return R.layout.activity_productlist
    }

    override fun initData() {
        titleBar = TitleBar(this,true)
        titleBar.setTitle("全部")
        titleBar.rightTextView?.text = "分类"
        titleBar.rightTextView?.textSize = 15f
        titleBar.rightTextView?.setTextColor(titleBar.rightTextView?.resources?.getColor(R.color.color_666666)!!)
        titleBar.rightTextView?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Opens only when not already visible and once categories have loaded. Before the
                // request returns, or after it fails, the tap does nothing.
                if (!mProductCategroyDialog.isShowing && goodsCategories.isNotEmpty()) {
                    mProductCategroyDialog.showCategories(findViewById<View>(R.id.productlist_toolbar),goodsCategories)
                }
            }

        })
    }

    override fun initListener() {
        loadGoodsCategories()
        // The first range caps at the user's member points as read at this moment, so it does not
        // follow later changes to the balance. Open-ended ranges use Int.MAX_VALUE as their upper
        // bound, and all bounds are passed as strings.
        priceRanges.add(ShoppingIndexBean.GoodsCategory(minIntegral = 0.toString(),maxIntegral = AppUtils.getUserInfo().memberPoints.toString(), integralStr = "我能兑换"))
        priceRanges.add(ShoppingIndexBean.GoodsCategory(minIntegral = 0.toString(),maxIntegral = Int.MAX_VALUE.toString(), integralStr = "全部"))
        priceRanges.add(ShoppingIndexBean.GoodsCategory(minIntegral = 0.toString(),maxIntegral = 50.toString(), integralStr = "0-50"))
        priceRanges.add(ShoppingIndexBean.GoodsCategory(minIntegral = 51.toString(),maxIntegral = 200.toString(), integralStr = "51-200"))
        priceRanges.add(ShoppingIndexBean.GoodsCategory(minIntegral = 201.toString(),maxIntegral = 1000.toString(), integralStr = "201-1000"))
        priceRanges.add(ShoppingIndexBean.GoodsCategory(minIntegral = 1001.toString(),maxIntegral = 5000.toString(), integralStr = "1001-5000"))
        priceRanges.add(ShoppingIndexBean.GoodsCategory(minIntegral = 5001.toString(),maxIntegral = Int.MAX_VALUE.toString(), integralStr = "5000以上"))
    }

    override fun initView() {
        // Starts the list with a GoodsCategory whose id is -1. commitAllowingStateLoss lets the
        // commit go through even after state has been saved, at the cost of it not being restored.
        supportFragmentManager.beginTransaction()
                .replace(R.id.fl_content, Fragment_ShopList.newInstance(ShoppingIndexBean.GoodsCategory(id = -1)))
                .commitAllowingStateLoss()
    }

    override fun initParams() {
        findViewById<TextView>(R.id.buyproductcategory_options_volume).setOnClickListener(this)
        findViewById<TextView>(R.id.buyproductcategory_options_new_product).setOnClickListener(this)
        findViewById<TextView>(R.id.buyproductcategory_options_price).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        //恢复所有选项的颜色
        resetOptionColors()
        when(v?.id) {

            //销量
            R.id.buyproductcategory_options_volume -> {
                // Posts code 2 with "1" to the default bus; only registered subscribers receive
                // it, and nothing here waits for a reply.
                EventBus.getDefault().post(StatusMessage(2,"1"));
                findViewById<TextView>(R.id.buyproductcategory_options_volume).setTextColor(resources.getColor(R.color.color_active))
            }
            //积分
            R.id.buyproductcategory_options_new_product-> {
                if (!mProductQuJianDialog.isShowing) {
                    // Anchored to the tapped option. The highlight below is applied whether or not
                    // the popup was already open.
                    mProductQuJianDialog.showIntegrals(v, priceRanges)
                }
                findViewById<TextView>(R.id.buyproductcategory_options_new_product).setTextColor(resources.getColor(R.color.color_active))
            }
            //排序
            R.id.buyproductcategory_options_price -> {

                //修改文本颜色以表示活动状态
                findViewById<TextView>(R.id.buyproductcategory_options_price).setTextColor(resources.getColor(R.color.color_active))

                // 根据点击次数设置排序顺序
                sortClickCount++
                if (sortClickCount > 2) {
                    sortClickCount = 0  //重置计数器
                }

                val arrowImageView = findViewById<ImageView>(R.id.buyproductcategory_iv_price)

                // Taps cycle the counter 1, 2, 0. The first tap gives inteDesc with a down arrow,
                // the second gives inteAsc with an up arrow, and the third gives inteAsc with the
                // default arrow, matching the initial state.
                sortOrder = when (sortClickCount) {
                    0 -> {
                        //默认箭头，积分低到高
                        arrowImageView.imageResource = R.drawable.arrow_default
                        "inteAsc"
                    }

                    1 -> {
                        //积分高到低
                        arrowImageView.imageResource = R.drawable.arrow_downward
                        "inteDesc"
                    }

                    2 -> {
                        //积分低到高
                        arrowImageView.imageResource = R.drawable.arrow_upward
                        "inteAsc"
                    }

                    else -> {
                        arrowImageView.imageResource = R.drawable.arrow_default //默认值
                        "inteDesc" //默认值
                    }
                }

                // Every sort tap posts the order with code 1, even when it repeats the previous
                // value: the step from 2 to 0 keeps inteAsc.
                EventBus.getDefault().post(StatusMessage(1,sortOrder));
            }

        }
    }

    /**
     * Called at the start of every onClick, so only the tapped option stays highlighted
     * afterwards.
     */
    private fun resetOptionColors() {
        val volumeOption: TextView = findViewById(R.id.buyproductcategory_options_volume)
        val newProductOption: TextView = findViewById(R.id.buyproductcategory_options_new_product)
        val priceOption: TextView = findViewById(R.id.buyproductcategory_options_price)

        // 将所有选项的文本颜色恢复到默认状态
        volumeOption.setTextColor(resources.getColor(R.color.color_333333))
        newProductOption.setTextColor(resources.getColor(R.color.color_333333))
        priceOption.setTextColor(resources.getColor(R.color.color_333333))
    }

    private fun loadGoodsCategories() {
        val callParams = HashMap<String, Any>()
        // Always asks for gcid 1. As with the detail request, sign is computed before it is added
        // to the map.
        callParams.put("gcid", "1")
        val sign = SignUtil.signParams(callParams)
        callParams["sign"] = sign

        val api = RetrofitClient.apiRetrofit.create(ApiService::class.java)
        RetrofitClient.subscribe(api.getGoodsList(callParams),
                object : ResponseObserver<ShoppingIndexBean>() {
                    override fun onSuccess(message: String,datas: ShoppingIndexBean?) {
                        // A null body or a null category list gives an empty list, which keeps the
                        // category button inert.
                        goodsCategories = datas?.goodsCategory?: arrayListOf()
                    }

                    override fun onFail(message: String,code: String) {
                        AppUtils.showMessageToast(this@ProductListAc, message)
                    }
                })
    }

}
