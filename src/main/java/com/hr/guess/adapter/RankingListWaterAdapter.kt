/*
 * Binds a ranking of user names and their amounts values; the rank cell shows a medal for the top
 * three positions and the layout position as text for the rest.
 */
package com.hr.guess.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hr.guess.R
import com.hr.guess.view.bean.RankingListBean

class RankingListWaterAdapter(data: ArrayList<RankingListBean.Water> = arrayListOf()) : BaseQuickAdapter<RankingListBean.Water, BaseViewHolder>(R.layout.item_ranking_list_layout,data){
	override fun convert(helper: BaseViewHolder, item: RankingListBean.Water) {
		helper.setText(R.id.tvRankingItemName, item.uname)
        helper.setText(R.id.tvRankingItemVal, item.amounts.toString())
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
				// Clearing the background with 0 here, and the text with "" in the medal branches,
				// keeps a recycled holder from mixing a number with a medal; position 7 shows "7".
				helper.setText(R.id.tvRanking, helper.layoutPosition.toString())
				helper.setBackgroundRes(R.id.tvRanking, 0)
			}
        }
    }
}
