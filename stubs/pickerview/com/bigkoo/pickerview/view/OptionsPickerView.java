// Small working replacement for bigkoo Android-PickerView (not served): picks from one list, or
// from three linked levels (each level lists the items under the one chosen above it).
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private List<T> items1;
    private List<? extends List<T>> items2;
    private List<? extends List<? extends List<T>>> items3;
    private int s1, s2, s3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<T> options1Items, List<? extends List<T>> options2Items,
                          List<? extends List<? extends List<T>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        s1 = s2 = s3 = 0;
        refresh();
    }

    private void refresh() {
        setColumn(0, texts(items1), s1, i -> {
            s1 = i;
            s2 = s3 = 0;
            refresh();
        });
        if (items2 == null) {
            return;
        }
        List<T> level2 = s1 < items2.size() ? items2.get(s1) : Collections.emptyList();
        setColumn(1, texts(level2), s2, i -> {
            s2 = i;
            s3 = 0;
            refresh();
        });
        if (items3 == null) {
            return;
        }
        List<? extends List<T>> under1 = s1 < items3.size() ? items3.get(s1) : Collections.emptyList();
        List<T> level3 = s2 < under1.size() ? under1.get(s2) : Collections.emptyList();
        setColumn(2, texts(level3), s3, i -> {
            s3 = i;
            refresh();
        });
    }

    private static List<String> texts(List<?> items) {
        List<String> texts = new ArrayList<>();
        for (Object item : items) {
            // This stub always shows String.valueOf(item); the library shows getPickerViewText()
            // for items implementing its IPickerViewData.
            texts.add(String.valueOf(item));
        }
        return texts;
    }

    @Override
    protected void onSubmit(View v) {
        if (options.optionsSelectListener != null) {
            options.optionsSelectListener.onOptionsSelect(s1, s2, s3, v);
        }
    }
}
