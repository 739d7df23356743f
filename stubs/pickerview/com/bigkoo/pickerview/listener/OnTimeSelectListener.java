// Small working replacement for bigkoo Android-PickerView (not served): called with the chosen
// date and the confirm button.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
