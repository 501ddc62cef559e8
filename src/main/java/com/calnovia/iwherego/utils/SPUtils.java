/*
 * Stores small values in two private SharedPreferences files. FILE_NAME holds generic per-key
 * strings, booleans, longs and floats, written and read with a caller's Context. SETTING_FILE_NAME
 * holds the test-mode flag, the Jihe record, the distance-border flag and Base64-encoded
 * serialized objects. Apart from saveTestMode and getTestMode, the SETTING_FILE_NAME methods take
 * no Context and reach the file through IApplication.getInstance(). Writes go through an Editor
 * with apply(), except in setObject, which uses commit(); readers fall back to a default when a
 * key is absent.
 */
package com.calnovia.iwherego.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.calnovia.authorize.JsonTools;
import com.calnovia.iwherego.application.IApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.json.JSONObject;

public class SPUtils {
	/**
	 * Backing file for the Context-taking getters and setters; keys written here are not seen by
	 * getObject or the Jihe methods, which read SETTING_FILE_NAME.
	 */
	private static final String FILE_NAME = "SP_FILE_NAME";
	public static final String USER_ID = "user_id";
	private static final String SETTING_FILE_NAME="SETTING_FILE_NAME";
	private static final String TEST_MODE="TEST_MODE";
	/**
	 * Holds the JSON text written by setJiheMsg; an empty string marks it as cleared.
	 */
	private static final String USER_JIHE_MSG="USER_JIHE_MSG";

	/**
	 * Does the same putString as setString, so either one can be used; apply() updates the
	 * in-memory map at once, so a read that follows in the same process sees the new value.
	 */
	public static void save(Context context, String key, String mString) {
		SharedPreferences mySharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putString(key, mString);
		editor.apply();
	}
	
	/**
	 * Returns "" both for a null context and for a missing key, so the caller cannot tell the two
	 * apart.
	 */
	public static String getString(Context context, String key) {
		if(context != null){
			SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
			if (sp != null) 
		        return sp.getString(key, "");
		}
		
		return "";
	}
	
	/**
	 * defaultvalue is returned only when the key is absent; a stored "" is returned as "".
	 */
	public static String getString(Context context, String key, String defaultvalue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(key, defaultvalue);
    }
	
	public static void setString(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(key, value);
        edit.apply();
    }
	
	public static void save(Context context, String key, boolean mBoolean) {
		SharedPreferences mySharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putBoolean(key, mBoolean);
		editor.apply();
	}
	public static void save(Context context, String key, long value) {
		SharedPreferences mySharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putLong(key, value);
		editor.apply();
	}

	/**
	 * An absent key reads as 0, the same as a stored 0.
	 */
	public static long getLong(Context context, String key){
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		long result = sp.getLong(key,0);

		return result;
	}

	public static void save(Context context, String key, float value) {
		SharedPreferences mySharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putFloat(key, value);
		editor.apply();
	}
	
