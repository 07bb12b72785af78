/*
 * Carries one bank card record, with a mutable default flag and selection flag, and flattens it
 * into an Android Parcel so it can pass between components. A Parcel stores no field names, so
 * writeToParcel and CREATOR.createFromParcel must handle the same fields in the same order with
 * the same types.
 */
package com.hr.guess.view.bean

import android.os.Parcel
import android.os.Parcelable

class BankCardInfoBean(
    var bankcard_isdefault: Int = 0,
    var isChecked: Boolean = false,
    val addtime: String = "",
    val bankcard: String = "",
    val banklogo: String = "",
    val bankname: String = "",
    val cardtype: String = "",
    val city: String = "",
    val id: Int = 0,
    val idcard: String = "",
    val member_id: Int = 0,
    val mobile: String = "",
    val province: String = "",
    val realname: String = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(bankcard_isdefault)
        // This Parcel code stores the boolean as an int: 1 or 0. It is read back as true when the
        // value is nonzero.
        parcel.writeInt(if (isChecked) 1 else 0)
        parcel.writeString(addtime)
        parcel.writeString(bankcard)
        parcel.writeString(banklogo)
        parcel.writeString(bankname)
        parcel.writeString(cardtype)
        parcel.writeString(city)
        parcel.writeInt(id)
        parcel.writeString(idcard)
        parcel.writeInt(member_id)
        parcel.writeString(mobile)
        parcel.writeString(province)
        parcel.writeString(realname)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR makes Kotlin emit a static CREATOR field, which is what the
     * Parcelable contract looks for.
     */
    companion object CREATOR : Parcelable.Creator<BankCardInfoBean> {
        override fun createFromParcel(parcel: Parcel): BankCardInfoBean {
            // Reads values back in exact write order. The !! relies on every string having been
            // written non-null, which the non-null string properties ensure.
            return BankCardInfoBean(
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<BankCardInfoBean?> {
            return arrayOfNulls(size)
        }
    }
}
