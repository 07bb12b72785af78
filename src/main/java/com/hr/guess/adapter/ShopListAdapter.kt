/*
 * Inflates item_shop_layout rows for AcceptCenterBean items but binds nothing, so each row shows
 * the layout's own defaults.
 */
package com.hr.guess.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hr.guess.R
import com.hr.guess.view.bean.AcceptCenterBean

class ShopListAdapter(data: ArrayList<AcceptCenterBean> = arrayListOf()) : BaseQuickAdapter<AcceptCenterBean, BaseViewHolder>(R.layout.item_shop_layout,data){
	override fun convert(helper: BaseViewHolder, item: AcceptCenterBean) {
	}
}
