/*
 * Lists bank cards with the bank name, a logo loaded by Glide and a check mark. setCheckedPosition
 * rewrites the checked flags so that only the chosen index stays marked.
 */
package com.hr.guess.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hr.guess.R
import com.hr.guess.view.bean.BankCardInfoBean

class BankCardAdapter(data: ArrayList<BankCardInfoBean> = ArrayList()) : BaseQuickAdapter<BankCardInfoBean, BaseViewHolder>(R.layout.item_bank_card, data) {

    override fun convert(helper: BaseViewHolder, item: BankCardInfoBean) {
        helper.setText(R.id.item_bank_name, item.bankname)
        Glide.with(mContext)
                .load(item.banklogo)
                .into(helper.getView<ImageView>(R.id.item_bank_logo))
        // The mark follows isChecked, and setCheckedPosition is what rewrites that flag.
        helper.setVisible(R.id.item_img_select, item.isChecked)
    }

    /**
     * 设置选中条目
     */
    fun setCheckedPosition(position: Int) {
        // Every item is rewritten, so the previous selection is cleared in the same pass. A
        // position out of range clears them all; for example, position 5 with three cards leaves
        // none checked.
        data.forEachIndexed { index, item ->
            item.isChecked = index == position
        }
        notifyDataSetChanged()
    }

}
