/*
 * Describes a tab entry by its text and integer type and makes it parcelable, writing text then
 * type and reading them back in that order.
 */
package com.hr.guess.view.bean

import android.os.Parcel
import android.os.Parcelable

class FragmentDatumTab2Bean(var text: String = "", var type: Int = 0) : Parcelable {
    companion object {
        /**
         * Static CREATOR field, required by name for Parcelable unpacking.
         */
        @JvmField
        val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<FragmentDatumTab2Bean> {
        override fun createFromParcel(parcel: Parcel): FragmentDatumTab2Bean {
            // Order must match writeToParcel: string first, then int.
            return FragmentDatumTab2Bean(parcel.readString()!!, parcel.readInt())
        }

        override fun newArray(size: Int): Array<FragmentDatumTab2Bean?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeInt(type)
    }

    override fun describeContents(): Int {
        return 0
    }
}
