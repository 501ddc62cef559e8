/*
 * Uploads files to Qiniu storage. A storage key is built from the stored uid and the current time,
 * Net supplies an upload token for that key, and UploadManager.put sends the file. Progress,
 * success and failure reach the caller through UploadCallBack. One shared instance holds the
 * UploadManager. When a FileRecorder can be made, upload progress is recorded under UPLOAD_RECORD.
 */
package com.calnovia.iwherego.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.format.Time;
import android.util.Log;

import com.calnovia.authorize.JsonTools;
import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.Recorder;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.persistent.FileRecorder;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

import org.json.JSONObject;

public class UploadUtil{


    /**
     * Resume records go in this directory on external storage; its path is worked out once, when
     * the class loads.
     */
    public static final String UPLOAD_RECORD = Environment.getExternalStorageDirectory().getAbsolutePath() + "/iwhere/qiniu/temp/";





    public static final String TYPE_IMG = "2";
    public static final String TYPE_VIDEO= "1";


    private  UploadManager manager;
    private Context mContext;

    private static UploadUtil util;

    /**
     * Lazy singleton: after the first call, later calls return the first instance and ignore their
     * context argument.
     */
    public static UploadUtil getInstance(Context context){
        if (util == null){
            util = new UploadUtil(context);
        }
        return util;
    }

    private UploadUtil(Context context){
        File baseDir = new File(UPLOAD_RECORD);
        // The directory is created first so that FileRecorder has somewhere to write its records.
        if (!baseDir.exists()){
            baseDir.mkdirs();
        }

        // 创建上传对象
        Recorder recorder = null;
        // If FileRecorder throws, recorder stays null and the manager below is built without
        // recording.
        try {
            recorder = new FileRecorder(UPLOAD_RECORD);
        } catch (IOException e) {
            e.printStackTrace();
        }
        KeyGenerator keyGen = new KeyGenerator() {
            // Record names are the key, then "_._", then the reversed absolute path, so one key
            // used with two files keeps two records. For example, key "a" and file "/x/y" give
            // "a_._y/x/".
            public String gen(String key, File file) {
                return key + "_._" + new StringBuffer(file.getAbsolutePath()).reverse();
            }
        };
        if (recorder != null){
            Configuration config = new Configuration.Builder()
                    .recorder(recorder,keyGen)
                    .zone(uploadZone())
                    .build();

            manager = new UploadManager(config);
        }else {
            Configuration config = new Configuration.Builder()
                    .zone(uploadZone())
                    .build();

            manager = new UploadManager(config);
        }
        mContext = context;
    }

    /** Qiniu's zone 1, or the upload host named by the setting "qiniu.upload.host". */
    private static Zone uploadZone() {
        String host = System.getProperty("qiniu.upload.host");
        // The same host is given as both the main and the backup upload address.
        return host == null ? Zone.zone1 : new Zone(new ServiceAddress(host), new ServiceAddress(host));
    }

    public interface UploadCallBack{
        public void onSuccess(String url);
        public void onUpload(double percent);
        public void onFail();
    }

