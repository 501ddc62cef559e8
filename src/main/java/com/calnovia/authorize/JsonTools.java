/*
 * Wraps org.json lookups so that parsing and reading values never throw: each helper catches any
 * exception, prints its stack trace and returns a fallback instead. The fallback is null for
 * objects and arrays, "" for strings and 0 for numbers. A null container gives the same fallback
 * without trying the lookup. Because every getter accepts a null parent, calls can be chained
 * after getJSONObject(String) without null checks. The cost is that a missing key and a stored
 * zero or empty value look the same to the caller.
 */
package com.calnovia.authorize;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonTools {
    /**
     * Returns null when the text fails to parse, after printing the exception, so callers must
     * either check for null or pass it to the other helpers, which treat null as empty.
     */
    public static JSONObject getJSONObject(String json) {
        JSONObject jobj = null;
        try {
            jobj = new JSONObject(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jobj;
    }

    public static String getString(JSONObject jobj, String key) {
        String result = "";
        if (null != jobj) {
            try {
                // When getString throws, for example on a missing key, the exception is printed
                // and result stays "".
                result = jobj.getString(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static int getInt(JSONObject jobj, String key) {
        int result = 0;
        if (null != jobj) {
            try {
                // A missing or unreadable key gives 0, which cannot be told apart from a stored 0.
                result = jobj.getInt(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static float getFloat(JSONObject jobj, String key) {
        float result = 0;
        if (null != jobj) {
            try {
                // Reads a double and narrows it to float, so digits beyond float precision are
                // lost; 0.1, for example, becomes the nearest float to 0.1.
                result = (float) jobj.getDouble(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static JSONObject getJSONObject(JSONObject jobj, String key) {
        JSONObject result = null;
        if (null != jobj) {
            try {
                // Gives null both when the key is absent and when the parent is null, so chained
                // lookups stay null all the way down.
                result = jobj.getJSONObject(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Here the int is an array index, and an index out of range gives null.
     */
    public static JSONObject getJSONObject(JSONArray jobj, int key) {
        JSONObject result = null;
        if (null != jobj) {
            try {
                result = jobj.getJSONObject(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Also index-based; an out-of-range index or a non-array element gives null.
     */
    public static JSONArray getJSONArray(JSONArray jobj, int key) {
        JSONArray result = null;
        if (null != jobj) {
            try {
                result = jobj.getJSONArray(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static JSONArray getJSONArray(JSONObject jobj, String key) {
        JSONArray result = null;
        if (null != jobj) {
            try {
                result = jobj.getJSONArray(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static double getDouble(JSONArray jobj, int key) {
        double result = 0;
        if (null != jobj) {
            try {
                // An out-of-range index gives 0.0, the same as a stored zero.
                result = jobj.getDouble(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static double getDouble(JSONObject jobj, String key) {
        double result = 0;
        if (null != jobj) {
            try {
                result = jobj.getDouble(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * index is an array index; out of range or a null array gives "".
     */
    public static String getString(JSONArray jarr, int index) {
        String result = "";
        if (null != jarr) {
            try {
                result = jarr.getString(index);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

}
