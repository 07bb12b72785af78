/*
 * Shows one bank card per row with its bank name, a masked card number, a default-card badge and a
 * logo loaded by Glide.
 */
package com.hr.guess.adapter

import android.widget.ImageView
import app.common.PrivacyUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hr.guess.R
import com.hr.guess.view.bean.BankCardInfoBean

class MyBankCardAdapter(data : ArrayList<BankCardInfoBean> = arrayListOf()) : BaseQuickAdapter<BankCardInfoBean, BaseViewHolder>(R.layout.item_my_bank_card_layout,data){
	
	override fun convert(helper: BaseViewHolder, item: BankCardInfoBean) {
		// Taps on the card body and on its delete label reach the adapter's item-child click
		// listener, which tells them apart by view id.
		helper.addOnClickListener(R.id.llBankCard)
			.addOnClickListener(R.id.tvDeleteBankCard)
		helper.setText(R.id.tvBankName, item.bankname)
		helper.setText(R.id.tvBankCardNo, PrivacyUtils.maskBankCard(item.bankcard))
		helper.setVisible(R.id.tvDefaultBankCard, item.bankcard_isdefault == 1)
		Glide.with(mContext).load(item.banklogo).into(helper.getView<ImageView>(R.id.ivBankLogo))
	}
}
