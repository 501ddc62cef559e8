// Stand-in for the Weibo SDK's share response handler: a plain stand-in, the callback the project implements.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    interface Response {

        void onResponse(BaseResponse baseResp);
    }
}
