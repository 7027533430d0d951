/*
 * An immutable holder built only through the two factories, which decide which fields are set.
 */
package com.r2.diablo.live.base.result;

/** The outcome of a live request: the data on success, or an error code and message. */
public class LiveResult<T> {
    private final boolean success;
    private final T data;
    private final String code;
    private final String message;

    private LiveResult(boolean success, T data, String code, String message) {
        this.success = success;
        this.data = data;
        this.code = code;
        this.message = message;
    }

    public static <T> LiveResult<T> success(T data) {
        // A success carries a null code and message; the data itself may also be null.
        return new LiveResult<>(true, data, null, null);
    }

    public static <T> LiveResult<T> error(String code, String message) {
        // An error carries null data, so callers should check isSuccess before reading getData.
        return new LiveResult<>(false, null, code, message);
    }

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
