/*
 * Shows one order per row: its creation date, paid amount, goods name, status text and goods
 * image.
 */
package com.hr.guess.adapter

import android.text.Html
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hr.guess.R
import com.hr.guess.view.bean.MyOrderListBean

class MyOrderAdapter(data : ArrayList<MyOrderListBean> = arrayListOf()) : BaseQuickAdapter<MyOrderListBean, BaseViewHolder>(R.layout.item_my_order_layout,data){
	
	override fun convert(helper: BaseViewHolder, item: MyOrderListBean) {
		helper.setText(R.id.tvID,item.createdate)
		// The gray label and the formatted amount are joined as HTML so that only the label is
		// colored; the amount comes from the money_with_params string filled with payamount.
		helper.setText(R.id.tvPayMoney,Html.fromHtml("<font color=#999999>支付金额：</font>" + mContext.getString(R.string.money_with_params,item.payamount)))
		helper.setText(R.id.tvGoodsName,item.goodsname)
		helper.setText(R.id.tvOrderStatus,item.state)
		Glide.with(mContext).load(item.goodsimage).placeholder(R.drawable.ic_goods_icon_default).into(helper.getView<ImageView>(R.id.ivGoodsIcon))
	}
	
}
