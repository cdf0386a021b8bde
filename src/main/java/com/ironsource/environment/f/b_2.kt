/*
 * Gathers token data from r_2 for the key array from a_2.a() and passes it through the companion's
 * a, which may replace one nested object.
 */
package com.ironsource.environment.f

import com.ironsource.mediationsdk.r_2
import org.json.JSONObject

class b_2 {

        @JvmField
        val mTokenKeyList: Array<String> = a_2.a()

        init {
            r_2()
        }

        fun a(): JSONObject =
            a(r_2.getDataByKeys(mTokenKeyList))

        companion object {

            @JvmStatic
            fun a(reqData: JSONObject): JSONObject {
                // A null from c.b_2.a leaves reqData unchanged; the input object is changed in
                // place and the same instance is returned.
                val secondaryData = com.ironsource.environment.c.b_2.a(reqData.optJSONObject(""))
                if (secondaryData != null) {
                    reqData.put("", secondaryData)
                }
                return reqData
            }
        }
}