	public static float getFloat(Context context, String key,float defaultvalue) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getFloat(key, defaultvalue);
    }
	public static boolean getBoolean(Context context, String key,boolean defaultvalue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(key, defaultvalue);
    }
	
	/**
	 * Removes only this one key from FILE_NAME; SETTING_FILE_NAME entries are untouched.
	 */
	public static void clear(Context context,String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.remove(key);
        edit.apply();
    }


	/**
	 * 保存是否是测试模式
	 */
	public static void saveTestMode(Context context,boolean mBoolean){
		SharedPreferences mySharedPreferences = context.getSharedPreferences(SETTING_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putBoolean(TEST_MODE, mBoolean);
		editor.apply();
	}

	/**
	 * Reads as false until saveTestMode has been called.
	 */
	public static boolean getTestMode(Context context){
		SharedPreferences mySharedPreferences = context.getSharedPreferences(SETTING_FILE_NAME, Context.MODE_PRIVATE);
		boolean istestModel = mySharedPreferences.getBoolean(TEST_MODE, false);
		return  istestModel;
	}

	/**
	 * 获取本地是否有留存集合数据
	 */
	public static JSONObject getJiheMsg(){
		// A missing key and a stored "" both give null; any other text is handed to
		// JsonTools.getJSONObject.
		SharedPreferences sp = IApplication.getInstance().getSharedPreferences(SETTING_FILE_NAME, Context.MODE_PRIVATE);
		String content = sp.getString(USER_JIHE_MSG,"");
		if (TextUtils.isEmpty(content)){
			return null;
		}else{
			return JsonTools.getJSONObject(content);
		}
	}

	/**
	 * 是否设置了集合数据
	 */
	public static boolean isJiheMsgSeted(){
		// Checks only that the stored text is non-empty; it does not parse it.
		SharedPreferences sp = IApplication.getInstance().getSharedPreferences(SETTING_FILE_NAME, Context.MODE_PRIVATE);
		String content = sp.getString(USER_JIHE_MSG,"");
		if (TextUtils.isEmpty(content)){
			return false;
		}else{
			return true;
		}
	}

	public static void clearJiheMsg(){
		SharedPreferences sp = IApplication.getInstance().getSharedPreferences(SETTING_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		// Writes "" instead of removing the key, and both getJiheMsg and isJiheMsgSeted read that
		// as unset.
		edit.putString(USER_JIHE_MSG, "");
		edit.apply();
	}

	/**
	 *保存集合数据
	 */
	public static void setJiheMsg(String jLat,String jLng,String time){
		SharedPreferences sp = IApplication.getInstance().getSharedPreferences(SETTING_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		// For example, setJiheMsg("30.1", "120.2", t) stores
		// {"jLat":"30.1","jLng":"120.2","time":t}; org.json's put with a null value drops that key
		// instead of storing it.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("jLat",jLat);
			jsonObject.put("jLng",jLng);
			jsonObject.put("time",time);
		}catch (Exception e){

		}
		// The string is stored whatever happened inside the try block, so it holds whichever keys
		// were put.
		edit.putString(USER_JIHE_MSG, jsonObject.toString());
		edit.apply();
	}
	/**
	 * 是否设置距离边界判断
	 */
	public static boolean isSetDistanceBorder(){
		// The literal key "isSetDistanceBorder" must match the one in setDistanceBorder; it reads
		// as false until that has been called.
		boolean content = IApplication.getInstance().getSharedPreferences(SETTING_FILE_NAME, Context.MODE_PRIVATE).getBoolean("isSetDistanceBorder",false);
		return content;
	}

	/**
	 * 设置距离边界判断是否设置
	 */
	public static void setDistanceBorder(boolean isSet){
		SharedPreferences sp = IApplication.getInstance().getSharedPreferences(SETTING_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putBoolean("isSetDistanceBorder",isSet);
		edit.apply();
	}

	/**
	 * 保存对象
	 */
	public static void setObject(String key,Object object){
		// The object must be Serializable; otherwise writeObject throws NotSerializableException,
		// an IOException, which is caught, and nothing is written.
		SharedPreferences sp = IApplication.getInstance().getSharedPreferences(SETTING_FILE_NAME, Context.MODE_PRIVATE);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		ObjectOutputStream out = null;
		try {
			out = new ObjectOutputStream(baos);
			out.writeObject(object);
			// Base64.DEFAULT may insert line breaks; getObject decodes with the same flag, so the
			// round trip holds.
			String objectVal = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
			SharedPreferences.Editor editor = sp.edit();
			editor.putString(key, objectVal);
			// commit() writes synchronously before returning, unlike the apply() calls elsewhere
			// in this class.
			editor.commit();
		} catch (IOException e) {
			e.printStackTrace();
		} finally{
			try {
				if(baos != null){
					baos.close();
				}
				if(out != null){
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取对象
	 */
	public static <T> T getObject(String key, Class<T> clazz){
		// clazz only fixes T; the cast from readObject is unchecked, so a stored object of another
		// type surfaces where the caller uses the result.
		SharedPreferences sp = IApplication.getInstance().getSharedPreferences(SETTING_FILE_NAME, Context.MODE_PRIVATE);
		T t = null;
		// Checking contains first means a missing key returns null without decoding anything.
		if (sp.contains(key)){
			String objectVal = sp.getString(key, null);
			byte[] buffer = Base64.decode(objectVal, Base64.DEFAULT);
			ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
			ObjectInputStream ois = null;
			try {
				ois = new ObjectInputStream(bais);
				t = (T)ois.readObject();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}finally{
				try {
					if(bais != null){
						bais.close();
					}
					if(ois != null){
						ois.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Null when the key is missing or when reading failed with an IOException or
		// ClassNotFoundException.
		return t;
	}

	
}
