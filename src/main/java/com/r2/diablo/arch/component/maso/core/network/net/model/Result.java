/*
 * Wraps a response envelope of id, state, data and page, built either from parts or by parsing
 * response text. Status is read from state.code: getStateCode yields -1 when it is missing, and
 * checkResult and checkResultWithoutData accept only the codes 200, 2000000 and 2000001, the
 * former also needing non-null data. Parse errors are logged rather than thrown, so fields may
 * stay null.
 */
package com.r2.diablo.arch.component.maso.core.network.net.model;

import android.util.Log;

import com.r2.diablo.arch.component.maso.core.annotation.ModelRef;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据请求返回数据主体
 */
@ModelRef
public final class Result {

    public static final String RESULT_PARAM_ID = "id";
    public static final String RESULT_PARAM_STATE = "state";
    public static final String RESULT_PARAM_DATA = "data";
    public static final String RESULT_PARAM_PAGE = "page";
    public static final String RESULT_PARAM_STATE_CODE = "code";
    public static final String RESULT_PARAM_STATE_MSG = "msg";

    public String mId;
    public JSONObject mState;
    public Object mData;
    public JSONObject mResult;
    public JSONObject mPage;

    /**
     * Builds the envelope from parts; page is never set here, so getPage returns null.
     */
    public Result(String id, Object data, JSONObject state) {

        try {
            mResult = new JSONObject();
            mId = id;
            mState = state;
            mData = data;

            mResult.put(RESULT_PARAM_ID, mId);
            mResult.put(RESULT_PARAM_DATA, mData);
            mResult.put(RESULT_PARAM_STATE, mState);
        } catch (JSONException e) {
            Log.w("Result", e);
        }
    }

    public Result(String content) {
        try {
            mResult = new JSONObject(content);
            // Each field is read only if its key is present, so absent keys give null; a state
            // that is not an object throws and leaves data and page null.
            mId = mResult.has(RESULT_PARAM_ID) ? mResult.getString(RESULT_PARAM_ID) : null;
            mState = mResult.has(RESULT_PARAM_STATE) ? mResult.getJSONObject(RESULT_PARAM_STATE) : null;
            mData = mResult.has(RESULT_PARAM_DATA) ? mResult.get(RESULT_PARAM_DATA) : null;
            mPage = mResult.has(RESULT_PARAM_PAGE) ? mResult.getJSONObject(RESULT_PARAM_PAGE) : null;
        } catch (JSONException e) {
            Log.w("Error Response: %s, %s", content, e);
        }
    }

    public JSONObject getResult() {
        return mResult;
    }

    public int getStateCode() {
        // Stays -1 when state or its code is missing, or when code cannot be read as an int.
        int code = -1;
        try {
            if (mState != null) {
                if (mState.has(RESULT_PARAM_STATE_CODE)) {
                    code = mState.getInt(RESULT_PARAM_STATE_CODE);
                }
            }
        } catch (JSONException e) {
            Log.w("Result", e);
        }
        return code;
    }

    public String getStateMsg() {
        // Returns the empty string, not null, when state or msg is missing.
        String msg = "";
        try {
            if (mState != null) {
                if (mState.has(RESULT_PARAM_STATE_MSG)) {
                    msg = mState.getString(RESULT_PARAM_STATE_MSG);
                }
            }
        } catch (Exception e) {
            Log.w("Result", e);
        }
        return msg;
    }

    public Object getData() {
        return mData;
    }

    public String getId() {
        return mId;
    }

    public JSONObject getPage() {
        return mPage;
    }

    /**
     * 检查请求是否成功并且是否包含data, 判断的依据是状态码code
     * @return
     *  1. 请求服务器成功且data不为Null返回true
     *  2. 请求服务器失败或data为Null返回false
     */
    public boolean checkResult() {
        // A failed parse in the string constructor leaves mResult null, so this returns false.
        if (mResult != null) {
            int code = getStateCode();
            // For example code 2000000 with null data gives false here, while
            // checkResultWithoutData would give true.
            if (checkResultByCode(code) && mData != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Static so callers can test a code without a Result; checkResultWithoutData repeats the same
     * three codes.
     */
    public static boolean checkResultByCode(int code) {
        switch (code) {
            case 200:
            case 2000000:
            case 2000001:
                return true;
            default:
                return false;
        }
    }

    /**
     * 检查请求是否成功
     */
    public boolean checkResultWithoutData() {
        // 请求服务器失败返回false
        if (mResult == null) {
            return false;
        }

        // No state gives -1, which reaches the default branch and returns false.
        int code = getStateCode();
        switch (code) {
            case 200:
            case 2000000:
            case 2000001:
                return true;
            default:
                return false;
        }
    }
}
