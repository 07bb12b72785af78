/*
 * Lists points detail entries from Pointsflow items using two row kinds. Type 2 rows show a date
 * header, and type 1 rows show a signed amount, remarks, balance and time. convert picks the
 * binder from the holder's view type, which comes from each item's item type.
 */
package com.hr.guess.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hr.guess.R
import com.hr.guess.view.bean.DouYaBean

/**
 *  说明:德雅点明细
 */
class DouYAAdapter(data: ArrayList<DouYaBean.Pointsflow> = ArrayList()) : BaseMultiItemQuickAdapter<DouYaBean.Pointsflow, BaseViewHolder>(data) {
    init {
        // Type 2 maps to item_bill_date and type 1 maps to item_bill_plain. These numbers must
        // match the ones in convert.
        addItemType(2,R.layout.item_bill_date)
        addItemType(1,R.layout.item_bill_plain)
    }
    override fun convert(holder: BaseViewHolder?, pointsflow: DouYaBean.Pointsflow?) {
        // A null holder or item is skipped. Any view type other than 1 or 2 binds nothing.
        if (holder == null || pointsflow == null) return
        when (holder.itemViewType) {
            2 -> {
                bindTimeItem(holder, pointsflow)
            }
            1 -> {
                bindAmountItem(holder, pointsflow)
            }
        }
    }

    /**
     *  日期数据
     */
    fun bindTimeItem(holder: BaseViewHolder, item: DouYaBean.Pointsflow) {
        holder.setText(R.id.item_date,item.addtime)
    }
    /**
     *  正常数据
     */
    fun bindAmountItem(holder: BaseViewHolder, item: DouYaBean.Pointsflow) {
        // Only type 1 counts as income and is shown in red with a plus sign. Every other type is
        // shown as an outflow in the dark color with a minus sign. For example, amount 5 with type
        // 1 shows "+" followed by format_deyapoint filled with 5.
        if (item.type==1){
            holder.setTextColor(R.id.item_amount,mContext.resources.getColor(R.color.color_bg_red))
            holder.setText(R.id.item_amount,"+${mContext.getString(R.string.format_deyapoint,item.amount)}")
        }else{
            holder.setTextColor(R.id.item_amount,mContext.resources.getColor(R.color.color_242424))
            holder.setText(R.id.item_amount,"-${mContext.getString(R.string.format_deyapoint,item.amount)}")
        }
        holder.setText(R.id.item_remarks, item.remarks)
        // Balance uses the same format resource, so it carries the same unit as the amount.
        holder.setText(R.id.item_balance,mContext.getString(R.string.format_deyapoint,item.balance))
        holder.setText(R.id.item_time, item.addtime)
    }


}
