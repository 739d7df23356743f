// Stand-in for Jiguang JShare's Wechat platform (not served): its name.
package cn.jiguang.share.wechat;

public class Wechat {
    public static final String Name = "Wechat";
}
