/*
 * Collects request data from r_2 for a fixed key list, then may swap one nested object for a
 * processed form before returning the same JSONObject.
 */
package com.ironsource.environment.a

import com.ironsource.mediationsdk.r_2
import org.json.JSONObject

class b_2 {

    @JvmField
    val mAuctionKeyList: ArrayList<String> = ArrayList(a_2().a)

    @JvmField
    val mGlobalDataReader = r_2()

    fun a(): JSONObject =
        mGlobalDataReader.getDataByKeys(mAuctionKeyList).also { reqData ->

            val devData: JSONObject? = reqData.optJSONObject("")
            val secondaryAuctionData = com.ironsource.environment.c.b_2.a(devData)
            // A null result leaves the nested object, or its absence, untouched, and the data is
            // returned as read.
            if (secondaryAuctionData != null) {
                reqData.put("", secondaryAuctionData)
            }

        }
}
