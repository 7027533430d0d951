/*
 * Outcome object for channel checks and reads: an integer code where 0 means success, a message, a
 * ChannelResult payload and the trace text. The static factories build failures with fixed
 * negative codes and messages that embed the file name and, where a Throwable is given, its
 * message.
 */
package com.selberix.channel.sdk;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Map;

public class Result {


    public Result() {
        this.code = 0;
        this.message = "success";
    }

    public Result(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public Result(int code, String message, Throwable e) {
        this.code = code;
        this.message = message;
    }

    private int code;

    private String message;

    /**
     * Created eagerly so getResult never returns null; ChannelProcedure calls isCheck and getVal
     * on it without a null test.
     */
    private ChannelResult result = new ChannelResult();

    /**
     * throwable must be non-null, since its getMessage is called while building the text; the same
     * holds for notAccess and unknown.
     */
    public static Result notFound(String fileName, Throwable throwable) {
        return new Result(-1, "file not found:" + fileName + ",errmsg:" + throwable.getMessage(), throwable);
    }

    public static Result notAccess(String fileName, Throwable e) {
        return new Result(-2, "file not access:" + fileName + ",errmsg:" + e.getMessage(), e);
    }

    public static Result notFormat(String fileName) {
        return new Result(-3, "file format is incorrect:" + fileName);
    }

    public static Result notCheck(String fileName) {
        return new Result(-8, "file not check:" + fileName);
    }

    public static Result unknown(String fileName, Throwable e) {
        return new Result(-4, "unknown error:" + fileName + ",errmsg:" + e.getMessage(), e);
    }

    public static Result alreadyWrite(String fileName) {
        return new Result(-9, "already write channel:" + fileName);
    }

    public String getMessage() {
        return message;
    }

    public ChannelResult getResult() {
        return result;
    }

    /**
     * The annotation keeps this flag out of fastjson serialization; only a code of exactly 0
     * counts as success.
     */
    @JSONField(serialize = false)
    public boolean isSuccess() {
        return code == 0;
    }

    private String trace;

    public void setTrace(String trace) {
        this.trace = trace;
    }

    @Override
    public String toString() {
        return "Result{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", result=" + result +
                ", trace='" + trace + '\'' +
                '}';
    }

    public static class ChannelResult {
        /**
         * Defaults to false, so a freshly built Result counts as not checked even though its code
         * is success.
         */
        private boolean check;

        /**
         * Stays null until set; ChannelProcedure treats a null or empty map as no channel found.
         */
        private Map<String, String> val;

        private boolean v1;

        private boolean v2;

        @JSONField(serialize = false)
        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public Map<String, String> getVal() {
            return val;
        }

        public void setVal(Map<String, String> val) {
            this.val = val;
        }

        @Override
        public String toString() {
            return "ChannelResult{" +
                    "val=" + val +
                    ", v1=" + v1 +
                    ", v2=" + v2 +
                    '}';
        }
    }
}
