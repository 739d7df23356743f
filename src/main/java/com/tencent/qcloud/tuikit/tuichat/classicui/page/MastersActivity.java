/*
 * Shows a profile screen for the user whose id arrives in the launching intent's "id" extra.
 * onCreate binds the views and button listeners, then wraps the id in a UsersBean, serialises it
 * with Gson and posts it as a JSON body through OkHttp. The asynchronous response is read into one
 * string and parsed as UsersdBean on the UI thread. The result fills the name, description, avatar
 * and gender and sets phoneNum. The call button reads phoneNum when it is clicked, so it uses
 * whatever the response has stored by then.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.tencent.qcloud.tuikit.tuichat.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MastersActivity extends AppCompatActivity {
    private ImageView ivCover;
    private TextView tvName;
    private TextView tvGender;
    private TextView tvDes;
    /**
     * Starts empty and is replaced only by a successful response, so pressing the call button
     * earlier opens the dialler with a bare "tel:" URI.
     */
    private String phoneNum = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_masters);


        tvName = findViewById(R.id.tv_name);
        tvGender = findViewById(R.id.tv_gender);
        tvDes = findViewById(R.id.tv_des);
        ivCover = findViewById(R.id.iv_cover);

        // If the extra is missing, id is null and is passed to setUid as it is.
        String id = getIntent().getStringExtra("id");

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The online button behaves exactly like back: it only closes the screen.
        findViewById(R.id.fl_online).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.fl_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                // 传递的是电话的URI格式
                dialIntent.setData(Uri.parse("tel:" + phoneNum));
                // ACTION_DIAL only fills in the number in the dialler and does not place the call
                // itself.
                startActivity(dialIntent);
            }
        });

        GsonBuilder gsonBuilder = new GsonBuilder();
        Gson gson = gsonBuilder.create();
        // Post里面传递的json对象，为json格式
        UsersBean usersBean = new UsersBean();
        usersBean.setUid(id);
        // 将UsersBean对象转换成了json格式的字符串
        String jsonStr = gson.toJson(usersBean);
        // 创建OkHttpClient对象
        OkHttpClient client = new OkHttpClient();
        // 创建String类型的json对象
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 请求体的MediaType
        MediaType JSON = MediaType.parse("application/json;charset=utf-8");
        // RequestBody的对象
        final RequestBody body = RequestBody.create(JSON, jsonStr);
        // Request请求对象
        Request request = new Request.Builder().url(com.tellarix.compass.net.BaseRequest.toServer("https://masters-api.example/api/index/my_info"))
                .post(body).build();
        // 创建Call对象
        Call call = client.newCall(request);
        // enqueue runs the request off the main thread and calls back on a background thread,
        // which is why the view updates below go through runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final BufferedReader bs = new BufferedReader(new InputStreamReader(response.body().byteStream()));
                String data = "";
                String line;
                // 拼接去除首尾空白后的每一行
                while ((line = bs.readLine()) != null) {
                    // Joining trimmed lines without a separator still gives valid JSON, because
                    // whitespace between JSON tokens is optional.
                    data = data + line.trim();
                }
                response.close();
                final String finalJson = data;

                MastersActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Gson gson = new Gson();
                        final UsersdBean usersdBean;
                        try {
                            // Malformed JSON makes fromJson throw, and the handler then returns
                            // and leaves every view as it was.
                            usersdBean = gson.fromJson(finalJson, UsersdBean.class);
                        } catch (JsonSyntaxException e) {
                            return;
                        }

                        // Fields are filled only when the body parsed, content is present and the
                        // code is the string "200"; otherwise the screen keeps its layout
                        // defaults.
                        if (usersdBean != null && usersdBean.getContent() != null) {
                            if (usersdBean.getCode().equals("200")) {
                                tvName.setText(usersdBean.getContent().getName());
                                tvDes.setText(usersdBean.getContent().getContent());
                                phoneNum = usersdBean.getContent().getMobile();
                                System.out.println("qqqqqqqqqqqqqqqq" + phoneNum);
                                // circleCropTransform makes Glide crop the avatar into a circle;
                                // loading with the application context ties the request to the app
                                // rather than to this activity.
                                RequestOptions options = RequestOptions.circleCropTransform();
                                Glide.with(getApplicationContext())
                                        .load(usersdBean.getContent().getAvatar())
                                        .apply(options)
                                        .into(ivCover);
                                // The sex codes "1", "2" and "0" map to male, female and not
                                // filled in; any other value leaves tvGender unchanged.
                                switch (usersdBean.getContent().getSex()) {
                                    case "1":
                                        tvGender.setText("性别：男");
                                        break;
                                    case "2":
                                        tvGender.setText("性别：女");
                                        break;
                                    case "0":
                                        tvGender.setText("性别：未填写");
                                        break;
                                }
                            }
                        }

                    }
                });

            }
        });
    }
}
