/*
 * Stores and reads per-user records in the app's local SQLite database, in two tables: photo
 * entries and notification history. Each method gets the writable database from the helper and
 * keeps it in the shared db field. It then runs its query or write and closes the cursor and
 * database before returning, so no connection stays open between calls. Most methods are scoped to
 * the current user id from the application instance; getAllNotifyHistory and getLastNotifyHistory
 * take a userID argument instead. Both save methods update a matching row or insert a new one, and
 * they retry on exceptions through a counter they share.
 */
package com.calnovia.iwherego.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calnovia.iwherego.application.IApplication;
import com.calnovia.iwherego.utils.LogUtils;

import java.util.ArrayList;
import java.util.TimeZone;

public class DataKeeper {
	/**
	 * Created once in the constructor; every method opens its database through this helper.
	 */
	private SQLiteHelper dbhelper = null;
	/**
	 * Reassigned by each method and closed before that method returns, so it holds only the most
	 * recent connection.
	 */
	private SQLiteDatabase db = null;
	
	private int doSaveTimes = 0;//防止开启多线程，数据库一直操作不了，则递归次数过多。如超过五次 ，不递归了
	public DataKeeper(Context context) {
		dbhelper = new SQLiteHelper(context);
	}
	
	/**
	 * 缓存 拍照信息
	 * @param imgBean
	 */
	public void saveImgPhoto(PhotoImgBean imgBean){
		ContentValues cv = new ContentValues();
		cv.put("imgName", imgBean.getName());
		cv.put("imgCreateTime", imgBean.getCreatTime());
		cv.put("imgInfo", imgBean.getInfo());
		cv.put("imgLat", imgBean.getLat());
		cv.put("imgLng", imgBean.getLng());
		cv.put("picUrl", imgBean.getUrl());	
		cv.put("userId", IApplication.getInstance().getUserId_2());
		// The bean's net url goes into the extra column, which getAllPhotoImgByNetUrl later
		// searches.
		cv.put("extra", imgBean.getNetUrl());
		Cursor cursor = null;
		try {
			db = dbhelper.getWritableDatabase();
			// A row with the same user and picUrl decides between update and insert, so picUrl
			// acts as the per-user key of this table.
			cursor = db.rawQuery("SELECT * from uploadImg WHERE userId = ? AND picUrl = ? ", new String[]{IApplication.getInstance().getUserId_2(),imgBean.getUrl()});
			if(cursor.moveToNext()){
				db.update(SQLiteHelper.UPLOAD_PHOTO_IMG, cv, "userId = ? AND picUrl = ? ", new String[]{IApplication.getInstance().getUserId_2(),imgBean.getUrl()});
				LogUtils.e("datakeeper:" + imgBean.getName() + "更新成功");
			} else {
				db.insert(SQLiteHelper.UPLOAD_PHOTO_IMG, null, cv);
				LogUtils.e("datakeeper:" + imgBean.getName() + "插入成功");
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
			// Failed attempts are counted. The first failure sets 1 and retries, then 2, 3 and 4
			// each retry again, and the fifth failure reaches 5, which resets the counter and
			// stops, so at most five attempts are made.
			doSaveTimes++;
			if(doSaveTimes < 5){
				saveImgPhoto(imgBean);
			} else {
				doSaveTimes = 0;
			}
			if(cursor != null){
				cursor.close();
			}
			if(db != null){
				db.close();
			}
		}
		// Reset after the attempt ends, whether it succeeded or gave up, so the next save starts
		// with the full number of retries.
		doSaveTimes =0;
	}
	/**
	 * 判断当天是否已保存过该图片
	 * @param imgUrl
	 */
	public boolean isExist(String imgUrl){
		  Long millis = System.currentTimeMillis();     
          // Shifts the time by the default zone's raw offset, truncates it to the start of that
          // day, then shifts back to get local midnight; daylight saving is not applied. For
          // example, in UTC+8, 1e12 ms becomes 999993600000 - 28800000 = 999964800000.
          int rawOffset = TimeZone.getDefault().getRawOffset();
          Long morningMillis = (millis + rawOffset) / (1000 * 60 * 60 * 24) * (1000 * 60 * 60 * 24) -
                               rawOffset;
		PhotoImgBean photoImgBean = null;
		db = dbhelper.getWritableDatabase();
		Cursor cursor = db.rawQuery("SELECT * from uploadImg WHERE userId = ? And picUrl = ? And imgCreateTime > ?",
				new String[]{IApplication.getInstance().getUserId_2(), imgUrl, String.valueOf(morningMillis/1000)});
		while(cursor.moveToNext()){
			photoImgBean = new PhotoImgBean();
			photoImgBean.setCreatTime(cursor.getString(cursor.getColumnIndex("imgCreateTime")));
			photoImgBean.setInfo(cursor.getString(cursor.getColumnIndex("imgInfo")));
			photoImgBean.setLat(cursor.getString(cursor.getColumnIndex("imgLat")));
			photoImgBean.setLng(cursor.getString(cursor.getColumnIndex("imgLng")));
			photoImgBean.setName(cursor.getString(cursor.getColumnIndex("imgName")));
			photoImgBean.setUrl(cursor.getString(cursor.getColumnIndex("picUrl")));
			photoImgBean.setNetUrl(cursor.getString(cursor.getColumnIndex("extra")));
		}
		cursor.close();
		db.close();
		// Any matching row leaves photoImgBean non-null, and only its presence decides the result;
		// with no match false is returned.
		if(photoImgBean != null){
			return true;
		}
		return false;
	}
	
	/**
	 * 删除已上传的照片
	 * @param imgUrl
	 */
	public void deletPhotoImg(String imgUrl){
		db = dbhelper.getWritableDatabase();
		// Removes every row of the current user with this picUrl; if no row matches, nothing is
		// removed.
		db.delete(SQLiteHelper.UPLOAD_PHOTO_IMG, "userId = ? and picUrl = ?", new String[]{IApplication.getInstance().getUserId_2(),imgUrl});
		db.close();
	}
	
	/**
	 * 根据网络地址查找所对应的图片
	 * @param netUrl
	 * @return
	 */
	public ArrayList<PhotoImgBean> getAllPhotoImgByNetUrl(String netUrl){
		ArrayList<PhotoImgBean> notifyBeanArrayList = new ArrayList<PhotoImgBean>();
		db = dbhelper.getWritableDatabase();
		// Matches on the extra column, which saveImgPhoto fills from the net url. Several photos
		// sharing one net url are all returned, and an unmatched url gives an empty list.
		Cursor cursor = db.rawQuery("SELECT * from " + SQLiteHelper.UPLOAD_PHOTO_IMG + " WHERE userId = ? and extra = ?",
				new String[]{IApplication.getInstance().getUserId_2(), netUrl});
		while (cursor.moveToNext()) {
			PhotoImgBean imgBean = new PhotoImgBean();
			imgBean.setUrl(cursor.getString(cursor.getColumnIndex("picUrl")));
			imgBean.setName(cursor.getString(cursor.getColumnIndex("imgName")));
			imgBean.setLng(cursor.getString(cursor.getColumnIndex("imgLng")));
			imgBean.setLat(cursor.getString(cursor.getColumnIndex("imgLat")));
			imgBean.setInfo(cursor.getString(cursor.getColumnIndex("imgInfo")));
			imgBean.setCreatTime(cursor.getString(cursor.getColumnIndex("imgCreateTime")));
			imgBean.setNetUrl(cursor.getString(cursor.getColumnIndex("extra")));

			notifyBeanArrayList.add(imgBean);
		}
		cursor.close();
		db.close();
		return notifyBeanArrayList;
	}
	
	/**
	 * 缓存小头条
	 * @param notifyBean
	 */
	public void saveNotifyHistory(NotifyBean notifyBean) {
		LogUtils.e("datakeeper:" + notifyBean.getMsgTitle());
		ContentValues cv = new ContentValues();
		cv.put("msgDate", notifyBean.getDate());
		cv.put("type", notifyBean.getType());
		cv.put("msgTitle", notifyBean.getMsgTitle());
		cv.put("userId", IApplication.getInstance().getUserId_2());
		cv.put("msgContent", notifyBean.getMsgContent());	
		cv.put("extra", notifyBean.getExtra());
		Cursor cursor = null;
		try {
			db = dbhelper.getWritableDatabase();
			// Same update-or-insert as saveImgPhoto, but keyed by user and msgDate. Two
			// notifications with the same date string therefore share one row, and the later save
			// overwrites the earlier one.
			cursor = db.rawQuery(
					"SELECT * from " + SQLiteHelper.NOTIFY_HISTORY_TABLE_NAME
							+ " WHERE userId = ? AND msgDate = ? ", 
					new String[] { IApplication.getInstance().getUserId_2(), notifyBean.getDate() });
			if (cursor.moveToNext()) {
				db.update(SQLiteHelper.NOTIFY_HISTORY_TABLE_NAME, cv, "userId = ? AND msgDate = ? ",
						new String[] { IApplication.getInstance().getUserId_2(), notifyBean.getDate() });
				LogUtils.e("datakeeper:" + notifyBean.getMsgTitle() + "更新成功");
			} else {
				db.insert(SQLiteHelper.NOTIFY_HISTORY_TABLE_NAME, null, cv);
				LogUtils.e("datakeeper:" + notifyBean.getMsgTitle() + "插入成功");
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
			// Shares the counter and the five-attempt limit with saveImgPhoto, so a failure here
			// and one there add to the same count.
			doSaveTimes++;
			if(doSaveTimes < 5){
				saveNotifyHistory(notifyBean);
			} else {
				doSaveTimes = 0;
			}
			if(cursor != null){
				cursor.close();
			}
			if(db != null){
				db.close();
			}
		}
		doSaveTimes =0;
	}
	
	/**
	 * 删除通知
	 * @param msgDate
	 */
	public void deletNotify(String msgDate){
		db = dbhelper.getWritableDatabase();
		// The literal table name equals NOTIFY_HISTORY_TABLE_NAME.
		db.delete("notify_history", "userId = ? and msgDate = ?", new String[]{IApplication.getInstance().getUserId_2(),msgDate});
		db.close();
	}
	
	/**
	 * Filters by the given userID instead of the current user and sorts by msgDate descending,
	 * compared as text because the column is VARCHAR. A null userID becomes the string "null".
	 */
	public ArrayList<NotifyBean> getAllNotifyHistory(String userID) {
		ArrayList<NotifyBean> notifyBeanArrayList = new ArrayList<NotifyBean>();
		db = dbhelper.getWritableDatabase();
		Cursor cursor = db.rawQuery("SELECT * from " + SQLiteHelper.NOTIFY_HISTORY_TABLE_NAME + " WHERE userId = ? order by msgDate desc ", new String[]{ String.valueOf(userID) });
		// The moveToFirst check keeps the do-while from reading a row that is not there, so an
		// empty result returns an empty list.
		if (cursor.moveToFirst()) {
			do {
				NotifyBean notifyBean = new NotifyBean();
				notifyBean.setUserId(cursor.getString(cursor
						.getColumnIndex("userId")));
				notifyBean.setType(cursor.getString(cursor
						.getColumnIndex("type")));
				notifyBean.setDate(cursor.getString(cursor
						.getColumnIndex("msgDate")));
				notifyBean.setMsgContent(cursor.getString(cursor
						.getColumnIndex("msgContent")));
				notifyBean.setMsgTitle(cursor.getString(cursor
						.getColumnIndex("msgTitle")));
				notifyBean.setExtra(cursor.getString(cursor
						.getColumnIndex("extra")));

				notifyBeanArrayList.add(notifyBean);

			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return notifyBeanArrayList;
	}

	/**
	 * Returns the single row with the greatest msgDate for the given user, or null when that user
	 * has no rows.
	 */
	public NotifyBean getLastNotifyHistory(String userID) {
		db = dbhelper.getWritableDatabase();
		Cursor cursor = db.rawQuery("SELECT * from " + SQLiteHelper.NOTIFY_HISTORY_TABLE_NAME + " WHERE userId = ? order by msgDate desc limit 1", new String[]{ String.valueOf(userID) });
		NotifyBean notifyBean = null;
		if (cursor.moveToFirst()) {
			notifyBean = new NotifyBean();
			notifyBean.setUserId(cursor.getString(cursor
					.getColumnIndex("userId")));
			notifyBean.setType(cursor.getString(cursor
					.getColumnIndex("type")));
			notifyBean.setDate(cursor.getString(cursor
					.getColumnIndex("msgDate")));
			notifyBean.setMsgContent(cursor.getString(cursor
					.getColumnIndex("msgContent")));
			notifyBean.setMsgTitle(cursor.getString(cursor
					.getColumnIndex("msgTitle")));
			notifyBean.setExtra(cursor.getString(cursor
					.getColumnIndex("extra")));
		}
		cursor.close();
		db.close();
		return notifyBean;
	}	
}
