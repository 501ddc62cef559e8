/*
 * Static fastjson helpers that parse a JSON string, walk down a chain of nested object keys, and
 * turn what they find into a Java object, a list or a raw JSON node. Every helper except toClass
 * catches NullPointerException, which a missing key along the path produces, and then returns
 * null. Other exceptions, such as those for malformed JSON, propagate.
 */
package com.calnovia.iwherego.footprint.common;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class JsonToBean {

	/**
	 * Throwing here blocks instances even through reflection.
	 */
	private JsonToBean() {
		throw new UnsupportedOperationException();
	}

	
	public static <T> T toClass(String result, Class<T> cls) {
		return JSON.parseObject(result, cls);
	}

	/**
	 * The cutKeys are applied in order, each one replacing obj with its child object, before
	 * targetArrayKey is read; cutKeys "data", "page" read data.page[targetArrayKey].
	 */
	public static <T> List<T> getArray(@NonNull String json,
									   @NonNull String targetArrayKey,
									   @NonNull Class<T> cls,
									   @NonNull String... cutKeys) {
		List<T> ret = null;
		try{
			JSONObject obj = JSON.parseObject(json);
			for (String key : cutKeys){
				obj = obj.getJSONObject(key);
			}

			JSONArray arr = obj.getJSONArray(targetArrayKey);
			ret = arr.toJavaList(cls);
		}catch (NullPointerException e){
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Same walk as getArray, but it ends by converting the object under targetKey.
	 */
	public static <T> T getObject(String json,
							   String targetKey,
							   Class<T> cls,
							   String... cutKey){
		T ret = null;
		try{
			JSONObject object = JSON.parseObject(json);
			for (String key : cutKey){
				object = object.getJSONObject(key);
			}
			ret = object.getJSONObject(targetKey).toJavaObject(cls);
		}catch (NullPointerException e){
			e.printStackTrace();
		}

		return ret;
	}

	public static <T> T getObject(String json,
								  String key,
								  Class<T> cls){
		T ret = null;
		try{
			ret = JSON.parseObject(json)
					.getJSONObject(key)
					.toJavaObject(cls);
		}catch (NullPointerException e){
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Returns the node after the last key, or the root object when cutKeys is empty.
	 */
	public static JSONObject getObject(String json, String[] cutKeys){
		JSONObject ret = null;
		try{
			ret = JSON.parseObject(json);
			for (String key : cutKeys){
				ret = ret.getJSONObject(key);
			}
		}catch (NullPointerException e){
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * The last key names the array and the earlier keys are the path, so {"data","list"} reads
	 * data.list; an empty key array returns null.
	 */
	public static JSONArray getArray(String json, String[] cutKeys){
		JSONArray ret = null;
		try{
			JSONObject obj = JSON.parseObject(json);
			for (int i = 0;i < cutKeys.length;i++){
				if (i != cutKeys.length - 1){
					obj = obj.getJSONObject(cutKeys[i]);
				}else{
					ret = obj.getJSONArray(cutKeys[i]);
					break;
				}
			}
		}catch (NullPointerException e){
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Both getString and getInteger read only a top-level key.
	 */
	public static String getString(String json, String key){
		String ret = null;
		try{
			JSONObject obj = JSON.parseObject(json);
			ret = obj.getString(key);
		}catch (NullPointerException e){
			e.printStackTrace();
		}
		return ret;
	}

	public static Integer getInteger(String json, String key){
		Integer ret = null;
		try{
			JSONObject obj = JSON.parseObject(json);
			ret = obj.getInteger(key);
		}catch (NullPointerException e){
			e.printStackTrace();
		}
		return ret;
	}
}
