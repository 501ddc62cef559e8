/*
 * Searches the phone numbers in the device contacts for a typed number fragment and returns each
 * match as a team member bean holding the digits-only phone number and the display name. The query
 * uses a LIKE pattern built by formatKeyWords, which places wildcards after the third and seventh
 * characters, so a number stored with separators between those groups still matches.
 */
package com.calnovia.iwherego.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.calnovia.iwherego.team.bean.TeamMemberListBean;

import java.util.ArrayList;

public class ContentProviderUitl {

    /**
     * @param context
     * @param keyWords 搜索关键字
     * @return
     */
    public static ArrayList<TeamMemberListBean.DataBean>  getContact(Context context, String keyWords) {
        Cursor cursor = null;
        LogUtils.e("contactUtils,getContact:"+keyWords);
        //按手机号搜索
        String arg = "data1 like ?";
        // The pattern has no leading wildcard, so the number must start with the keyword's first
        // digits. Example: "12" matches only a number that is exactly "12".
        String[] selectionArgs = new String[]{formatKeyWords(keyWords)};
        ArrayList<TeamMemberListBean.DataBean>  listMembers=new ArrayList<TeamMemberListBean.DataBean>();
        try {
            String[] projection = new String[]{
                    Phone.DISPLAY_NAME,            //显示名字
                    Phone.NUMBER,                 // 取出“电话号码”这一列
                    Phone.SORT_KEY_PRIMARY,         //sort键
            };
            // Rows come back ordered by the primary sort key.
            String sortOrder = Phone.SORT_KEY_PRIMARY; // 返回值按sort键排序
            cursor = context.getContentResolver().query(Phone.CONTENT_URI, projection, arg, selectionArgs, sortOrder); // 查询
            LogUtils.e("contactUtils,cursor:"+cursor);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    TeamMemberListBean.DataBean contact = new TeamMemberListBean.DataBean();
                    String contact_phoneNum = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));//手机号
                    String contact_name = cursor.getString(cursor.getColumnIndex(Phone.DISPLAY_NAME));//联系人姓名
                    cursor.getString(cursor.getColumnIndex(Phone.SORT_KEY_PRIMARY));//排序
                    // Strips every non-digit character, so "+86 138-1234" is stored as
                    // "861381234".
                    contact.setPhone(contact_phoneNum.replaceAll("[^0-9]",""));
                    contact.setNickName(contact_name);
                    listMembers.add(contact);
                    LogUtils.e("contactUtils,contact:"+contact.getPhone());

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            LogUtils.e("contactUtils,Exception:"+e.getMessage());

            e.printStackTrace();
        }finally {
            if(cursor!=null){
                cursor.close();
            }
        }
        return listMembers;
    }
    /**
     * Examples: "1381234" becomes "138%1234%", "13812345678" becomes "138%1234%5678", "13812"
     * becomes "138%12", and "13" stays "13".
     */
    private static String formatKeyWords(String arg0) {
        String arg = "";
        if (arg0.length() >= 7) {   //手机号输入不少于7位则在第3、7位后加“%”
            arg = new StringBuilder(arg0.substring(0, 3)).append("%")
                    .append(arg0.substring(3, 7)).append("%")
                    .append(arg0.substring(7, arg0.length())).toString();
        } else if (arg0.length() >= 3) {
            arg = new StringBuilder(arg0.substring(0, 3)).append("%")
                    .append(arg0.substring(3, arg0.length())).toString();
        } else {
            arg = arg0;
        }
        return arg;
    }
}
