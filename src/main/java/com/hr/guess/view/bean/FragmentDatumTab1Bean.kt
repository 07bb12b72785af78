/*
 * Describes a tab entry by its text, optional subtitle and integer type. It can pass through a
 * Parcel, which writeToParcel fills and Creator reads back field by field.
 */
package com.hr.guess.view.bean

import android.os.Parcel
import android.os.Parcelable

class FragmentDatumTab1Bean(
    var text: String = "",
    var subTitle: String? = "",
    var type: Int = 0
) : Parcelable {
    companion object {
        const val TEXT1 = "科豆明细"
        const val TEXT2 = "豆芽分明细"
        @JvmField
        val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<FragmentDatumTab1Bean> {
        override fun createFromParcel(parcel: Parcel): FragmentDatumTab1Bean {
            // Reads text, subTitle, then type, matching writeToParcel's order; reordering either
            // side misaligns the values.
            return FragmentDatumTab1Bean(parcel.readString()!!, parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<FragmentDatumTab1Bean?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(subTitle)
        parcel.writeInt(type)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }
}
