/*
 * Shows a shop home screen built from three sources: a fixed row of menu tabs from
 * StatusDataProvider, a recommended-goods list passed in through the launching Intent, and goods
 * categories fetched from the server. initView wires the tab row and the recommendations, then
 * sends a signed getGoodsList request. When that request succeeds, the banner image is loaded and
 * setupCategories fills a tabbed pager with one Fragment_ShopList per category. The fragments,
 * tabTitles and tabDescriptions lists are shared between setupCategories and the pager adapter it
 * creates.
 */
package com.hr.guess.view.activity

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.hr.guess.BaseActivity
import com.hr.guess.BaseFragmentAdapter
import com.hr.guess.R
import com.hr.guess.adapter.AcceptCenterRecommendAdapter
import com.hr.guess.adapter.AcceptCenterTabAdapter
import com.hr.guess.view.bean.ShoppingIndexBean
import com.hr.guess.view.fragment.Fragment_ShopList
import com.hr.guess.widget.NoScrollViewPager
import com.hr.guess.widget.ScrollBar
import app.common.AppUtils
import app.common.DensityUtil
import app.common.SignUtil
import app.common.StatusDataProvider
import app.common.TitleBar
import app.net.ApiService
import app.net.ResponseObserver
import app.net.RetrofitClient
import app.util.startProductDetailAc

class ShoppingAc : BaseActivity() {
    private lateinit var mAcceptCenterTabAdapter: AcceptCenterTabAdapter
    val recommendAdapter = AcceptCenterRecommendAdapter()
    private val fragments = ArrayList<Fragment>()
    private val tabTitles = ArrayList<String>()
    private val tabDescriptions = ArrayList<String>()

    override fun initListener() {
    }

    override fun initView() {
        //顶部tab
        val tabLogos = StatusDataProvider.getMenuItems()
        // Drops the entry at index 6 before the list is bound, so positions used in the click
        // listener refer to the shortened list.
        tabLogos.removeAt(6)

        val screen = window.windowManager.defaultDisplay
        // Fits four tabs across the screen after 20dp of padding; for example, 1080 px wide with
        // 20dp = 60 px gives (1080 - 60) / 4 = 255 px per tab.
        val tabWidth = (screen.width - DensityUtil.dp2px(this, 20f)) / 4
        mAcceptCenterTabAdapter = AcceptCenterTabAdapter(itemWidth = tabWidth)
        val shoping_recyclerview_tab =  findViewById<RecyclerView>(R.id.shoping_recyclerview_tab)
        mAcceptCenterTabAdapter.setNewData(tabLogos)
        // Only items flagged isClick do anything; they are dispatched by their label text, and a
        // clickable label matching no branch is ignored. Items not flagged show a "not yet
        // available" toast.
        mAcceptCenterTabAdapter.setOnItemClickListener { adapter, view, position ->
            if (tabLogos[position].isClick) {
                when (tabLogos[position].str) {
                    "我的银行卡" -> startActivity(Intent(this, MyBankCardAc::class.java))
                    "兑换科豆" -> startActivity(Intent(this, CreditsExchangeAc::class.java))
                    "黄金兑换" -> startActivity(Intent(this, GoldExchangeAc::class.java))
                    "豆芽商城" -> {}
                }
            } else AppUtils.showMessageToast(this, "暂未开通，尽请期待")
        }
        shoping_recyclerview_tab.adapter = mAcceptCenterTabAdapter
        val scrollBar: ScrollBar = findViewById(R.id.shoping_scrollBar)
        scrollBar.setScrollView(findViewById(R.id.shoping_recyclerview_tab))

        //推荐商品
        val shoping_recyclerview_recommend =
            findViewById<RecyclerView>(R.id.shoping_recyclerview_recommend)
        recommendAdapter.setOnItemClickListener { adapter, view, position ->
            val goods = recommendAdapter.getItem(position)
            startProductDetailAc(goods.id.toString())
        }
        shoping_recyclerview_recommend.adapter = recommendAdapter
        // The list comes from the "GOODS_LIST" extra and may be null when the caller did not
        // supply it.
        recommendAdapter.setNewData(intent?.getParcelableArrayListExtra("GOODS_LIST"))

        val querymap = HashMap<String, Any>()
        querymap["gcid"] = "1"
        // The signature is computed before "sign" is put into the map, so it covers only gcid.
        val sign = SignUtil.signParams(querymap)
        querymap["sign"] = sign
        RetrofitClient.subscribe(RetrofitClient.apiRetrofit.create(ApiService::class.java)
            .getGoodsList(querymap), object : ResponseObserver<ShoppingIndexBean>() {
            override fun onSuccess(msg: String, data: ShoppingIndexBean?) {
                Glide.with(this@ShoppingAc)
                    .load(data?.banner)
                    .placeholder(R.mipmap.def_stander)
                    .into(findViewById<ImageView>(R.id.shoping_iv_banner))
                // Categories are built only when the response carries data; the banner load above
                // runs either way.
                data?.let {
                    setupCategories(it.goodsCategory)
                }
            }

            override fun onFail(msg: String, errorCode: String) {
                AppUtils.showMessageToast(this@ShoppingAc, msg)
            }
        })
    }

    override fun initData() {
        val toolbar = TitleBar(this, true)
        toolbar.setTitle("豆芽商城")
    }

    override fun initParams() {
        findViewById<TextView>(R.id.shoping_tv_moreproduct).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.shoping_ll_serach).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.shoping_tv_moreproduct, R.id.shoping_ll_serach -> startActivity(Intent(this,
                ProductListAc::class.java))
        }
    }

    /**
     * Builds one page and one tab per category, in response order.
     */
    fun setupCategories(categories: List<ShoppingIndexBean.GoodsCategory>) {
        // Only fragments is cleared here; tabTitles and tabDescriptions keep whatever they already
        // held.
        fragments.clear()
        categories.forEach {
            fragments.add(Fragment_ShopList.newInstance(it))
            tabTitles.add(it.category_name)
            tabDescriptions.add(it.category_desc)
        }


        val pagerAdapter =
            BaseFragmentAdapter(
                supportFragmentManager,
                fragments,
                tabTitles
            )
        pagerAdapter.setSubTitles(tabDescriptions)
        findViewById<NoScrollViewPager>(R.id.shoping_viewpager).adapter = pagerAdapter
        // Up to four categories share the width in fixed mode; five or more switch to scrollable
        // tabs.
        findViewById<TabLayout>(R.id.shoping_tablayout).setTabMode(if (tabTitles.size <= 4) TabLayout.MODE_FIXED else TabLayout.MODE_SCROLLABLE)
        findViewById<TabLayout>(R.id.shoping_tablayout).setupWithViewPager(findViewById<NoScrollViewPager>(R.id.shoping_viewpager))
        // Custom views are set after setupWithViewPager, because that call rebuilds the tabs from
        // the adapter's titles and would discard views set earlier.
        for (tabIndex in 0 until findViewById<TabLayout>(R.id.shoping_tablayout).tabCount) {
            findViewById<TabLayout>(R.id.shoping_tablayout).getTabAt(tabIndex)?.customView =
                pagerAdapter.createTabView(this, tabIndex)
        }
        // Selects the first tab, if there is one, so the first category is shown initially.
        findViewById<TabLayout>(R.id.shoping_tablayout).getTabAt(0)?.select()
    }

    override fun getLayoutId() = R.layout.home_shop_index
}
