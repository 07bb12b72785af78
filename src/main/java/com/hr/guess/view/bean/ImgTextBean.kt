/*
 * Describes one row of a multi-type adapter list, where mItemType selects either the text or the
 * line layout defined in the companion.
 */
package com.hr.guess.view.bean

import com.chad.library.adapter.base.entity.MultiItemEntity

import java.io.Serializable

class ImgTextBean(
        var mItemType: Int = SET_ITEM_TYPE_TEXT,
        val iconRes: Any = Any(),
        val str: String = "",
        val isClick: Boolean = true,
        var content: String = ""
) : Serializable, MultiItemEntity {
    /**
     * Reads the mutable mItemType, so a row's layout type can be reassigned after construction.
     */
    override val itemType: Int
        get() = mItemType

    companion object {
        const val SET_ITEM_TYPE_TEXT = 0

        const val SET_ITEM_TYPE_LINE = 1
    }
}
