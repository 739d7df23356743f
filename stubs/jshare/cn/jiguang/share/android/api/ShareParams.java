// Stand-in for Jiguang JShare's ShareParams (not served): what is shared, as the app fills it in.
package cn.jiguang.share.android.api;

public class ShareParams {
    public int shareType;
    public String title;
    public String text;
    public String url;
    public String imagePath;
    public boolean isMiniProgramWithShareTicket;
    public int miniProgramType;
    public String miniProgramImagePath;
    public String miniProgramPath;
    public String miniProgramUserName;
}
