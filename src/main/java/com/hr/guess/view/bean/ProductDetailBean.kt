/*
 * Holds a product's detail data (two nullable strings, a list of images and one goods record) and
 * lets it move between Android components as a Parcelable. ProductDetailBean writes its own
 * strings, then an image count followed by each Album, then the GoodsModel into one Parcel, and
 * its CREATOR reads them back in that same order. Album and GoodsModel each flatten their fields
 * with fixed positional writes and reads, so each write sequence must stay matched to its read
 * sequence field for field.
 */
package com.hr.guess.view.bean

import android.os.Parcel
import android.os.Parcelable

data class ProductDetailBean(
        val Nnuxfee: String? = "",
        val ServiceRate: String? = "",
        val album: List<Album> = listOf(),
        val goodsModel: GoodsModel = GoodsModel()
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(Nnuxfee)
        parcel.writeString(ServiceRate)
        // The size goes first so createFromParcel knows how many Album records to read. Without
        // it, the reader could not tell where the list ends and the GoodsModel begins.
        parcel.writeInt(album.size)
        for (image in album) {
            // Each Album is written inline with no type marker, so the reader must call
            // Album.CREATOR directly rather than a generic parcelable read.
            image.writeToParcel(parcel, 0)
        }
        goodsModel.writeToParcel(parcel, 0)
    }

    /**
     * Returns 0 because none of these classes write file descriptors into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that the Android
     * Parcelable mechanism looks up.
     */
    companion object CREATOR : Parcelable.Creator<ProductDetailBean> {
        override fun createFromParcel(parcel: Parcel): ProductDetailBean {
            val nnuxfee = parcel.readString()
            val serviceRate = parcel.readString()
            var count = parcel.readInt()
            // A negative count here would make the ArrayList constructor throw
            // IllegalArgumentException.
            val list = ArrayList<Album>(count)
            // Runs count times; for example, a written size of 3 reads three Album records. A size
            // of 0 skips the loop and yields an empty list.
            while (count != 0) {
                list.add(Album.CREATOR.createFromParcel(parcel))
                count--
            }
            // Read last because writeToParcel wrote the GoodsModel after all the images.
            val model = GoodsModel.CREATOR.createFromParcel(parcel)
            return ProductDetailBean(nnuxfee, serviceRate, list, model)
        }

        override fun newArray(size: Int): Array<ProductDetailBean?> {
            return arrayOfNulls(size)
        }
    }

    data class Album(
            val goods_id: Int = 0,
            val goodsimage_isdefault: Int = 0,
            val goodsimage_sort: Int = 0,
            val goodsimage_url: String = "",
            val id: Int = 0
    ) : Parcelable {
        override fun toString(): String {
            return "Album(goods_id=$goods_id, goodsimage_isdefault=$goodsimage_isdefault, " +
                    "goodsimage_sort=$goodsimage_sort, goodsimage_url='$goodsimage_url', id=$id)"
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(goods_id)
            parcel.writeInt(goodsimage_isdefault)
            parcel.writeInt(goodsimage_sort)
            parcel.writeString(goodsimage_url)
            parcel.writeInt(id)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Album> {
            override fun createFromParcel(parcel: Parcel): Album {
                // Arguments are read in the order writeToParcel wrote them: goods_id,
                // goodsimage_isdefault, goodsimage_sort, goodsimage_url, id. The !! throws
                // NullPointerException if the parcel holds a null string at that position.
                return Album(
                        parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readString()!!,
                        parcel.readInt())
            }

            override fun newArray(size: Int): Array<Album?> {
                return arrayOfNulls(size)
            }
        }

    }

    data class GoodsModel(
            val gc_id: Int = 0,
            val goods_addtime: String = "",
            val goods_details: String = "",
            val goods_edittime: String = "",
            val goods_image: String? = "",
            val goods_integral: Double = 0.0,
            val goods_name: String = "",
            val goods_price: Double = 0.0,
            val goods_salenum: Int = 0,
            val goods_serial: String = "",
            val goods_state: Int = 0,
            val goods_storage: Int = 0,
            val goods_taxation: Double = 0.0,
            val id: Int = 0,
            val is_virtual: Int = 0
    ) : Parcelable {
        override fun toString(): String {
            return "GoodsModel(gc_id=$gc_id, goods_addtime='$goods_addtime', goods_details='$goods_details', " +
                    "goods_edittime='$goods_edittime', goods_image='$goods_image', " +
                    "goods_integral=$goods_integral, goods_name='$goods_name', goods_price=$goods_price, " +
                    "goods_salenum=$goods_salenum, goods_serial='$goods_serial', goods_state=$goods_state, " +
                    "goods_storage=$goods_storage, goods_taxation=$goods_taxation, id=$id, is_virtual=$is_virtual)"
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(gc_id)
            parcel.writeString(goods_addtime)
            parcel.writeString(goods_details)
            parcel.writeString(goods_edittime)
            parcel.writeString(goods_image)
            // The double fields use writeDouble and are matched by readDouble at the same position
            // on the read side.
            parcel.writeDouble(goods_integral)
            parcel.writeString(goods_name)
            parcel.writeDouble(goods_price)
            parcel.writeInt(goods_salenum)
            parcel.writeString(goods_serial)
            parcel.writeInt(goods_state)
            parcel.writeInt(goods_storage)
            parcel.writeDouble(goods_taxation)
            parcel.writeInt(id)
            parcel.writeInt(is_virtual)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<GoodsModel> {
            override fun createFromParcel(parcel: Parcel): GoodsModel {
                // Reads mirror writeToParcel position by position. The fifth value, goods_image,
                // is the only string read without !! because that field is nullable. A null at any
                // other string position throws NullPointerException.
                return GoodsModel(
                        parcel.readInt(), parcel.readString()!!, parcel.readString()!!,
                        parcel.readString()!!, parcel.readString(), parcel.readDouble(),
                        parcel.readString()!!, parcel.readDouble(), parcel.readInt(),
                        parcel.readString()!!, parcel.readInt(), parcel.readInt(),
                        parcel.readDouble(), parcel.readInt(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<GoodsModel?> {
                return arrayOfNulls(size)
            }
        }

    }
}
