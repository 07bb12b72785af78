/*
 * Lists Fryflow entries using two row kinds. The item type, compared against KeDouBean's head and
 * list constants, chooses between a date header and a row with a signed amount, remarks, balance
 * and time. It uses the same layouts and the same sign and color rule as the points detail list.
 */
package com.hr.guess.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hr.guess.R
import com.hr.guess.view.bean.KeDouBean

class KeDouAdapter(data: ArrayList<KeDouBean.Fryflow> = ArrayList()) : BaseMultiItemQuickAdapter<KeDouBean.Fryflow, BaseViewHolder>(data) {
    init {
        // ITEM_BILL_TYPE_HEAD maps to item_bill_date and ITEM_BILL_TYPE_LIST maps to
        // item_bill_plain. The branches in convert must use these same constants.
        addItemType(KeDouBean.ITEM_BILL_TYPE_HEAD,R.layout.item_bill_date)
        addItemType(KeDouBean.ITEM_BILL_TYPE_LIST,R.layout.item_bill_plain)
    }
    override fun convert(holder: BaseViewHolder?, fryflow: KeDouBean.Fryflow?) {
        // A null holder or item is skipped. A view type that matches neither constant binds
        // nothing.
        if (holder == null || fryflow == null) return
        when (holder.itemViewType) {
            KeDouBean.ITEM_BILL_TYPE_HEAD -> {
                bindTimeItem(holder, fryflow)
            }
            KeDouBean.ITEM_BILL_TYPE_LIST -> {
                bindAmountItem(holder, fryflow)
            }
        }
    }

    /**
     *  日期数据
     */
    fun bindTimeItem(holder: BaseViewHolder, item: KeDouBean.Fryflow) {
        // Header rows only show addtime, the same field that the amount rows also show as their
        // time.
        holder.setText(R.id.item_date,item.addtime)
    }
    /**
     *  正常数据
     */
    fun bindAmountItem(holder: BaseViewHolder, item: KeDouBean.Fryflow) {
        // Only type 1 is shown as a gain, in red with a plus sign. Any other type is shown in the
        // dark color with a minus sign. For example, amount 8 with type 0 shows "-" followed by
        // format_deyapoint filled with 8.
        if (item.type==1){
            holder.setTextColor(R.id.item_amount,mContext.resources.getColor(R.color.color_bg_red))
            holder.setText(R.id.item_amount,"+${mContext.getString(R.string.format_deyapoint,item.amount)}")
        }else{
            holder.setTextColor(R.id.item_amount,mContext.resources.getColor(R.color.color_242424))
            holder.setText(R.id.item_amount,"-${mContext.getString(R.string.format_deyapoint,item.amount)}")
        }
        holder.setText(R.id.item_remarks, item.remarks)
        // Balance is formatted with the same resource as the amount, so both share one unit.
        holder.setText(R.id.item_balance,mContext.getString(R.string.format_deyapoint,item.balance))
        holder.setText(R.id.item_time, item.addtime)
    }


}
