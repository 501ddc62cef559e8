/*
 * Wraps the WeChat Open SDK for login authorization, web-page and image sharing, saving to
 * favorites, and payment, with every request going through one IWXAPI created and registered in
 * the constructor. Results arrive only when the caller hands WeChat's callback Intent to
 * handleEvent or handlePayEvent, which pass it to MyWxHander; that handler maps the response type
 * and error code onto onSuccess or onFail calls for the single legacy listener and every listener
 * in the list. Two fields carry state between a request and its response: plantform, set by
 * wxCollection and share and read when share and pay results come back, and mAuthState, set by
 * authlize and checked once in onResp. A successful authorization is reported only after the
 * returned code has been exchanged over HTTP for the access-token response.
 */
package iwhere.wx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import cn.pridetra.libumengshare.AuthlizeListener;
import cn.pridetra.libumengshare.Constants;
import cn.pridetra.libumengshare.R;
import cn.pridetra.libumengshare.ShareContent;

import com.android.volley.VolleyError;
import com.calnovia.authorize.AuthroizeConfig;
import com.calnovia.authorize.JsonTools;
import com.sina.weibo.sdk.utils.LogUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import iwhere.http.HttpListener;
import iwhere.http.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Each instance owns its own IWXAPI and listener state, so requests and the Intents that answer
 * them must go through the same instance for state checks and listener fan-out to match up.
 */
public class WxUtils {

    /**
     * Plain ArrayList with no locking; adding the same listener twice makes it get each callback
     * twice, and remove drops only the first matching entry.
     */
    private List<AuthlizeListener> mAuthlizeListeners = new ArrayList<>();
    /**
     * Supplies the WeChat app id used at registration, plus the secret and base URL used by the
     * token exchange.
     */
    AuthroizeConfig config;
    private Context mContext;
    private IWXAPI api;
    /**
     * Thumbnail edge in pixels; shareImage scales to this on both axes.
     */
    private static final int THUMB_SIZE = 150;
    /**
     * Platform tag reported with share and pay results; wxCollection sets WXC, share sets WXF or
     * WX, while shareImage and pay leave it as the last call set it, null if none ran.
     */
    Constants.PLANT_TYPES plantform;
    /**
     * Random state for the latest authorization request, cleared when a successful authorization
     * response is checked.
     */
    private String mAuthState;

    public IWXAPI getApi() {
        return api;
    }
    /**
     * Single listener slot kept alongside the list; every callback goes to it first, then to each
     * entry in mAuthlizeListeners.
     */
    @Deprecated
    public void setAuthlizeListener(AuthlizeListener mAuthlizeListener) {
        this.mAuthlizeListener = mAuthlizeListener;
    }

    private AuthlizeListener mAuthlizeListener;

    /**
     * Registration with the app id is done here once, so any send or handle call made on this
     * instance uses a registered api.
     */
    public WxUtils(Context mContext, AuthroizeConfig config) {
        this.mContext = mContext;
        this.config = config;
        api = WXAPIFactory.createWXAPI(mContext, config.mWxAppId);// 第一个参数是Context上下文,第二个参数是
                                                                      // APP_ID,
        api.registerApp(config.mWxAppId);// 将app注册到微信

    }

    /**
     * Listeners added here receive authorization, share and pay callbacks until removed.
     */
    public void addAuthlizeListener(AuthlizeListener mAuthlizeListener) {
        this.mAuthlizeListeners.add(mAuthlizeListener);
    }

    public void removeAuthlizeListener(AuthlizeListener mAuthlizeListener) {
        this.mAuthlizeListeners.remove(mAuthlizeListener);
    }

