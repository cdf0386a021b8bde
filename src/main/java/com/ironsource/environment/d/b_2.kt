/*
 * Returns whatever r_2 reports for a private copy of the key list taken from a_2.
 */
package com.ironsource.environment.d

import com.ironsource.mediationsdk.r_2
import org.json.JSONObject

class b_2 {

    @JvmField
    val mInitKeyList: ArrayList<String> = ArrayList(a_2().a)

    @JvmField
    val mGlobalDataReader = r_2()

    fun a(): JSONObject =
        mGlobalDataReader.getDataByKeys(mInitKeyList)

}
