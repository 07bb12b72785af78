/*
 * Shows category chips, one of which can be marked selected; selectCategory rewrites every item's
 * flag and rebinds the list, and convert turns each flag into the selected or normal background
 * and text color.
 */
package com.hr.guess.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hr.guess.R
import com.hr.guess.view.bean.ShoppingIndexBean

class ProductCategoryAdapter(data : ArrayList<ShoppingIndexBean.GoodsCategory> = arrayListOf()) : BaseQuickAdapter<ShoppingIndexBean.GoodsCategory, BaseViewHolder>(R.layout.item_product_category_layout, data){
	override fun convert(helper: BaseViewHolder, item: ShoppingIndexBean.GoodsCategory) {
		// Items that carry a minIntegral show integralStr instead of their category name.
		if (item.minIntegral == null) {
			helper.setText(R.id.tvProductName, item.category_name)
		} else {
			helper.setText(R.id.tvProductName, item.integralStr)
		}
		// Both branches set the background and the text color, so a recycled row never keeps the
		// previous item's style.
		if(item.isSelected){
			helper.setBackgroundRes(R.id.tvProductName,R.drawable.product_category_bg_selected)
			helper.setTextColor(R.id.tvProductName,mContext.resources.getColor(R.color.selectedTextColor))
		}else{
			helper.setTextColor(R.id.tvProductName,mContext.resources.getColor(R.color.textBlack))
			helper.setBackgroundRes(R.id.tvProductName,R.drawable.product_category_bg_normal)
		}
	}
	//调用该方法设置点击样式
	fun selectCategory(position : Int){
		// Exactly one item is selected when position is in range; an out-of-range position
		// clears them all.
		var index = 0
		data.forEach {
			it.isSelected = index ==  position
			index ++
		}
		notifyDataSetChanged()
	}
}
