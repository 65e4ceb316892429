/*
 * Maps numeric error codes to message text through a SparseArray held by a lazily created shared
 * instance. Any code without an entry falls back to DEFAULT_ERROR's message.
 */
package com.telderix.ares.biz.bean;

import android.util.SparseArray;

public class ErrorCodeGenerator {

    private static String defaultMsg = ErrorCode.DEFAULT_ERROR.getMessage();

    private static ErrorCodeGenerator sInstance;

    private SparseArray<String> codes;

    public static ErrorCodeGenerator getInstance() {
        if (sInstance == null) {
            synchronized (ErrorCodeGenerator.class) {
                if (sInstance == null) {
                    sInstance = new ErrorCodeGenerator();
                }
            }
        }
        return sInstance;
    }

    public ErrorCodeGenerator(){
        codes = new SparseArray<String>();

        // Only PARAM_ERROR is registered, so getErrorMessage(-120) returns the default message
        // rather than LOCATION_ERROR's text.
        codes.put(ErrorCode.PARAM_ERROR.getCode(), ErrorCode.PARAM_ERROR.getMessage());
    }

    public String getErrorMessage(int code){
        return codes.get(code, defaultMsg);
    }
}
