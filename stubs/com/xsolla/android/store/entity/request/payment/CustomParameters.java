// Stand-in for the Xsolla store's custom order parameters (not served).
package com.xsolla.android.store.entity.request.payment;

import java.util.LinkedHashMap;
import java.util.Map;

public class CustomParameters {
    private final Map<String, Value> params;

    private CustomParameters(Map<String, Value> params) {
        this.params = params;
    }

    @Override
    public String toString() {
        return params.toString();
    }

    public static class Builder {
        private final Map<String, Value> params = new LinkedHashMap<>();

        public Builder addParam(String key, Value value) {
            params.put(key, value);
            return this;
        }

        public CustomParameters build() {
            return new CustomParameters(params);
        }
    }

    public abstract static class Value {
        public static class String extends Value {
            private final java.lang.String value;

            public String(java.lang.String value) {
                this.value = value;
            }

            @Override
            public java.lang.String toString() {
                return value;
            }
        }
    }
}
