/*
 * Opens a native date picker dialog when JavaScript asks for one, with an optional range. The
 * chosen date goes back through the callback given to show(). Each call builds a fresh dialog and
 * a listener that forwards the picked year, month and day.
 */
package com.telderix.rn.react.view.datepicker;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class DatePickerModule extends ReactContextBaseJavaModule  {
    private final String REACT_CLASS="DatePickerModule";
    private DatePickerDialog mDatePickerDialog;
    public DatePickerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @ReactMethod
    public void show(int year, int monthOfYear, int dayOfMonth, String maximumDate, String minimumDate, Callback callback) {
        // The dialog is attached to the current activity, so a foreground activity must exist. The
        // month follows the DatePickerDialog convention of counting from zero, for example 0 for
        // January.
        mDatePickerDialog = new DatePickerDialog(getCurrentActivity(), new OnDateSetListener(callback), year, monthOfYear, dayOfMonth);
        mDatePickerDialog.getDatePicker().setCalendarViewShown(false);
        // "0" means no limit
        if (!"0".equals(maximumDate)) {
            // Bounds arrive as strings of epoch milliseconds. A string that is not numeric makes
            // Long.valueOf throw NumberFormatException before the dialog is shown.
            mDatePickerDialog.getDatePicker().setMaxDate(Long.valueOf(maximumDate));
        }
        if (!"0".equals(minimumDate)) {
            mDatePickerDialog.getDatePicker().setMinDate(Long.valueOf(minimumDate));
        }
        mDatePickerDialog.show();
    }

    private final class OnDateSetListener implements DatePickerDialog.OnDateSetListener{
        private Callback mCallback;

        public OnDateSetListener(Callback callback) {
            this.mCallback = callback;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // The callback runs only while the picker view is visible. The month is passed on
            // zero-based, as received, and a React Native callback can be invoked only once.
            if(view.isShown() && mCallback != null) {
                mCallback.invoke(year,month,day);
            }
        }
    }
}
