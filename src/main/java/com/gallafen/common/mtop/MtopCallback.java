package com.gallafen.common.mtop;

/**
 * The result of a DiabloMtopAPI request: the parsed data, or the error code and message.
 */
public interface MtopCallback<T> {
    void onSuccess(MtopRequest request, T data);

    void onError(MtopRequest request, String code, String message);
}
