/*
 * Handles taps on the recharge package grid. A tap highlights the tapped item in
 * RechargeMoneyAdapter, copies its price into the activity and recomputes the displayed totals.
 */
package com.hr.guess.view.activity

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hr.guess.adapter.RechargeMoneyAdapter

class RechargeItemClickListener : BaseQuickAdapter.OnItemClickListener {

    private val adapter: RechargeMoneyAdapter
    private val ac: RechargeAc

    constructor(adapter: RechargeMoneyAdapter, ac: RechargeAc) {
        this.adapter = adapter
        this.ac = ac
    }

    override fun onItemClick(
        adapter: BaseQuickAdapter<Any, BaseViewHolder>?,
        view: View?,
        position: Int
    ) {
        this.adapter.selectItem(position)
        // For example, tapping the third package sets unitPrice to 100.0.
        ac.unitPrice = this.adapter.getItem(position).money
        ac.updateTotal();
    }
}
