/*
 * Builds JSON callback strings of the form {status, data} using one Gson held by a lazily created
 * shared instance. Success responses carry status 1 with data as a string. Error responses carry
 * status -1 with data as an object of errorCode and message. Success payloads are already JSON
 * text, so they appear as a string inside data; for example, getSuccessEmpty yields
 * {"status":1,"data":"{}"}.
 */
package com.telderix.ares.biz.bean;

import com.google.gson.Gson;

import java.io.Serializable;

public class CallBackResponseGenerator {


    private final int SUCCESS = 1;
    private final int ERROR = -1;

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static CallBackResponseGenerator sInstance;
    private Gson mGson = new Gson();

    public static CallBackResponseGenerator getInstance() {
        if (sInstance == null) {
            synchronized (CallBackResponseGenerator.class) {
                if (sInstance == null) {
                    sInstance = new CallBackResponseGenerator();
                }
            }
        }
        return sInstance;
    }

    /**
     * Stores the argument unchanged as the data string; for example, getSuccess("a") gives
     * {"status":1,"data":"a"}, and a null argument leaves data null, which Gson omits by default.
     */
    public String getSuccess(String data) {
        ResponseBean res = new ResponseBean();
        res.setStatus(SUCCESS);
        res.setData(data);
        return mGson.toJson(res);
    }

    /**
     * Serialises the object into the data string and falls back to toString if Gson throws; a null
     * object leaves data null, so the output is {"status":1}.
     */
    public String getSuccessClass(Object object) {
        ResponseBean res = new ResponseBean();
        res.setStatus(SUCCESS);
        if (object != null) {
            try {
                res.setData(mGson.toJson(object));
            } catch (Exception e) {
                res.setData(object.toString());
            }
        }
        return mGson.toJson(res);
    }

    public String getSuccessEmpty() {
        ResponseBean res = new ResponseBean();
        res.setStatus(SUCCESS);
        res.setData("{}");
        return mGson.toJson(res);
    }

    public String getError(int errorCode, String message) {
        ResponseErrBean res = new ResponseErrBean();
        res.setStatus(ERROR);
        res.setData(res.new ErrData(errorCode, message));
        return mGson.toJson(res);
    }

    /**
     * Takes the message from ErrorCodeGenerator rather than from the enum's own text, so codes
     * that generator does not register get its default message.
     */
    public String getError(ErrorCode errorCode) {
        ResponseErrBean res = new ResponseErrBean();
        res.setStatus(ERROR);
        res.setData(res.new ErrData(errorCode.getCode(), ErrorCodeGenerator.getInstance().getErrorMessage(errorCode.getCode())));
        return mGson.toJson(res);
    }

    /**
     * Gson reads these private fields by reflection, so the JSON keys are the field names status
     * and data.
     */
    private class ResponseBean implements Serializable {

        private int status; // -1：错误；1：成功；

        private String data;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }


    private class ResponseErrBean implements Serializable {

        private int status; // -1：错误；1：成功；

        private ErrData data;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public ErrData getData() {
            return data;
        }

        public void setData(ErrData data) {
            this.data = data;
        }

        /**
         * The JSON keys come from the field names errorCode and message, not from the accessor
         * names getCode and setCode.
         */
        class ErrData implements Serializable {
            private int errorCode;
            private String message;

            public ErrData(int errorCode, String message) {
                this.errorCode = errorCode;
                this.message = message;
            }

            public int getCode() {
                return errorCode;
            }

            public void setCode(int code) {
                this.errorCode = code;
            }

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }
        }
    }


}