    /**
     * A null Intent is reported to all listeners as a cancelled authorization with code -1;
     * otherwise the SDK parses the Intent and calls back into a fresh MyWxHander.
     */
    public void handleEvent(Intent intent) {
        if (intent == null) {
            if (mAuthlizeListener != null)
                mAuthlizeListener.onFail(Constants.PLANT_TYPES.WX, Constants.SHARE_TYPES.AUTHLIZE, -1, "用户取消");
            for (AuthlizeListener listener : this.mAuthlizeListeners) {
                listener.onFail(Constants.PLANT_TYPES.WX, Constants.SHARE_TYPES.AUTHLIZE, -1, "用户取消");
            }
        }
        api.handleIntent(intent, new MyWxHander());
    }

    /**
     * Same as handleEvent but a null Intent is reported as a cancelled payment under the PAY type.
     */
    public void handlePayEvent(Intent intent) {
        if (intent == null) {
            if (mAuthlizeListener != null)
                mAuthlizeListener.onFail(Constants.PLANT_TYPES.WX, Constants.SHARE_TYPES.PAY, -1, "支付取消");
            for (AuthlizeListener listener : this.mAuthlizeListeners) {
                listener.onFail(Constants.PLANT_TYPES.WX, Constants.SHARE_TYPES.PAY, -1, "支付取消");
            }
        }
        api.handleIntent(intent, new MyWxHander());
    }

    /**
     * Translates SDK callbacks into listener events; it reads the outer instance's mAuthState,
     * plantform, config and listeners directly.
     */
    class MyWxHander implements IWXAPIEventHandler {

        @Override
        public void onReq(BaseReq req) {
            // Requests from WeChat are logged, and only the show-message type is routed onward.
            Log.e("LDP", "分享回调onResp " + req.getType() + "|" + req.transaction + "|" + req.toString());
            switch (req.getType()) {
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                goToShowMsg((ShowMessageFromWX.Req) req);
                break;
            }
        }

