// Stand-in for Jiguang JShare's BaseResponseInfo (not served): a platform's answer as it sent it
// (originData, JSON).
package cn.jiguang.share.android.model;

public class BaseResponseInfo {
    private final String originData;

    public BaseResponseInfo(String originData) {
        this.originData = originData;
    }

    public String getOriginData() {
        return originData;
    }
}
