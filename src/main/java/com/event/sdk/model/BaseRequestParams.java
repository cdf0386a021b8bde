/*
 * Its builder takes no settings and returns a new, empty object on each call.
 */
package com.event.sdk.model;

public class BaseRequestParams {

    public static class Builder {
        public BaseRequestParams build() {
            return new BaseRequestParams();
        }
    }
}
