package com.tencent.qcloud.tuikit.tuichat.classicui.page;

/** The JSON body MastersActivity posts to my_info: {"uid": id}. */
public class UsersBean {
    private String uid;

    public void setUid(String uid) {
        this.uid = uid;
    }
}
