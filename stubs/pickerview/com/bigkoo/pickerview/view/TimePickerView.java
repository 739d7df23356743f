// Small working replacement for bigkoo Android-PickerView (not served): picks a date (and time)
// within the range set, one column per field shown; each column lists the values the fields before
// it allow (e.g. the days of the month chosen).
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final int[] values = new int[6];

    public TimePickerView(PickerOptions options) {
        super(options);
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        for (int k = 0; k < 6; k++) {
            values[k] = date.get(FIELDS[k]);
        }
        refresh();
    }

    /** Keeps each field within what the fields before it allow, and shows the columns. */
    private void refresh() {
        Calendar c = Calendar.getInstance();
        c.clear();
        Calendar start = options.startDate, end = options.endDate;
        boolean atStart = start != null, atEnd = end != null;
        int column = 0;
        for (int k = 0; k < 6; k++) {
            int f = FIELDS[k];
            int lo = atStart ? start.get(f) : k == 0 ? 1900 : c.getActualMinimum(f);
            int hi = atEnd ? end.get(f) : k == 0 ? 2100 : c.getActualMaximum(f);
            values[k] = Math.max(lo, Math.min(hi, values[k]));
            c.set(f, values[k]);
            atStart &= values[k] == lo;
            atEnd &= values[k] == hi;
            if (!options.type[k]) {
                continue;
            }
            List<String> texts = new ArrayList<>();
            for (int v = lo; v <= hi; v++) {
                texts.add((f == Calendar.MONTH ? v + 1 : v) + options.labels[k]);
            }
            int field = k, from = lo;
            setColumn(column++, texts, values[k] - lo, i -> {
                values[field] = from + i;
                refresh();
            });
        }
    }

    private Calendar selected() {
        Calendar c = Calendar.getInstance();
        c.clear();
        for (int k = 0; k < 6; k++) {
            c.set(FIELDS[k], values[k]);
        }
        return c;
    }

    @Override
    protected void onSubmit(View v) {
        if (options.timeSelectListener != null) {
            options.timeSelectListener.onTimeSelect(selected().getTime(), v);
        }
    }
}
