/*
 * Numbers ranking rows by their layout position and gives the first three rows medal images
 * instead of a number; the item's own fields are not bound here.
 */
package com.hr.guess.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hr.guess.R
import com.hr.guess.view.bean.RankingListBean

class RankingListAdapter(data: ArrayList<RankingListBean> = arrayListOf()) : BaseQuickAdapter<RankingListBean, BaseViewHolder>(R.layout.item_ranking_list_layout,data){
	
	override fun convert(helper: BaseViewHolder, item: RankingListBean) {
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
				// Text and background are reset in every branch, so a recycled medal row shows no
				// stale image; layoutPosition 3 shows "3".
				helper.setText(R.id.tvRanking, helper.layoutPosition.toString())
				helper.setBackgroundRes(R.id.tvRanking, 0)
			}
		}
	}
}
