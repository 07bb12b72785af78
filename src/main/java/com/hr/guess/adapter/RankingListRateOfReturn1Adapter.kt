/*
 * Binds a win-rate ranking: each row shows the user's name, the winRate value as given, and a rank
 * cell with a medal image for positions 0 to 2 and the position number after that.
 */
package com.hr.guess.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hr.guess.R
import com.hr.guess.view.bean.RankingListBean

class RankingListRateOfReturn1Adapter(data: ArrayList<RankingListBean.RateOfReturn> = arrayListOf()) : BaseQuickAdapter<RankingListBean.RateOfReturn, BaseViewHolder>(R.layout.item_ranking_list_layout,data){
	override fun convert(helper: BaseViewHolder, item: RankingListBean.RateOfReturn) {
		helper.setText(R.id.tvRankingItemName, item.uname)
		helper.setText(R.id.tvRankingItemVal, item.winRate)
		when(helper.layoutPosition){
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
				// Every branch resets both text and background, because holders are reused across
				// positions; position 3 shows "3" with no image.
				helper.setText(R.id.tvRanking, helper.layoutPosition.toString())
				helper.setBackgroundRes(R.id.tvRanking, 0)
			}
		}
    }
}
