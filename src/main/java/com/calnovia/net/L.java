/*
 * Package-private logging helpers: one renders a slice of the current thread's stack as text, the
 * other pretty-prints JSON text and leaves anything else unchanged.
 */
package com.calnovia.net;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志输出工具
 */
final class L {

    private static final int JSON_INDENT = 2;

    /**
     * Throws so the class cannot be instantiated, even through reflection.
     */
    private L() {
        throw new UnsupportedOperationException();
    }

    private static String getTraceMsg(StackTraceElement traceElement) {
        if (traceElement == null) {
            return "";
        }
        return traceElement.toString();
    }

    /**
     * 获取调用栈指定位置的堆栈信息
     *
     * @param startColumn 栈的开始位置
     * @param endColumn   栈的结束位置
     * @return 准确的栈信息
     */
    static String getTargetStackTrace(int startColumn, int endColumn) {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        // The array is sized to the requested range. An endColumn below startColumn - 1 makes the
        // size negative and throws, while indexes past the stack's end stay null and are skipped
        // below. For example, (7, 9) on an 8-frame stack yields only frame 7.
        StackTraceElement[] result = new StackTraceElement[endColumn - startColumn + 1];

        int resultIndex = 0;
        for (int i = startColumn; i <= endColumn; i++) {
            if (i < stackTrace.length) {
                result[resultIndex] = stackTrace[i];
            }
            resultIndex++;
        }
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement traceElement : result) {
            if (traceElement != null) {
                sb.append("at ").append(getTraceMsg(traceElement)).append("\n");
            }
        }
        return sb.toString();
    }

    /**
     * 格式化json内容，不是json时原样返回
     */
    static String getFormatJson(String jsonStr) {
        try {
            if (!TextUtils.isEmpty(jsonStr)) {
                // Trimming is used only to choose a parser and to parse. Text that is neither an
                // object nor an array, or that fails to parse, is returned untrimmed and
                // unchanged.
                String trimmedJson = jsonStr.trim();
                if (trimmedJson.startsWith("{")) {
                    JSONObject jsonObject = new JSONObject(trimmedJson);
                    jsonStr = jsonObject.toString(JSON_INDENT);
                } else if (trimmedJson.startsWith("[")) {
                    JSONArray jsonArray = new JSONArray(trimmedJson);
                    jsonStr = jsonArray.toString(JSON_INDENT);
                }
            }
        } catch (JSONException e) {
            // ignore
        }

        return jsonStr;
    }
}
