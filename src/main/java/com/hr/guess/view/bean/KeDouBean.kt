/*
 * Carries two balances and a list of flow records between Android components through a Parcel.
 * writeToParcel and each CREATOR must stay in step, because values are read back in exactly the
 * order they were written. The list length is written before its entries so the reader knows how
 * many Fryflow records to rebuild. Each Fryflow is also a multi-item entity whose mItemType picks
 * a list or head layout.
 */
package com.hr.guess.view.bean

import android.os.Parcel
import android.os.Parcelable

import com.chad.library.adapter.base.entity.MultiItemEntity

data class KeDouBean(
        val frozenfry: Double = 0.0,
        val fry: Double = 0.0,
        val fryflow: List<Fryflow> = emptyList()
) : Parcelable {

    override fun describeContents() = 0

    /**
     * For two fryflow entries this writes frozenfry, fry, the int 2, then two nine-value Fryflow
     * records back to back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(frozenfry)
        dest.writeDouble(fry)
        dest.writeInt(fryflow.size)
        fryflow.forEach { it.writeToParcel(dest, 0) }
    }

    data class Fryflow(
            var mItemType: Int = ITEM_BILL_TYPE_LIST,
            val addtime: String = "",
            val amount: Double = 0.0,
            val balance: Double = 0.0,
            val id: Int = 0,
            val mold: String = "",
            val orderNumber: String = "",
            val remarks: String = "",
            val type: Int = 0
    ) : Parcelable, MultiItemEntity {
        /**
         * Reads the mutable mItemType, so an entry can be switched between ITEM_BILL_TYPE_LIST and
         * ITEM_BILL_TYPE_HEAD.
         */
        override val itemType: Int
            get() = mItemType

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(mItemType)
            dest.writeString(addtime)
            dest.writeDouble(amount)
            dest.writeDouble(balance)
            dest.writeInt(id)
            dest.writeString(mold)
            dest.writeString(orderNumber)
            dest.writeString(remarks)
            dest.writeInt(type)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Fryflow> = object : Parcelable.Creator<Fryflow> {
                // Arguments follow the constructor's parameter order, which matches
                // writeToParcel's write order. The strings are non-null there, so the !! checks
                // hold for parcels it wrote.
                override fun createFromParcel(source: Parcel): Fryflow = Fryflow(
                        source.readInt(),
                        source.readString()!!,
                        source.readDouble(),
                        source.readDouble(),
                        source.readInt(),
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readInt()
                )

                override fun newArray(size: Int): Array<Fryflow?> = arrayOfNulls(size)
            }
        }
    }

    companion object {
        const val ITEM_BILL_TYPE_LIST = 1
        const val ITEM_BILL_TYPE_HEAD = 2
        @JvmField
        val CREATOR: Parcelable.Creator<KeDouBean> = object : Parcelable.Creator<KeDouBean> {
            override fun createFromParcel(source: Parcel): KeDouBean = KeDouBean(
                    source.readDouble(),
                    source.readDouble(),
                    ArrayList<Fryflow>().apply {
                        // This is the count written by writeToParcel, and each iteration consumes
                        // one full Fryflow record from the current parcel position.
                        val size = source.readInt()
                        repeat(size) { add(Fryflow.CREATOR.createFromParcel(source)) }
                    }
            )

            override fun newArray(size: Int): Array<KeDouBean?> = arrayOfNulls(size)
        }
    }
}
