/*
 * Represents a bill entry that is either a header or a list row. It reports its kind to a
 * multi-type adapter through itemType and packs both fields into a Parcel.
 */
package com.hr.guess.view.bean

import android.os.Parcel
import android.os.Parcelable
import com.chad.library.adapter.base.entity.MultiItemEntity

class BillBean(
    var mItemType: Int = ITEM_BILL_TYPE_LIST,
    var date: String = ""
) : Parcelable, MultiItemEntity {
    companion object {
        const val ITEM_BILL_TYPE_HEAD = 2
        const val ITEM_BILL_TYPE_LIST = 1
        @JvmField
        val CREATOR = object : Parcelable.Creator<BillBean> {
            override fun createFromParcel(parcel: Parcel): BillBean {
                return BillBean(parcel.readInt(), parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<BillBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    override val itemType: Int
        get() = this.mItemType
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(mItemType)
        parcel.writeString(date)
    }

    override fun describeContents(): Int {
        return 0
    }
}
