package com.hr.guess.adapter

import android.text.Html
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hr.guess.R
import com.hr.guess.view.bean.VipCenterLeavlBean

class VipCenterLeavlAdapter(data : ArrayList<VipCenterLeavlBean.Gradelist> = arrayListOf()) : BaseQuickAdapter<VipCenterLeavlBean.Gradelist,BaseViewHolder>(R.layout.item_vip_level_layout,data){
	
	override fun convert(helper: BaseViewHolder, item: VipCenterLeavlBean.Gradelist) {
		helper.setText(R.id.tvLevel,item.gradename)
		// The escaped "&lt;" renders as a literal "<", so a lessthan of 500 shows as "<500" on the
		// line below the label.
		helper.setText(R.id.tvLevelRate,Html.fromHtml("成长值" + "<br/>" + "&lt;" +item.lessthan))
		helper.setText(R.id.tvWelfare,item.privilege)
	}
}
