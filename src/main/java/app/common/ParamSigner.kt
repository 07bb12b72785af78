/*
 * Reads every declared field of any object by reflection into a map, keeping non-null values. It
 * then adds the device id under "uuid" and stores the result of SignUtil.signParams under "sign".
 */
package app.common

import com.hr.guess.App
import com.ta.utdid2.device.UTDevice

object ParamSigner {
    fun buildSignedParams(bean: Any): HashMap<String, Any> {
        val params = HashMap<String, Any>()
        val fields = bean.javaClass.declaredFields
        fields.forEach {
            println("字段名称" + ":" + it.name)
            try {
                // 防止当字段不是public修饰的时候，无法获取值  将访问权限允许
                it.isAccessible = true
                val value = it.get(bean)
                if (null != value) {
                    params[it.name] = value

                }
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }


        }
        params["uuid"] =  UTDevice.getUtdid(App.getContext())
        // The signature is computed before "sign" is put, so only the fields and uuid go into it;
        // a field named uuid or sign would be overwritten.
        val sign = SignUtil.signParams(params)
        params["sign"] = sign
        return params
    }
}
