/*
 * Lists order detail lines whose names are rendered as HTML, each with a copy label shown only
 * when isCopy is true.
 */
package com.hr.guess.adapter

import android.text.Html
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hr.guess.R
import com.hr.guess.view.bean.OrderdetailFlowBean

class OrderDetailFlowAdapter(data:ArrayList<OrderdetailFlowBean> = arrayListOf()) : BaseQuickAdapter<OrderdetailFlowBean, BaseViewHolder>(R.layout.item_order_detail_flow_layout,data){
	override fun convert(helper: BaseViewHolder, item: OrderdetailFlowBean) {
		helper.setText(R.id.tvFlowName, Html.fromHtml(item.name))
		helper.setVisible(R.id.tvCopy, item.isCopy)
		// Taps on the copy label reach the item-child click listener together with the row
		// position.
		helper.addOnClickListener(R.id.tvCopy)
	}
}
