package com.ironsource.environment.e2

import com.ironsource.mediationsdk.logger.IronLog

object a_2 {
    @JvmStatic
    fun <T> a(first: T?, second: T): T {
        return if (first != null) {
            first
        } else {
            second
        }
    }

    /**
     * Returns true when the object is not null; otherwise logs the message as an API error
     * and returns false.
     */
    @JvmStatic
    fun a(nullable: Any?, errorMessage: String): Boolean {
        return if (nullable != null) {
            true
        } else {
            IronLog.API.error(errorMessage)
            false
        }
    }
}
