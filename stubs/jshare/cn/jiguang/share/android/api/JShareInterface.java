// Stand-in for Jiguang JShare (share and WeChat/QQ sign-in; not served). Sign-in answers that no
// account of the platform is signed in on this device (authorisation fails), unless a test has set
// one with setSignedInAccount: then it answers that account's user info (action 8). Share takes the
// params and answers complete (action 9). Answers come on the main thread, after the call returns.
package cn.jiguang.share.android.api;

import android.os.Handler;
import android.os.Looper;

import cn.jiguang.share.android.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class JShareInterface {
    private static final Map<String, UserInfo> accounts = new HashMap<>();

    /** For tests: the account signed in on this device for a platform (null: none; it stays set until cleared). */
    public static void setSignedInAccount(String platformName, UserInfo account) {
        accounts.put(platformName, account);
    }

    public static void getUserInfo(String platformName, AuthListener listener) {
        Platform platform = new Platform(platformName);
        UserInfo account = accounts.get(platformName);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (account != null) {
                listener.onComplete(platform, 8, account);
            } else {
                listener.onError(platform, 1, -1, new IllegalStateException("no " + platformName + " account on this device"));
            }
        });
    }

    public static void share(String platformName, ShareParams params, PlatActionListener listener) {
        Platform platform = new Platform(platformName);
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(platform, 9, new HashMap<>()));
    }
}
