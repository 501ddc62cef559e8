package com.calnovia.authorize;

import cn.pridetra.libumengshare.AuthShareConfig;

/**
 * Configuration passed to AuthroizeTool.init: the share module's endpoints, client credentials
 * and third-party app keys, plus the endpoints only the authorization tool uses. The URL fields
 * have no default and must be set before any request is made.
 */
public class AuthroizeConfig extends AuthShareConfig {

    /** redirect_uri sent with the code-for-token exchange. */
    public String redirectURL;
    /**
     * These three are null until set; like redirectURL they have no default.
     */
    public String checkPhoneCode;
    public String checkPhoneBind;
    public String unbindThiedAccount;
}
