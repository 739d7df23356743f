package com.tellarix.compass.net;

import android.net.Uri;

/** A file to upload: where it is read from and the file name it is sent under. */
public class PostFileInfo {
    private Uri uri;
    private String name;

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
