/*
 * Builds a string-valued request parameter map by chaining put calls from create and finishing
 * with build.
 */
package com.calnovia.iwherego.footprint.common;

import com.calnovia.baseres.utils.L;

import java.util.HashMap;

/**
 * 参数构建器
 */

public class ParamBuilder {

    private static final String LOG_TAG = "ParamBuilder";
    private final HashMap<String, String> options;

    private ParamBuilder() {
        options = new HashMap<>();
    }

    public static ParamBuilder create() {
        log("paramBuild:create");
        return new ParamBuilder();
    }

    public static ParamBuilder create(String key, Object value) {
        return create().put(key, value);
    }

    private static void log(String msg) {
        L.v(LOG_TAG, msg);
    }

    public ParamBuilder put(String key, Object value) {
        try {
            log("paramBuild:(" + key + "," + value + ")");
            // Values are stored as String.valueOf text, so 2 becomes "2" and null becomes "null";
            // a repeated key keeps the last value.
            options.put(key, String.valueOf(value));
        } catch (Exception e) {
            log("ParamBuilder put failed:" + e.getMessage());
        }
        return this;
    }

    public HashMap<String, String> build() {
        log("paramBuild:build");
        // Returns a copy, so puts made after build don't change maps already handed out.
        return new HashMap<>(options);
    }
}
