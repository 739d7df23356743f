// Stand-in for Jiguang JShare's QQ platform (not served): its name.
package cn.jiguang.share.qqmodel;

public class QQ {
    public static final String Name = "QQ";
}