        /**
         * Routes on response type: SENDAUTH becomes an AUTHLIZE event, PAY_BY_WX a PAY event, and
         * every other type, including shares and favorites, a SHARE event.
         */
        @Override
        public void onResp(BaseResp resp) {
            Log.e("LDP", "分享回调onResp" + resp.getType() + resp.errStr + resp.errCode);
            if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    if (resp instanceof SendAuth.Resp) {
                        SendAuth.Resp aures = (SendAuth.Resp) resp;
                        // State is read and cleared before comparing, so only the first success
                        // response after authlize can match; a second response with the same state
                        // finds null and fails with ERR_AUTH_DENIED.
                        String expectedState = mAuthState;
                        mAuthState = null;
                        if (expectedState == null || !expectedState.equals(aures.state)) {
                            if (mAuthlizeListener != null) {
                                mAuthlizeListener.onFail(Constants.PLANT_TYPES.WX, Constants.SHARE_TYPES.AUTHLIZE,
                                        BaseResp.ErrCode.ERR_AUTH_DENIED, "授权失败");
                            }
                            for (AuthlizeListener listener : mAuthlizeListeners) {
                                listener.onFail(Constants.PLANT_TYPES.WX, Constants.SHARE_TYPES.AUTHLIZE,
                                        BaseResp.ErrCode.ERR_AUTH_DENIED, "授权失败");
                            }
                            // Leaves the switch without exchanging the code, so a response whose
                            // state differs from the one sent is never turned into a token
                            // request.
                            break;
                        }
                        String code = aures.code;
                        // Success is not reported yet; listeners hear about it when the HTTP token
                        // call answers.
                        getAccessToken(code);
                    }
                    break;
                // Any non-OK authorization code, such as a user cancel or denial, is passed
                // through with the SDK's own errCode and errStr.
                default:
                    if (mAuthlizeListener != null) {
                        mAuthlizeListener.onFail(Constants.PLANT_TYPES.WX, Constants.SHARE_TYPES.AUTHLIZE,
                                resp.errCode, resp.errStr);
                    }
                    for (AuthlizeListener listener : mAuthlizeListeners) {
                        listener.onFail(Constants.PLANT_TYPES.WX, Constants.SHARE_TYPES.AUTHLIZE, resp.errCode,
                                resp.errStr);
                    }
                    break;
                }
            } else if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
                // Pay results use the platform tag last set by a share call, not a fixed WX value.
                switch (resp.errCode) {
                case PayResp.ErrCode.ERR_OK:
                    if (mAuthlizeListener != null) {
                        mAuthlizeListener.onSuccess(plantform, Constants.SHARE_TYPES.PAY, "支付成功");
                    }
                    for (AuthlizeListener listener : mAuthlizeListeners) {
                        listener.onSuccess(plantform, Constants.SHARE_TYPES.PAY, "支付成功");
                    }
                    break;
                case PayResp.ErrCode.ERR_USER_CANCEL:
                    if (mAuthlizeListener != null) {
                        mAuthlizeListener.onFail(plantform, Constants.SHARE_TYPES.PAY, resp.errCode, "支付取消");
                    }
                    for (AuthlizeListener listener : mAuthlizeListeners) {
                        listener.onFail(plantform, Constants.SHARE_TYPES.PAY, resp.errCode, "支付取消");
                    }
                    break;
                default:
                    if (mAuthlizeListener != null) {
                        mAuthlizeListener.onFail(plantform, Constants.SHARE_TYPES.PAY, resp.errCode, "支付失败");
                    }
                    for (AuthlizeListener listener : mAuthlizeListeners) {
                        listener.onFail(plantform, Constants.SHARE_TYPES.PAY, resp.errCode, "支付失败");
                    }
                    break;
                }

            } else {
                // Each outcome takes its message text from string resources, so mContext must be
                // able to resolve them when the callback runs.
                String result;
                switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    result = mContext.getString(R.string.errcode_success);
                    if (mAuthlizeListener != null) {
                        mAuthlizeListener.onSuccess(plantform, Constants.SHARE_TYPES.SHARE, result);
                    }
                    for (AuthlizeListener listener : mAuthlizeListeners) {
                        listener.onSuccess(plantform, Constants.SHARE_TYPES.SHARE, result);
                    }

                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    result = mContext.getString(R.string.errcode_cancel);
                    if (mAuthlizeListener != null) {
                        mAuthlizeListener.onFail(plantform, Constants.SHARE_TYPES.SHARE, resp.errCode, result);
                    }
                    for (AuthlizeListener listener : mAuthlizeListeners) {
                        listener.onFail(plantform, Constants.SHARE_TYPES.SHARE, resp.errCode, result);
                    }
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    result = mContext.getString(R.string.errcode_deny);
                    if (mAuthlizeListener != null) {
                        mAuthlizeListener.onFail(plantform, Constants.SHARE_TYPES.SHARE, resp.errCode, result);
                    }
                    for (AuthlizeListener listener : mAuthlizeListeners) {
                        listener.onFail(plantform, Constants.SHARE_TYPES.SHARE, resp.errCode, result);
                    }

                    break;
                default:
                    result = mContext.getString(R.string.errcode_unknown);
                    if (mAuthlizeListener != null) {
                        mAuthlizeListener.onFail(plantform, Constants.SHARE_TYPES.SHARE, resp.errCode, result);
                    }
                    for (AuthlizeListener listener : mAuthlizeListeners) {
                        listener.onFail(plantform, Constants.SHARE_TYPES.SHARE, resp.errCode, result);
                    }

                    break;
                }
            }
        }

        private void goToShowMsg(ShowMessageFromWX.Req showReq) {
        }

        /**
         * Sends a GET to mWxAuthUrl plus /sns/oauth2/access_token with appid, secret, code and
         * grant_type=authorization_code; the raw response body is handed to listeners unparsed, so
         * they must read the token fields themselves.
         */
        private void getAccessToken(String code) {
            HashMap<String, String> params = new HashMap<>();
            params.put("appid", config.mWxAppId);
            params.put("secret", config.mWxAppSecret);
            params.put("code", code);
            params.put("grant_type", "authorization_code");
            HttpUtils httpUtils = new HttpUtils(mContext, config.mWxAuthUrl);
            httpUtils.sendByGet("/sns/oauth2/access_token", params, new HttpListener<String>() {
                @Override
                public void onResponse(String response) {
                    // A body that WeChat returns with an error payload still arrives here and is
                    // reported as success; only transport failures reach onErrorResponse.
                    super.onResponse(response);
                    Log.v("LDP", "拉取微信授权成功");
                    if (mAuthlizeListener != null) {
                        mAuthlizeListener.onSuccess(Constants.PLANT_TYPES.WX, Constants.SHARE_TYPES.AUTHLIZE,
                                response.toString());
                    }
                    for (AuthlizeListener listener : mAuthlizeListeners) {
                        listener.onSuccess(Constants.PLANT_TYPES.WX, Constants.SHARE_TYPES.AUTHLIZE,
                                response.toString());
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    super.onErrorResponse(error);
                    // Network or HTTP errors are reported with code -1 and Volley's localized
                    // message, which may be null.
                    Log.v("LDP", "拉取微信授权错误==>" + error.getLocalizedMessage());
                    if (mAuthlizeListener != null) {
                        mAuthlizeListener.onFail(Constants.PLANT_TYPES.WX, Constants.SHARE_TYPES.AUTHLIZE, -1,
                                error.getLocalizedMessage());
                    }
                    for (AuthlizeListener listener : mAuthlizeListeners) {
                        listener.onFail(Constants.PLANT_TYPES.WX, Constants.SHARE_TYPES.AUTHLIZE, -1, error.getLocalizedMessage());
                    }
                }
            });

        }
    }

    /**
     * Each call makes a new UUID state and overwrites the previous one, so only the response to
     * the most recent request passes the check in onResp.
     */
    public void authlize(Activity activity) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        mAuthState = UUID.randomUUID().toString();
        req.state = mAuthState;
        api.sendReq(req);
    }

    /**
     * Sends the full bitmap as the image and a 150x150 copy as its thumbnail; the scale ignores
     * aspect ratio, so a 600x300 image gives a squashed square thumb.
     */
    public void shareImage(Bitmap bitmap, boolean issendtopengyouquan) {
        WXMediaMessage msg = new WXMediaMessage();
        WXImageObject imgObj = new WXImageObject(bitmap);
        msg.mediaObject = imgObj;

        // The filter flag asks for smoothed scaling; the source bitmap is left as it was.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        msg.setThumbImage(thumbBmp);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is "img" followed by the current milliseconds, so two calls in the same
        // millisecond share an id.
        req.transaction = buildTransaction("img"); // transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = issendtopengyouquan ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        boolean result = api.sendReq(req);
        Log.e("yk", "start wx share result : " + result);
    }

    /**
     * Saves a web page link to WeChat favorites, using the content's title, text, link and
     * thumbnail.
     */
    public void wxCollection(Activity activity, ShareContent content) {
        WXWebpageObject webpage = new WXWebpageObject();
        String contents = content.getContent();
        // Text over 500 characters is trimmed in place on the caller's ShareContent object, so the
        // caller sees the shortened value afterwards.
        if (!TextUtils.isEmpty(contents) && contents.length() > 500) {
            LogUtil.e("test", contents);
            content.setContent(contents.substring(0, 499));
        }
        String descrption = content.getDescription();
        if (!TextUtils.isEmpty(descrption) && descrption.length() > 500) {
            LogUtil.e("test", descrption);
            content.setDescription(descrption.substring(0, 499));
        }
        // An empty link leaves webpageUrl unset on the web page object.
        if (!TextUtils.isEmpty(content.getActionurl())) {
            webpage.webpageUrl = content.getActionurl();
        }
        WXMediaMessage msg = new WXMediaMessage(webpage);
        if (content.getBitmap() != null) {
            msg.setThumbImage(content.getBitmap());
        }
        // Set before sending so the later SHARE callback is tagged WXC.
        plantform = Constants.PLANT_TYPES.WXC;
        if (!TextUtils.isEmpty(content.getTitle())) {
            msg.title = content.getTitle();
        }

        // Description comes from the already trimmed content text; the trimmed description field
        // is not placed in the message.
        if (!TextUtils.isEmpty(content.getContent())) {
            msg.description = content.getContent();
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text"); // transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneFavorite;
        Log.e("yk", "start wx collcetion");
        boolean result = api.sendReq(req);
        Log.e("yk", "start wx collcetion result : " + result);
    }

    /**
     * Shares a web page link either to a chat (false) or to the timeline (true), trimming long
     * text in place the same way as wxCollection.
     */
    public void share(Activity activity, ShareContent content, boolean issendtopengyouquan) {
        WXWebpageObject webpage = new WXWebpageObject();
        String contents = content.getContent();
        if (!TextUtils.isEmpty(contents) && contents.length() > 500) {
            LogUtil.e("test", contents);
            content.setContent(contents.substring(0, 499));
        }
        String descrption = content.getDescription();
        if (!TextUtils.isEmpty(descrption) && descrption.length() > 500) {
            LogUtil.e("test", descrption);
            content.setDescription(descrption.substring(0, 499));
        }
        if (!TextUtils.isEmpty(content.getActionurl())) {
            webpage.webpageUrl = content.getActionurl();
        }
        WXMediaMessage msg = new WXMediaMessage(webpage);
        if (content.getBitmap() != null) {
            msg.setThumbImage(content.getBitmap());
        }
        // Timeline posts carry only a title, so title and content are joined: title "A" with
        // content "B" becomes "A\nB", content alone gives "B", and neither gives an empty title.
        if (issendtopengyouquan) {
            plantform = Constants.PLANT_TYPES.WXF;
            String newtitle = "";
            if (!TextUtils.isEmpty(content.getTitle())) {
                newtitle += content.getTitle();
                newtitle += "\n";
            }
            if (!TextUtils.isEmpty(content.getContent())) {
                newtitle += content.getContent();
            }
            msg.title = newtitle;
        } else {
            // Chat shares keep title and content apart, the content becoming the card's
            // description.
            plantform = Constants.PLANT_TYPES.WX;
            if (!TextUtils.isEmpty(content.getTitle())) {
                msg.title = content.getTitle();
            }

            if (!TextUtils.isEmpty(content.getContent())) {
                msg.description = content.getContent();
            }

        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("text"); // transaction字段用于唯一标识一个请求
        req.message = msg;
        // The scene must agree with the plantform chosen above so the callback reports the right
        // target.
        req.scene = issendtopengyouquan ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        Log.e("yk", "start wx share");
        boolean result = api.sendReq(req);
        Log.e("yk", "start wx share result : " + result);
    }

    /**
     * Builds "type" followed by the current milliseconds, or just the milliseconds when type is
     * null.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Fills a PayReq from JSON keys appId, partnerId, prepayId, nonceStr, timestamp, packagz and
     * sign; the result comes back only through handlePayEvent and is reported under the current
     * plantform.
     */
    public void pay(JSONObject json) {
        PayReq req = new PayReq();
        req.appId = JsonTools.getString(json, "appId");
        req.partnerId = JsonTools.getString(json, "partnerId");
        req.prepayId = JsonTools.getString(json, "prepayId");
        req.nonceStr = JsonTools.getString(json, "nonceStr");
        req.timeStamp = JsonTools.getString(json, "timestamp");
        // The JSON key is "packagz", not "package", and it fills packageValue; the server payload
        // must use this exact key.
        req.packageValue = JsonTools.getString(json, "packagz");
        req.sign = JsonTools.getString(json, "sign");

        api.sendReq(req);
    }
}
