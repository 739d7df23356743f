package com.tellarix.compass.net;

import android.net.Uri;

import com.tellarix.compass.CApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * One request per endpoint. Its fields come from the class {@code <request class>$$RequestBodyInject},
 * whose inject(this) hands each of them to addField; a request without such a class sends none.
 */
public abstract class BaseRequest {
    /** Names the server the requests go to (scheme, host and port); unset, each URL as written. */
    public static final String SERVER_SETTING = "compass.server";

    private final List<Object[]> fields = new ArrayList<>();
    private OnRequestListener listener;
    private Call call;

    public abstract String getUrl();

    public boolean isGetType() {
        return false;
    }

    public void addField(String key, Object value) {
        fields.add(new Object[]{key, value});
    }

    /** A form body, multipart when files are among the fields; null when nothing injects fields. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RequestBody getRequestBody() {
        fields.clear();
        try {
            Class<?> inject = Class.forName(getClass().getName() + "$$RequestBodyInject");
            ((RequestBodyInject) inject.getDeclaredConstructor().newInstance()).inject(this);
        } catch (ClassNotFoundException e) {
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        boolean multipart = false;
        for (Object[] field : fields) {
            multipart |= field[1] instanceof List;
        }
        if (!multipart) {
            FormBody.Builder form = new FormBody.Builder();
            for (Object[] field : fields) {
                form.add((String) field[0], String.valueOf(field[1]));
            }
            return form.build();
        }
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Object[] field : fields) {
            if (field[1] instanceof List) {
                for (PostFileInfo file : (List<PostFileInfo>) field[1]) {
                    body.addFormDataPart((String) field[0], file.getName(),
                            RequestBody.create(read(file.getUri()), MediaType.parse("application/octet-stream")));
                }
            } else {
                body.addFormDataPart((String) field[0], String.valueOf(field[1]));
            }
        }
        return body.build();
    }

    private static byte[] read(Uri uri) {
        try (InputStream in = CApplication.getInstance().getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + uri, e);
        }
    }

    /** The URL with the server setting's scheme, host and port in place of its own. */
    public static String toServer(String url) {
        String server = System.getProperty(SERVER_SETTING, "");
        return server.isEmpty() ? url : server.replaceAll("/+$", "") + afterHost(url);
    }

    private static String afterHost(String url) {
        int scheme = url.indexOf("://");
        int path = url.indexOf('/', scheme < 0 ? 0 : scheme + 3);
        return path < 0 ? "" : url.substring(path);
    }

    /** Whether url names this request's endpoint: hosts may differ, the part after the host may not. */
    public boolean isSameUrl(String url) {
        return afterHost(getUrl()).equals(afterHost(url));
    }

    public OnRequestListener getListener() {
        return listener;
    }

    public void setListener(OnRequestListener listener) {
        this.listener = listener;
    }

    public Call getCall() {
        return call;
    }

    public void setCall(Call call) {
        this.call = call;
    }

    @Override
    public String toString() {
        StringBuilder s = new StringBuilder(getClass().getSimpleName()).append("{url=").append(getUrl());
        for (Object[] field : fields) {
            s.append(", ").append(field[0]).append('=').append(field[1]);
        }
        return s.append('}').toString();
    }
}
