/*
 * Shows recharge options, one of which can be checked; selectItem rewrites every isCheck flag and
 * rebinds all rows, and convert styles each row from its flag through a holder that looks up its
 * three views once.
 */
package com.hr.guess.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hr.guess.R
import com.hr.guess.view.bean.RechargeMoneyBean

class RechargeMoneyAdapter constructor(data : ArrayList<RechargeMoneyBean> = arrayListOf()) : BaseQuickAdapter<RechargeMoneyBean,RechargeMoneyAdapter.ViewHolder>(R.layout.item_recharge_money_layout,data){
	
	override fun convert(holder: ViewHolder?, bean: RechargeMoneyBean?) {
		// A null holder or bean leaves the row unbound.
		if(holder == null || bean == null) return
		if(bean.isCheck) {
			// Each branch sets the background and both text colors, so a recycled holder drops the
			// other state.
			holder.layout.background = mContext.resources.getDrawable(R.drawable.recharge_money_selected_bg)
			holder.textView.setTextColor(mContext.resources.getColor(R.color.white))
			holder.moneyView.setTextColor(mContext.resources.getColor(R.color.white))
		} else {
			holder.textView.setTextColor(mContext.resources.getColor(R.color.textDarkBlack))
			holder.moneyView.setTextColor(mContext.resources.getColor(R.color.textGray))
			holder.layout.background = mContext.resources.getDrawable(R.drawable.recharge_money_normal_bg)
		}
		holder.textView.text = bean.text
		holder.moneyView.text = mContext.resources.getString(R.string.chongzhi_with_params,bean.money)
	}
	
	fun selectItem(index : Int){
		var i = 0
		data.forEach {
			// Only the item at index ends up checked; an index outside the list unchecks every
			// item.
			it.isCheck = i == index
			i ++
		}
		notifyDataSetChanged()
	}
	
	class ViewHolder constructor(view: View) : BaseViewHolder(view) {
		val layout: LinearLayout = view.findViewById(R.id.item_recharge_money_ll)
		val textView: TextView = view.findViewById(R.id.item_recharge_money_tv_text)
		val moneyView: TextView = view.findViewById(R.id.item_recharge_money_tv_money)
	}
}
