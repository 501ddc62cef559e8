/*
 * Plain holder of server endpoint URLs, OAuth client credentials and per-platform app keys. Every
 * field is public and mutable, and AuthroizeToolV2 reads the endpoint and client fields from the
 * instance passed to its init.
 */
package cn.pridetra.libumengshare;

public class AuthShareConfig {

    public String AuthroizeUrl;
    /**
     * Used for all three grant types that AuthroizeToolV2 sends: authorization_code, refresh_token
     * and client_credentials.
     */
    public String accessTokenUrl;
    public String UserInfoUrl;
    public String EditUserInfoUrl;

    /**
     * clientId goes into every authorize and token request; clientSecret goes into each token
     * request and into the tmp authorize request.
     */
    public String clientId;
    public String clientSecret;

    public String registUrl;
    public String bindUrlPhone;
    public String bindUrlQQ;
    public String bindUrlWX;
    public String bindUrlSINA;
    public String smsUrl;

    public String mQQAppId = "YOUR_QQ_APP_ID";
    public String mQQAppKey = "YOUR_QQ_APP_KEY";


    public String mWxAppId = "YOUR_WX_APP_ID";
    public String mWxAppSecret = "YOUR_WX_APP_SECRET";
    public String mWxAuthUrl = "https://api.weixin.qq.com";

    public String mSinaAppId = "YOUR_SINA_APP_ID";
    public String mSinaAppSecret  ="YOUR_SINA_APP_SECRET";
    public static final String mSinaRedirectUrl = "http://sns.whalecloud.com/sina2/callback";
    public static final String mSinaScope =
            "email,direct_messages_read,direct_messages_write,"
                    + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                    + "follow_app_official_microblog," + "invitation_write";


}
