package com.tellarix.compass;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.tellarix.compass.bean.AddressInfo;
import com.tellarix.compass.bean.UserInfo;
import com.tellarix.compass.utils.CrashLog;
import com.tellarix.compass.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class CApplication extends Application {
    public static CApplication instance;

    private final CActivityLifecycleCallbacks cActivityLifecycleCallbacks = new CActivityLifecycleCallbacks();
    /** The signed-in user's id, kept under "user_id" so that a restart stays signed in; 0 = signed out. */
    private int uid;
    /** The signed-in user (a getUser() would clash with Context's). */
    private UserInfo userInfo;
    /** The shipping address chosen last. */
    private AddressInfo address;

    public static CApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        new CrashLog().initLog(this);
        registerActivityLifecycleCallbacks(cActivityLifecycleCallbacks);
        uid = SpUtils.INSTANCE.getInt("user_id", 0);
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /** Signs the user in: keeps the id under "user_id" and the mobile under "user_phone". */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        uid = userInfo.getId();
        SpUtils.INSTANCE.putInt("user_id", uid);
        SpUtils.INSTANCE.putString("user_phone", userInfo.getMobile());
    }

    public AddressInfo getAddress() {
        return address;
    }

    public void setAddress(AddressInfo address) {
        this.address = address;
    }

    public CActivityLifecycleCallbacks getCActivityLifecycleCallbacks() {
        return cActivityLifecycleCallbacks;
    }

    /** Tracks the live activities, so that leaving the app can finish all of them. */
    public static class CActivityLifecycleCallbacks implements ActivityLifecycleCallbacks {
        private final List<Activity> activities = new ArrayList<>();

        public void finishAllActivity() {
            for (Activity activity : new ArrayList<>(activities)) {
                activity.finish();
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            activities.add(activity);
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            activities.remove(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
