/*
 * Shows goods rows with a price, the goods name, and an image that Glide loads while a default
 * product icon stands in until it arrives.
 */
package com.hr.guess.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hr.guess.R
import com.hr.guess.view.bean.ShoppingIndexBean

class ShoppingListAdapter(data : ArrayList<ShoppingIndexBean.Goods> = arrayListOf()) : BaseQuickAdapter<ShoppingIndexBean.Goods, BaseViewHolder>(R.layout.item_shop_layout,data) {
	override fun convert(helper: BaseViewHolder, item: ShoppingIndexBean.Goods) {
		// The price text is the money_with_params string filled with goods_integral.
		helper.setText(R.id.tvItemPrice,mContext.getString(R.string.money_with_params, item.goods_integral))
		helper.setText(R.id.tvItemName,item.goods_name)
		Glide.with(mContext).load(item.goods_image).placeholder(R.drawable.ic_product_icon_default).into(helper.getView<ImageView>(R.id.ivShopItemIcon))
	}
}
