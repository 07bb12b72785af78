/*
 * Shows one product's details. The id passed in as PRODUCT_ID is signed and sent to getGoodsModel,
 * and the response fills an image banner, the name, the serial number, the points price, a
 * struck-through original price and an HTML description in a WebView. The loading state started in
 * initView is cleared by either callback. The buy button forwards the kept bean to PayOrderAc, so
 * that bean carries data only after a successful response.
 */
package com.hr.guess.view.activity

import android.content.Intent
import android.text.Html
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import app.common.AppUtils
import app.common.DensityUtil
import app.common.SignUtil
import app.common.TitleBar
import app.net.ApiService
import app.net.ResponseObserver
import app.net.RetrofitClient
import com.hr.guess.BaseActivity
import com.hr.guess.R
import com.hr.guess.utils.ImageLoadBanner
import com.hr.guess.view.bean.ProductDetailBean
import com.youth.banner.Banner
import com.youth.banner.BannerConfig
import com.youth.banner.Transformer
import com.youth.banner.listener.OnBannerListener
import java.util.HashMap

class ProductDetailAc : BaseActivity() {
    /**
     * Set only when the detail request succeeds with a goods model. Until then it is null, so
     * tapping buy early sends a null "PRODUCT_DETAIL_BEAN" extra.
     */
    var bean: ProductDetailBean? = null

    override fun getLayoutId(): Int {
        return R.layout.activit_productdetail
    }

    override fun initData() {
        TitleBar(this,true).setTitle("商品详情")
    }

    override fun initListener() {
        val callParams = HashMap<String, Any>()
        // A missing extra becomes an empty id, which is still signed and sent.
        callParams["id"] = intent?.getStringExtra("PRODUCT_ID")?: ""
        // The signature is computed over the id alone; sign is added afterwards, so it is not part
        // of its own input.
        val sign = SignUtil.signParams(callParams)
        callParams["sign"] = sign
        val api = RetrofitClient.apiRetrofit.create(ApiService::class.java)
        RetrofitClient.subscribe(api.getGoodsModel(callParams),
            object : ResponseObserver<ProductDetailBean>() {
                override fun onSuccess(message: String, datas: ProductDetailBean?) {
                    // A detail without its goods model is shown but not kept, so buying sends no bean.
                    bean = datas?.takeIf { it.goodsModel != null }
                    dismissProgress()

                    if (datas != null) {
                        val imageUrls = java.util.ArrayList<String>()
                        // Album images win. With a null or empty album the banner gets the single
                        // main image, or an empty string if that is missing too, so it always has
                        // at least one entry. Three album entries give three pages.
                        if (datas.album != null && datas.album.isNotEmpty()){
                            datas.album.forEach {
                                imageUrls.add(it.goodsimage_url)
                            }
                        }else {
                            imageUrls.add(datas.goodsModel?.goods_image?:"")
                        }
                        setupBanner(imageUrls)

                        findViewById<TextView>(R.id.productdetail_tv_productname).text = datas.goodsModel?.goods_name
                        findViewById<TextView>(R.id.productdetail_tv_product_number).text = "商品编号："+ (datas.goodsModel?.goods_serial ?: "")
                        findViewById<TextView>(R.id.productdetails_tv_product_price).text = getString(R.string.intergral,datas.goodsModel?.goods_integral ?: "")
                        // The description is wrapped so its images scale to the WebView's width.
                        // With a null base URL the page loads as about:blank, so relative links in
                        // it have no site to resolve against.
                        findViewById<WebView>(R.id.productdetail_webview).loadDataWithBaseURL(null, wrapHtml(datas.goodsModel?.goods_details ?: ""), "text/html", "utf-8", null)
                        findViewById<TextView>(R.id.productdetail_tv_pay_price).text = getString(R.string.intergral,datas.goodsModel?.goods_integral ?: "")
                        // The original price is wrapped in <s>, so Html.fromHtml renders it struck
                        // through beside the points price.
                        findViewById<TextView>(R.id.productdetails_tv_product_price1).text = Html.fromHtml("<s>"+getString(R.string.productDetailSinglePrice,datas.goodsModel?.goods_price ?: "")+"</s>")
                    }
                }

                // On failure the views keep their layout defaults and bean keeps whatever value it
                // already had.
                override fun onFail(message: String,code: String) {
                    dismissProgress()
                    AppUtils.showMessageToast(this@ProductDetailAc, message)

                }
            })
    }

    override fun initView() {
        showLoading()
        val banner = findViewById<Banner>(R.id.productdetail_banner)
        val wm = window.windowManager
        // Banner height is half the display height plus 45dp as converted by DensityUtil. A 1920
        // px display with a 135 px offset gives 1095 px.
        val height = wm.defaultDisplay.height / 2 + DensityUtil.dpToPx(this,45f)
        val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height)
        banner.layoutParams = lp
    }
    /**
     * 将HTML字符串包装成规则的元素
     */
    fun wrapHtml(htmlData: String): String {
        return ("<html><head>"
                + "<meta name=\"viewport\" content=\"width=device-width, "
                + "initial-scale=1.0, user-scalable=no\"> "
                + "<style>img{max-width: 100%; width:auto; height:auto!important;}</style>"
                + "</head><body>" + htmlData + "</body></html>")
    }
    override fun initParams() {
        findViewById<TextView>(R.id.productdetail_tv_buy).setOnClickListener(this)
    }

    /**
     * Banner taps are accepted and ignored.
     */
    object ProductDetailBannerListener : OnBannerListener {
        override fun OnBannerClick(position: Int) {
        }
    }

    override fun onClick(v: View?) {
        super.onClick(v)

        when(v?.id) {
            R.id.productdetail_tv_buy -> {
                startActivity(Intent(this,PayOrderAc::class.java).putExtra("PRODUCT_DETAIL_BEAN",bean))
            }

        }
    }

    /**
     * Every option is set before start(), so it applies from the first page. Images rotate
     * automatically every 3000 ms with no indicator and no titles.
     */
    private fun setupBanner(list :List<String>) {
        findViewById<Banner>(R.id.productdetail_banner).setBannerStyle(BannerConfig.NOT_INDICATOR)

        findViewById<Banner>(R.id.productdetail_banner).setIndicatorGravity(BannerConfig.CENTER);

        findViewById<Banner>(R.id.productdetail_banner).setImageLoader(ImageLoadBanner(0))

        findViewById<Banner>(R.id.productdetail_banner).setImages(list)

        findViewById<Banner>(R.id.productdetail_banner).setBannerAnimation(Transformer.Default)

        findViewById<Banner>(R.id.productdetail_banner).setBannerTitles(null)

        findViewById<Banner>(R.id.productdetail_banner).isAutoPlay(true)

        findViewById<Banner>(R.id.productdetail_banner).setDelayTime(3000)

        findViewById<Banner>(R.id.productdetail_banner).start()

        findViewById<Banner>(R.id.productdetail_banner).setOnBannerListener(ProductDetailBannerListener)
    }

}
