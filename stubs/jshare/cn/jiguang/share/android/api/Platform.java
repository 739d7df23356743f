// Stand-in for Jiguang JShare's Platform (not served): the platform an answer comes from.
package cn.jiguang.share.android.api;

public class Platform {
    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
