/*
 * Draws a vertical order-status timeline: each row's icon follows its status, and its connector
 * lines are trimmed at both ends of the list.
 */
package com.hr.guess.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hr.guess.R
import com.hr.guess.view.bean.OrderDetailStatusBean

class OrderDetailStatusAdapter(data: ArrayList<OrderDetailStatusBean> = arrayListOf()) : BaseQuickAdapter<OrderDetailStatusBean, BaseViewHolder>(R.layout.item_order_detail_status_layout, data){
	override fun convert(helper: BaseViewHolder, item: OrderDetailStatusBean) {
		// Status 0 and status 1 have their own icons; any other value, such as 2 or -1, falls back
		// to ic_order2.
		when(item.status){
			0 -> helper.setImageResource(R.id.orderIcon, R.drawable.ic_order4)
			1 -> helper.setImageResource(R.id.orderIcon, R.drawable.ic_order3)
			else -> helper.setImageResource(R.id.orderIcon, R.drawable.ic_order2)
		}
		helper.setText(R.id.orderText, item.text)
		helper.setVisible(R.id.viewHLine, helper.layoutPosition != 0)
		// A one-item list hides both lines.
		helper.setVisible(R.id.viewLine, helper.layoutPosition != data.size - 1)
	}
	
}
