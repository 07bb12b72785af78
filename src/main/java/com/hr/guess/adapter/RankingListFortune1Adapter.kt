/*
 * Binds a wealth ranking: each row shows the user's name, the wealth as text, and a rank cell that
 * shows a medal image for the first three positions and the position number otherwise.
 */
package com.hr.guess.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hr.guess.R
import com.hr.guess.view.bean.RankingListBean

class RankingListFortune1Adapter(data: ArrayList<RankingListBean.Fortune> = arrayListOf()) : BaseQuickAdapter<RankingListBean.Fortune, BaseViewHolder>(R.layout.item_ranking_list_layout,data){
	
	override fun convert(helper: BaseViewHolder, item: RankingListBean.Fortune) {
		helper.setText(R.id.tvRankingItemName, item.uname)
		helper.setText(R.id.tvRankingItemVal, item.wealth.toString())
		when (helper.layoutPosition) {
			0 -> {
				helper.setText(R.id.tvRanking, "")
				helper.setBackgroundRes(R.id.tvRanking, R.drawable.ic_ranking_1)
			}
			1 -> {
				helper.setText(R.id.tvRanking, "")
				helper.setBackgroundRes(R.id.tvRanking, R.drawable.ic_ranking_2)
			}
			2 -> {
				helper.setText(R.id.tvRanking, "")
				helper.setBackgroundRes(R.id.tvRanking, R.drawable.ic_ranking_3)
			}
			else -> {
				// Position 5 shows "5"; a background of 0 clears any medal left on a recycled
				// holder, just as the empty text does for the medal rows.
				helper.setText(R.id.tvRanking, helper.layoutPosition.toString())
				helper.setBackgroundRes(R.id.tvRanking, 0)
			}
		}
	}
}
