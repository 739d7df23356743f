// Stand-in for JPush's JPushInterface (the push SDK is not served): no push arrives here, so there
// is no launcher badge to set.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static void setBadgeNumber(Context context, int number) {
    }
}
