/*
 * Holds the reply to my_info: a code and a profile. It has getters only, so its fields are filled
 * from outside this class, and each getter returns null until its field is set.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

/** my_info's reply as MastersActivity reads it: code as text, and the profile. */
public class UsersdBean {
    /**
     * The code is kept as text, so callers compare it as a string.
     */
    private String code;
    private ContentBean content;

    public String getCode() {
        return code;
    }

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {
        private String name;
        private String content;
        private String mobile;
        private String avatar;
        /**
         * The sex field is also text, not a number.
         */
        private String sex;

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }

        public String getMobile() {
            return mobile;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getSex() {
            return sex;
        }
    }
}
