// Small working replacement for bigkoo Android-PickerView (not served): the picker dialog, a bar
// with cancel and confirm over side-by-side columns of values; tapping a value selects it (marked),
// confirm calls back the selection and closes.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public abstract class BasePickerView {
    protected final PickerOptions options;
    private final Dialog dialog;
    private final LinearLayout columns;

    protected interface OnPick {
        void pick(int index);
    }

    protected BasePickerView(PickerOptions options) {
        this.options = options;
        Context context = options.context;
        TextView cancel = barButton(options.textContentCancel, options.textColorCancel);
        cancel.setOnClickListener(v -> dismiss());
        TextView submit = barButton(options.textContentConfirm, options.textColorConfirm);
        submit.setOnClickListener(v -> {
            onSubmit(v);
            dismiss();
        });
        LinearLayout bar = new LinearLayout(context);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, -2, 1f));
        bar.addView(submit, new LinearLayout.LayoutParams(0, -2, 1f));
        columns = new LinearLayout(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(bar);
        root.addView(columns, new LinearLayout.LayoutParams(-1, (int) (240 * context.getResources().getDisplayMetrics().density)));
        // This stub always uses a Dialog, at the bottom unless isDialog; the library adds a
        // non-dialog picker to the activity's decor view instead.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.getWindow().setGravity(options.isDialog ? Gravity.CENTER : Gravity.BOTTOM);
    }

    public void show() {
        dialog.show();
    }

    private void dismiss() {
        dialog.dismiss();
    }

    protected abstract void onSubmit(View v);

    /** Shows texts in column i (replacing what it showed), with the one at selected marked. */
    protected void setColumn(int i, List<String> texts, int selected, OnPick onPick) {
        Context context = options.context;
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int k = 0; k < texts.size(); k++) {
            TextView item = new TextView(context);
            item.setText(texts.get(k));
            item.setTextSize(options.textSizeContent);
            item.setTypeface(options.font);
            item.setGravity(Gravity.CENTER);
            int pad = (int) (item.getTextSize() * (options.lineSpacingMultiplier - 1) / 2);
            item.setPadding(0, pad, 0, pad);
            item.setSelected(k == selected);
            item.setTextColor(k == selected ? Color.BLACK : Color.GRAY);
            item.setBackgroundColor(k == selected ? 0xFFEEEEEE : Color.TRANSPARENT);
            int index = k;
            // A value is selected here by tapping it; the library's columns are wheels that select
            // whatever is scrolled to the centre.
            item.setOnClickListener(v -> onPick.pick(index));
            list.addView(item);
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(list);
        if (selected >= 0 && selected < texts.size()) {
            scroll.post(() -> scroll.scrollTo(0, list.getChildAt(selected).getTop()));
        }
        if (i < columns.getChildCount()) {
            columns.removeViewAt(i);
        }
        columns.addView(scroll, i, new LinearLayout.LayoutParams(0, -1, 1f));
    }

    private TextView barButton(String text, int color) {
        TextView button = new TextView(options.context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, 24, 0, 24);
        return button;
    }
}
