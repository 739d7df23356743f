package com.tellarix.compass.my.request;

import com.tellarix.compass.CApplication;
import com.tellarix.compass.net.BaseRequest;
import com.tellarix.compass.net.RequestBodyInject;

/*
 * 修改个人资料: only the fields set are sent, and only they change.
 * uid 整型 用户ID; sex 整型 1男 2女; nickname 昵称; content 自我介绍; othercode 邀请人的邀请码; avatar 头像地址
 */
public class EditUserInfoRequest extends BaseRequest {
    private final int uid = CApplication.instance.getUid();
    private Integer sex;
    private String nickname;
    private String content;
    private String othercode;
    private String avatar;

    @Override
    public String getUrl() {
        return "https://server.example//api/index/edit_userinfo";
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setOthercode(String othercode) {
        this.othercode = othercode;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    // Writes the request's fields into the request body (its binary name is
    // EditUserInfoRequest$$RequestBodyInject, the name BaseRequest looks up).
    public static class $RequestBodyInject implements RequestBodyInject<EditUserInfoRequest> {
        @Override
        public void inject(EditUserInfoRequest request) {
            request.addField("uid", request.uid);
            Object[][] fields = {{"sex", request.sex}, {"nickname", request.nickname}, {"content", request.content},
                    {"othercode", request.othercode}, {"avatar", request.avatar}};
            for (Object[] field : fields) {
                if (field[1] != null) {
                    request.addField((String) field[0], field[1]);
                }
            }
        }
    }
}
