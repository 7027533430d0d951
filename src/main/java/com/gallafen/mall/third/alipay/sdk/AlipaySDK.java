/*
 * Runs an Alipay account authorization through one lazily created shared instance. auth builds a
 * quoted key="value" request string from SecurityGuard lookups, a time-based serial number and the
 * current date, signs it with an RSA private key via SignUtils, URL-encodes only the signature,
 * and appends sign and sign_type. The blocking AuthTask call then runs on a new background thread,
 * and its raw result string is wrapped in an AuthResult. The Context passed to auth must be an
 * Activity, because the background task casts it to one.
 */
package com.gallafen.mall.third.alipay.sdk;

import android.app.Activity;
import android.content.Context;

import com.alipay.sdk.app.AuthTask;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.mall.third.alipay.sdk.auth.AuthResult;

import com.gallafen.commonlibrary.utils.SecurityGuard;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class AlipaySDK {
    public static AlipaySDK _instance;
    public static final String TAG = "AlipaySDK";

    /**
     * These four constants are lookup keys passed to SecurityGuard.GetExtraData, not the values
     * themselves.
     */
    public static final String APP_ID = "APP_ID";
    public static final String RSA_PRIVATE = "RSA_PRIVATE";
    public static final String PARTNER = "PARTNER";
    public static final String SELLER = "SELLER";
    public static final int PAY = 1;
    public static final int AUTH = 2;

    /**
     * Synchronized so two threads calling at once cannot each create an instance; the first call
     * creates it and later calls return the same object.
     */
    public static synchronized AlipaySDK defaultSDK() {

        if (null == _instance) {
            _instance = new AlipaySDK();
        }

        return _instance;

    }

    /**
     * authorities
     *
     */
    public void auth(final Context ctx, final IAilPayAuth payAuth){
        // 授权信息
        final String authInfoStr= getAuthInfo(ctx);

        // Every exit path reports exactly one AuthResult: to payAuth when given, otherwise through
        // EventBus.getDefault().post.
        LogUtil.d(TAG, "auth info="+authInfoStr);

        // 对授权信息做RSA 签名
        String sign = sign(ctx, authInfoStr);
        try {
            // A null signature reports status "sign null" and stops here, so no request is sent to
            // Alipay.
            if (sign == null) {
                AuthResult authResult = new AuthResult();
                authResult.setResultStatus("sign null");
                if (payAuth == null){
                    EventBus.getDefault().post(authResult);
                }else{
                    payAuth.auth(authResult);
                }
                return;
            }
            // 仅需对sign 做URL编码
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            AuthResult authResult = new AuthResult();
            authResult.setResultStatus("sign encode error");
            if (payAuth == null){
                EventBus.getDefault().post(authResult);
            }else{
                payAuth.auth(authResult);
            }
            return;
        }

        // 完整的符合支付宝参数规范的授权信息
        final String finalAuthInfoStr = authInfoStr + "&sign=\"" + sign + "\"&"
                + getSignType();


        // Results are delivered on this background thread, not the main thread, so a payAuth or
        // EventBus subscriber that touches views must switch threads itself.
        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask thirdAuthTask = new AuthTask((Activity)ctx);
                // 调用授权接口，获取授权结果
                String authResult = thirdAuthTask.auth(finalAuthInfoStr, true);

                // The raw result string is passed unparsed to AuthResult, which turns it into
                // fields.
                LogUtil.d(TAG, "auth result="+authResult);
                if (payAuth == null){
                    EventBus.getDefault().post(new AuthResult(authResult));
                }else{
                    payAuth.auth(new AuthResult(authResult));
                }

            }
        };

        // A plain thread is started for each call; calling auth twice runs two independent
        // authorizations.
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }
    /**
     * create the thirderAuth info according to thirdAuth protocol
     *
     */
    public String getAuthInfo(Context context) {
        StringBuilder sb = new StringBuilder();
        // apiname
        sb.append("apiname=\"com.alipay.account.auth\"");

        // app_id
        sb.append("&app_id=\"");
        // Looks up the app id through the APP_ID key at call time, so the value is never stored in
        // this class.
        sb.append(SecurityGuard.GetExtraData(APP_ID));
        sb.append("\"");

        // app_name
        sb.append("&app_name=\"mc\"");

        // auth_type
        sb.append("&auth_type=\"AUTHACCOUNT\"");


        // biz_type
        sb.append("&biz_type=\"openservice\"");

        // pid
        sb.append("&pid=\"");
        sb.append(SecurityGuard.GetExtraData(PARTNER));
        sb.append("\"");

        // product_id
        sb.append("&product_id=\"WAP_FAST_LOGIN\"");


        // scope
        sb.append("&scope=\"kuaijie\"");

        // target_id
        sb.append("&target_id=\"");
        // The serial number makes target_id differ between calls, and it is part of the signed
        // content.
        sb.append(getRandomNo());
        sb.append("\"");

        // sign_date
        sb.append("&sign_date=\"");
        // The date is part of the signed string, so the text that is signed and the text that is
        // sent carry the same timestamp.
        sb.append(getSignDate());
        sb.append("\"");



        return sb.toString();
    }

    /**
     * get the random no. (MMddHHmmssSSSS followed by a random int)
     * 获取流水号
     *
     */
    public String getRandomNo(){
        // SSSS pads milliseconds to four digits: 12 Mar 14:30:05.042 gives "03121430050042".
        // nextInt() may be negative, so the full value can be "03121430050042-57".
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmssSSSS",
                Locale.getDefault());
        Date nowDate = new Date();
        Random random = new Random();
        // A new Random is made for each call, and the random part has no fixed width.
        return (format.format(nowDate)) + random.nextInt();
    }

    /**
     * get the signDate
     * 获取 sign 日期
     *
     */
    public String getSignDate(){
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss",Locale.getDefault());
        Date nowDate = new Date();
        return format.format(nowDate);
    }

    /**
     * get the sign type we use. 获取签名方式
     *
     */
    public String getSignType() {
        return "sign_type=\"RSA\"";
    }

    /**
     * sign the info. 对信息进行签名
     *
     */
    public String sign(Context context, String content) {
        // The private key is fetched through SecurityGuard for every signing; a null return from
        // SignUtils is what auth reports as "sign null".
        return SignUtils.sign(content, SecurityGuard.GetExtraData(AlipaySDK.RSA_PRIVATE));
    }
}
