// Stands in for BaseRecyclerViewAdapterHelper's MultiItemEntity (no registry serves the library): the row type of a multi-type list.
package com.chad.library.adapter.base.entity

interface MultiItemEntity {
    val itemType: Int
}
