// Stand-in for the QQ SDK's result listener: a plain stand-in, the callbacks the project implements.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
