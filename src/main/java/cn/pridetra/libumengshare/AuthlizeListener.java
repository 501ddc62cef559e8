/*
 * Callback pairing a platform and share type with either a JSON result or an error code and
 * message.
 */
package cn.pridetra.libumengshare;

public interface AuthlizeListener {

    public void onSuccess(Constants.PLANT_TYPES plattype, Constants.SHARE_TYPES shareType,String json);


    public void onFail(Constants.PLANT_TYPES plattype,Constants.SHARE_TYPES shareType,
                       int errorCode, String errorInfo);

}
