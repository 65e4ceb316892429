/*
 * Serves three picker calls with one handle. The method name chooses the default pattern and
 * whether a date dialog, a time dialog or both are shown. One Calendar, seeded from value and
 * shared by both listeners, collects the user's choices. The reply is formatted with the same
 * SimpleDateFormat that parsed value, so it uses the page's pattern when one is given. A value
 * that does not parse gets PARAM_FORMAT_ERROR before any dialog opens.
 */
package com.telderix.ares.biz.widget.time;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.telderix.ares.biz.bean.BaseBridgeBean;
import com.telderix.ares.biz.bean.CallBackResponseGenerator;
import com.telderix.ares.biz.bean.ErrorCode;
import com.telderix.ares.jsbridge.BridgeWidget;
import com.telderix.ares.jsbridge.CallBackFunction;
import com.telderix.ares.jsbridge.HandlerBridgeWidgetList;
import com.telderix.ares.utils.GsonHelper;
import com.tencent.smtt.sdk.WebView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * biz.util.datepicker（yyyy-MM-dd）、timepicker（HH:mm）、datetimepicker（yyyy-MM-dd HH:mm）：
 * 以 value 为初值选择，选中的值按 format 以 {value} 回给页面
 */
public class DateBridgeWIdget extends HandlerBridgeWidgetList {
    private static final String DATE = "biz.util.datepicker";
    private static final String TIME = "biz.util.timepicker";
    private static final String DATE_TIME = "biz.util.datetimepicker";

    @Override
    public String[] onSaveMethodNames() {
        return new String[]{DATE, TIME, DATE_TIME};
    }

    /** qm.config looks addWidget up on the widget's own class */
    @Override
    public BridgeWidget addWidget(String methodName) {
        return super.addWidget(methodName);
    }

    @Override
    protected void handle(final String methodName, String data, WebView webView, final CallBackFunction function) {
        final Context context = webView.getContext();
        DateBean bean = GsonHelper.getInstance().fromJson(data, DateBean.class);
        // Any method name other than the date and time calls gets the combined date and time
        // pattern.
        String defaultFormat = DATE.equals(methodName) ? "yyyy-MM-dd" : TIME.equals(methodName) ? "HH:mm" : "yyyy-MM-dd HH:mm";
        // A pattern that SimpleDateFormat rejects throws IllegalArgumentException here, and the
        // HandlerBridgeWidgetList wrapper turns that into PARAM_FORMAT_ERROR. The fixed locale
        // makes parsing and output independent of the device's locale.
        final SimpleDateFormat format = new SimpleDateFormat(bean != null && bean.format != null ? bean.format : defaultFormat, Locale.CHINA);
        // Without a value, the dialogs open on the current date and time.
        final Calendar calendar = Calendar.getInstance();
        if (bean != null && bean.value != null && bean.value.length() > 0) {
            try {
                calendar.setTime(format.parse(bean.value));
            } catch (ParseException e) {
                function.onCallBack(CallBackResponseGenerator.getInstance().getError(ErrorCode.PARAM_FORMAT_ERROR));
                return;
            }
        }
        // Used by timepicker and by the second step of datetimepicker. It overwrites only hour and
        // minute and keeps the date already in calendar, so datetimepicker's reply carries both
        // choices.
        final TimePickerDialog.OnTimeSetListener onTime = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                function.onCallBack(CallBackResponseGenerator.getInstance().getSuccessClass(new DateValue(format.format(calendar.getTime()))));
            }
        };
        if (TIME.equals(methodName)) {
            // The final true selects the 24-hour layout, which matches HH in the default patterns.
            new TimePickerDialog(context, onTime, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
            return;
        }
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker and Calendar both count months from zero, so month passes through
                // unchanged. This set keeps the hour and minute taken from value.
                calendar.set(year, month, dayOfMonth);
                if (DATE.equals(methodName)) {
                    function.onCallBack(CallBackResponseGenerator.getInstance().getSuccessClass(new DateValue(format.format(calendar.getTime()))));
                } else {
                    // For datetimepicker no reply is sent yet. The time dialog opens on the hour
                    // and minute from value, and onTime sends the combined result.
                    new TimePickerDialog(context, onTime, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Gson fills format and value from the page's JSON by field name, and either may be absent.
     */
    private class DateBean extends BaseBridgeBean {
        private String format;
        private String value;
    }

    /**
     * Serialized as the {value} object the page receives.
     */
    private class DateValue extends BaseBridgeBean {
        private String value;

        DateValue(String value) {
            this.value = value;
        }
    }
}
