// Stand-in for Tencent TUICore's TUILogin (the chat SDK is not served): logging out of the chat
// service always succeeds, as nothing is signed in to it here.
package com.tencent.qcloud.tuicore;

import com.tencent.qcloud.tuicore.interfaces.TUICallback;

public class TUILogin {
    public static void logout(TUICallback callback) {
        callback.onSuccess();
    }
}
