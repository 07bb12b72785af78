/*
 * Holds a points balance, frozen points and a list of point transactions. Each transaction reports
 * its row kind to a multi-type adapter.
 */
package com.hr.guess.view.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

data class DouYaBean(
    val frozenpoints: Double = 0.0,
    val points: Double = 0.0,
    val pointsflow: List<Pointsflow> = listOf()
) {
    data class Pointsflow(
        var mItemType: Int = 1,
        val addtime: String = "",
        val amount: Double = 0.0,
        val balance: Double = 0.0,
        val id: Int = 0,
        val mold: String = "",
        val orderNumber: String = "",
        val remarks: String = "",
        val type: Int = 0,
    ) : MultiItemEntity {
        /**
         * Returns the mutable mItemType, so changing it changes how the adapter lays out the row.
         */
        override val itemType: Int
            get() = mItemType

    }
}