    /**
     * Builds "zntn/<year>/<month>/" followed by md5(uid), the current milliseconds and a random
     * int. The random int may be negative, which puts a '-' in the name. The uid defaults to "uid"
     * when none is stored.
     */
    public static String getKey(Context context){
        SharedPreferences prefs = context.getSharedPreferences("authroize", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid","uid");
        long now = System.currentTimeMillis();
        Random random = new Random();
        String fileName = getMD5(uid) + String.valueOf(now) + random.nextInt();
        // Year and month are read in GMT+8, and Time.month counts from 0 for January.
        Time time = new Time("GMT+8");
        time.setToNow();
        int year = time.year;
        int month = time.month;
        String key = "zntn/"+ year + "/" + month + "/" +  fileName;
        Log.e("yk","videoupload key:" + key);
        return key;
    }


    public void uploadImg(File file, final UploadCallBack callBack){
        SharedPreferences prefs = mContext.getSharedPreferences("authroize", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid","uid");
        long now = System.currentTimeMillis();
        String fileName = uid + String.valueOf(now);
        // The name is md5 of uid plus milliseconds with ".jpg" added, so two images from one uid
        // in the same millisecond get the same key.
        String key = "zntn/" + getMD5(fileName) + ".jpg";

        upload(file,key,TYPE_IMG,callBack);
    }

    public void uploadAudio(File file, final UploadCallBack callBack){
        SharedPreferences prefs = mContext.getSharedPreferences("authroize", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid","uid");
        long now = System.currentTimeMillis();
        String fileName = uid + String.valueOf(now);
        String key = "zntn/" + getMD5(fileName) + ".mp3";

        upload(file,key,"",callBack);
    }

    public void uploadVideo(File file, final UploadCallBack callBack){

        SharedPreferences prefs = mContext.getSharedPreferences("authroize", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid","uid");
        long now = System.currentTimeMillis();
        String fileName = uid + String.valueOf(now);
        String key = "zntn/" + getMD5(fileName) + ".mp4";
        Log.e("yk", "videoupload key:" + key);
        upload(file, key, TYPE_VIDEO, callBack);
    }

    public void uploadFile(File file, final UploadCallBack callBack){
        SharedPreferences prefs = mContext.getSharedPreferences("authroize", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid","uid");
        long now = System.currentTimeMillis();
        String fileName = uid + String.valueOf(now);
        // Keeps the original file name inside a folder named by the md5 of uid plus time.
        String key = "zntn/" + getMD5(fileName) + "/" + file.getName();
        Log.e("yk","videoupload key:" + key);

        upload(file,key,"",callBack);
    }

    /**
     * A token is requested for each key before upload. A null reply, or a server_status other than
     * 200, calls onFail without uploading. Otherwise put runs, and its completion handler calls
     * onSuccess or onFail.
     */
    public void upload(final File file, final String key, final String type, final UploadCallBack callBack){
        Net.getInstance().getUploadToken(key, new Net.CallBackString() {
            @Override
            public void back(String data) {
                if (data == null){
                    callBack.onFail();
                }else {
                    JSONObject jsonObject = JsonTools.getJSONObject(data);
                    final String token = JsonTools.getString(jsonObject,"upToken");
                    int code = JsonTools.getInt(jsonObject,"server_status");

                    if (200 == code){
                        // The options set no extra params and no MIME type, turn the CRC check on,
                        // add a progress handler that passes percent straight to onUpload, and
                        // give no cancel signal.
                        manager.put(file, key, token, new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                Log.e("yk","info.isOK():" + info.isOK());
                                if (info.isOK()){
                                    // The URL given to the caller is a fixed host prefix followed
                                    // by the key that complete reports.
                                    callBack.onSuccess("http://uploads.example/" + key);
                                }else {
                                    callBack.onFail();
                                }
                            }
                        }, new UploadOptions(null, null, true, new UpProgressHandler(){

                            public void progress(String key, double percent){
                                callBack.onUpload(percent);
                            }
                        }, null));
                    }else {
                        Log.e("yk","bean.getServer_status():" + code);
                        callBack.onFail();
                    }
                }
            }
        });
    }

    /**
     * Gives the MD5 of the UTF-8 bytes as lowercase hex, two digits per byte (0x0a becomes "0a"),
     * so the result is 32 characters. It returns "" if MD5 or UTF-8 is unavailable, and a null
     * info throws NullPointerException.
     */
    public static String getMD5(String info)
    {
        MessageDigest md5 = null;
        try
        {
            md5 = MessageDigest.getInstance("MD5");

            md5.update(info.getBytes("UTF-8"));
            byte[] encryption = md5.digest();

            StringBuffer strBuf = new StringBuffer();
            for (int i = 0; i < encryption.length; i++)
            {
                if (Integer.toHexString(0xff & encryption[i]).length() == 1)
                {
                    strBuf.append("0").append(Integer.toHexString(0xff & encryption[i]));
                }
                else
                {
                    strBuf.append(Integer.toHexString(0xff & encryption[i]));
                }
            }

            return strBuf.toString();
        }
        catch (NoSuchAlgorithmException e)
        {
            return "";
        }
        catch (UnsupportedEncodingException e)
        {
            return "";
        }
    }

}
