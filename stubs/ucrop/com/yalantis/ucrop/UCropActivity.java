// Small working replacement for uCrop's crop screen (the served 2.2.0 can't be linked beside
// AndroidX): shows the image's centre cropped to the aspect ratio and scaled to at most the max
// size; "确定" writes it (JPEG) to the output file Uri and returns RESULT_OK with it, "取消" returns
// RESULT_CANCELED.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    private Bitmap cropped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri output = in.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try (InputStream stream = getContentResolver().openInputStream(in.getParcelableExtra(UCrop.EXTRA_INPUT_URI))) {
            Bitmap image = BitmapFactory.decodeStream(stream);
            cropped = image == null ? null : crop(image,
                    in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0),
                    in.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0), in.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0));
        } catch (IOException | SecurityException e) {
            cropped = null;
        }
        if (cropped == null) {
            Toast.makeText(this, "无法读取图片", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        ImageView preview = new ImageView(this);
        preview.setImageBitmap(cropped);
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> finish());
        Button done = new Button(this);
        done.setText("确定");
        done.setOnClickListener(v -> {
            try (OutputStream out = new FileOutputStream(output.getPath())) { // uCrop writes a file Uri's path
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
                setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
            } catch (IOException e) {
                Toast.makeText(this, "无法保存图片", Toast.LENGTH_SHORT).show();
            }
            finish();
        });

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(preview, new LinearLayout.LayoutParams(-1, 0, 1f));
        root.addView(cancel);
        root.addView(done);
        setContentView(root);
    }

    /** The centre of the image at the ratio x:y (0: as it is), scaled down to fit maxW x maxH (0: no limit). */
    static Bitmap crop(Bitmap src, float x, float y, int maxW, int maxH) {
        int w = src.getWidth(), h = src.getHeight();
        if (x > 0 && y > 0) {
            if (w * y > h * x) {
                w = Math.round(h * x / y);
            } else {
                h = Math.round(w * y / x);
            }
        }
        float scale = 1f;
        if (maxW > 0) scale = Math.min(scale, (float) maxW / w);
        if (maxH > 0) scale = Math.min(scale, (float) maxH / h);
        Bitmap centre = Bitmap.createBitmap(src, (src.getWidth() - w) / 2, (src.getHeight() - h) / 2, w, h);
        return scale < 1f ? Bitmap.createScaledBitmap(centre, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true) : centre;
    }
}
