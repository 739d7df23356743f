// Stand-in for Jiguang JShare's WechatFavorite platform (not served): its name.
package cn.jiguang.share.wechat;

public class WechatFavorite {
    public static final String Name = "WechatFavorite";
}
