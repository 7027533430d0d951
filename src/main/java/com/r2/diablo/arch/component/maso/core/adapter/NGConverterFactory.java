/*
 * Converts request objects to JSON bodies, and response bodies back to objects, for the
 * Retrofit-style client, adding a security-guard encryption layer keyed by MagaManager's appkey.
 * Outgoing bodies are serialized with fastjson to UTF-8 and encrypted only while
 * WirelessGuardNotify reports it is in use. Incoming bytes are always tried through decryption
 * first, and the raw bytes are kept when decryption yields nothing, so both plain and encrypted
 * responses can be parsed.
 */
package com.r2.diablo.arch.component.maso.core.adapter;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.r2.diablo.arch.component.maso.core.base.MagaManager;
import com.r2.diablo.arch.component.maso.core.base.MasoLogHelper;
import com.r2.diablo.arch.component.maso.core.http.MediaType;
import com.r2.diablo.arch.component.maso.core.http.RequestBody;
import com.r2.diablo.arch.component.maso.core.http.ResponseBody;
import com.r2.diablo.arch.component.maso.core.notify.WirelessGuardNotify;
import com.r2.diablo.arch.component.maso.core.retrofit.Converter;
import com.r2.diablo.arch.component.maso.core.retrofit.Retrofit;
import com.r2.diablo.arch.component.maso.core.security.MasoSecurityGuard;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * 用于加解密
 */

public class NGConverterFactory extends Converter.Factory {
    /**
     * Type and annotations are ignored, so every request body parameter goes through NGEncode.
     */
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return new NGEncode<>();
    }

    /**
     * The requested type is captured so NGDecode can pass it to fastjson, which lets generic types
     * deserialize.
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new NGDecode<>(type);
    }

    /**
     * An inner, non-static class, so each instance keeps a reference to the enclosing factory.
     */
    public class NGEncode<T> implements Converter<T, RequestBody> {
        //序列化 & 加密
        @Override
        public RequestBody convert(T value) throws IOException {

            byte[] toByte;

            //序列化
            String plainData = JSON.toJSONString(value);
            MasoLogHelper.d("NGDecode Request", plainData);
            if (plainData == null) {
                return null;
            }
            toByte = plainData.getBytes("UTF-8");

            // With encryption on, a null result aborts the request with IOException instead of
            // sending plain JSON. The content type stays application/json even for encrypted
            // bytes.
            if (WirelessGuardNotify.getInstance().isUseWSG()) {
                    //加密
                    toByte = MasoSecurityGuard.staticEncryptBytesEx(toByte, MagaManager.INSTANCE.appkey);
                    if (toByte == null) {
                        MasoLogHelper.d("NGDecode","WirelessGuard加密失败");
                        throw new IOException("WirelessGuard加密失败");
                    } else {
                        MasoLogHelper.d("NGDecode","WirelessGuard加密成功");
                        MasoLogHelper.d("NGDecode","加密 Base64:" + Base64.encodeToString(toByte, Base64.DEFAULT));
                    }
            }
            return RequestBody.create(MediaType.parse("application/json;charset=utf-8"), toByte);
        }
    }

    public class NGDecode<T> implements Converter<ResponseBody, T> {
        public Type type;

        public NGDecode(Type type) {
            this.type = type;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            MasoLogHelper.d("NGDecode","convert");
            if (value == null) {
                return null;
            }
            MasoLogHelper.d("NGDecode","value.bytes()");
            // bytes() reads the body to its end, so the body cannot be read again afterwards.
            byte[] bytes = value.bytes();
            if (bytes == null) {
                return null;
            }
            MasoLogHelper.d("NGDecode","解密 with AppKey");
                byte[] decrypted = MasoSecurityGuard.staticDecryptBytesEx(bytes, MagaManager.INSTANCE.appkey);
                // Decryption is tried on every response regardless of the WSG setting. A null or
                // empty result keeps the original bytes, which are then parsed as plain JSON.
                if (decrypted == null || decrypted.length == 0) {
                    // decryption failed: treat the body as plain text
                    MasoLogHelper.d("NGDecode"," plain text,无线解密失败");
                } else {
                    MasoLogHelper.d("NGDecode","无线解密成功");
                    MasoLogHelper.d("NGDecode","WSG");
                    bytes = decrypted;
                }

            MasoLogHelper.d("NGDecode","反序列化");
            String plainData = new String(bytes, "UTF-8");
            T response = null;
            // Unparseable content is logged and swallowed, so the converter returns null instead
            // of throwing.
            try {
                MasoLogHelper.d("NGDecode","Response:" +plainData);
                response = JSON.parseObject(plainData, type);
            } catch (JSONException e) {
                MasoLogHelper.d("NGDecode","内容无法解析为JSON");
                e.printStackTrace();
            }
            return response;
        }
    }


}
