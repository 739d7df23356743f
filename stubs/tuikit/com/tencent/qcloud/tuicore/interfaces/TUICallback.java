// Stand-in for Tencent TUICore's TUICallback (the chat SDK is not served): the result of a call to
// the chat service.
package com.tencent.qcloud.tuicore.interfaces;

public abstract class TUICallback {
    public abstract void onSuccess();

    public abstract void onError(int errorCode, String errorMessage);
}
