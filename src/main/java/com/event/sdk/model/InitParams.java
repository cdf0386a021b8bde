/*
 * Immutable event SDK settings made through Builder: each setter stores one value and returns the
 * builder for chaining, and build copies the values in.
 */
package com.event.sdk.model;

public class InitParams {
    private final String baseUrl;
    private final String secretKey;
    private final boolean showLog;

    /**
     * Values are copied, so reusing or changing the builder later leaves this object as built;
     * unset fields stay null and showLog stays false.
     */
    private InitParams(Builder builder) {
        baseUrl = builder.baseUrl;
        secretKey = builder.secretKey;
        showLog = builder.showLog;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public boolean isShowLog() {
        return showLog;
    }

    public static class Builder {
        private String baseUrl;
        private String secretKey;
        private boolean showLog;

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setSecretKey(String secretKey) {
            this.secretKey = secretKey;
            return this;
        }

        public Builder setIsShowLog(boolean showLog) {
            this.showLog = showLog;
            return this;
        }

        public InitParams build() {
            return new InitParams(this);
        }
    }
}
