/*
 * Kotlin helpers used across the app: filterNull turns a request object into a JsonObject by
 * reflection and stamps the device utdid on it, startProductDetailAc opens the product screen with
 * the id under extra PRODUCT_ID, and formatCount shortens large counts for display. They share no
 * state, but filterNull reads the utdid through App.getContext, so it works only after
 * App.onCreate has run.
 */
package app.util

import android.content.Context
import android.content.Intent
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.hr.guess.App
import com.hr.guess.R
import com.hr.guess.view.activity.ProductDetailAc
import com.hr.guess.view.bean.request.BaseRequestBean
import com.ta.utdid2.device.UTDevice

/**
 * Serializes non-null declared fields: lists become string arrays, a nested BaseRequestBean
 * recurses, and anything else becomes its toString.
 */
fun Any.filterNull(): JsonObject {
    val declaredFields = this.javaClass.declaredFields
    val jsonObject = JsonObject()
    declaredFields.forEach {
        // Only fields declared on the runtime class are read, not inherited ones; isAccessible
        // lets get read private fields too.
        it.isAccessible = true
        val value = it.get(this)
        if (value != null) {
            var fieldName = it.name
            // Keeps serialVersionUID and $change out of the JSON.
            if (!fieldName.equals("serialVersionUID") && !fieldName.equals("\$change"))
                // List elements go in as strings, e.g. listOf(1, 2) becomes ["1","2"].
                if (value is List<*>){
                    var jsonArray = JsonArray()
                    value.forEach {
                        jsonArray.add(it.toString())
                    }
                    jsonObject.add(fieldName, jsonArray)
                }else if (value is BaseRequestBean){
                    jsonObject.add(fieldName, value.filterNull())
                }else{
                    jsonObject.addProperty(fieldName, value.toString())
                }
        }

    }
    // Added last, so it overwrites any field named uuid; nested beans get their own uuid too.
    jsonObject.addProperty("uuid", UTDevice.getUtdid(App.getContext()))
    return jsonObject
}

fun Context.startProductDetailAc(id:String) {
    var intent = Intent(this, ProductDetailAc::class.java)
    intent.putExtra("PRODUCT_ID", id)
    startActivity(intent)
}


fun formatCount(count:Double, context: Context): String {
    // Counts of 100000 or more are shown in ten-thousands, e.g. 250000 passes 25.0 to the format
    // string.
    if(count>=100000){
        var result = count/10000
        return context.getString(R.string.wan_1, result) + "W"
    }else{
        // Below the threshold the Double's own text is returned, e.g. 99999.0.
        return count.toString()
    }
}
