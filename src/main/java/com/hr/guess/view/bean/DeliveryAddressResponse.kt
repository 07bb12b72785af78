/*
 * Holds a saved delivery address with its default flag and owning member, and copies it to and
 * from a Parcel.
 */
package com.hr.guess.view.bean

import android.os.Parcel
import android.os.Parcelable

data class DeliveryAddressResponse(

	 val address_detail: String = "",
	 val address_isdefault: Int = 0,
	 val address_mobphone: String = "",
	 val address_realname: String = "",
	 val area_info: String = "",
	 val id: Int = 0,
	 val member_id: Int = 0
) : Parcelable {

	/**
	 * The order of these writes sets the Parcel layout. createFromParcel must read the same
	 * sequence of string and int values.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(address_detail)
		parcel.writeInt(address_isdefault)
		parcel.writeString(address_mobphone)
		parcel.writeString(address_realname)
		parcel.writeString(area_info)
		parcel.writeInt(id)
		parcel.writeInt(member_id)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<DeliveryAddressResponse> {
		override fun createFromParcel(parcel: Parcel): DeliveryAddressResponse {
			// The arguments are positional, so each read fills the constructor parameter in the
			// same position. Reordering either side shifts every later value.
			return DeliveryAddressResponse(
				parcel.readString()!!,
				parcel.readInt(),
				parcel.readString()!!,
				parcel.readString()!!,
				parcel.readString()!!,
				parcel.readInt(),
				parcel.readInt()
			)
		}

		override fun newArray(size: Int): Array<DeliveryAddressResponse?> {
			return arrayOfNulls(size)
		}
	}
}
