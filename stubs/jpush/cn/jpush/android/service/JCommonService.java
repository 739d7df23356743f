// Stand-in for JPush's JCommonService (the push SDK is not served): the service the app's push
// service extends; no push channel runs here, so it offers nothing to bind to.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
