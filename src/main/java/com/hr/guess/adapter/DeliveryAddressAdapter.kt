/*
 * Binds each delivery address to a list row: name and phone joined by two spaces, area and detail
 * joined directly, and a default badge shown only when address_isdefault is 1. The edit icon is
 * registered as a child click for the list's owner to handle.
 */
package com.hr.guess.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hr.guess.R
import com.hr.guess.view.bean.DeliveryAddressResponse

class DeliveryAddressAdapter(data : ArrayList<DeliveryAddressResponse> = arrayListOf()) : BaseQuickAdapter<DeliveryAddressResponse, BaseViewHolder>(R.layout.item_delivery_address,data){

	override fun convert(helper: BaseViewHolder, item: DeliveryAddressResponse) {
		helper.addOnClickListener(R.id.delivery_address_iv_edit)
		helper.setText(R.id.item_delivery_address_tv_username, item.address_realname + "  " + item.address_mobphone)
		helper.setText(R.id.item_delivery_address_tv_address, item.area_info + item.address_detail)
		helper.setVisible(R.id.item_delivery_address_tv_isdefault, item.address_isdefault == 1)
	}
}
