/*
 * Gathers device, SIM and Wi-Fi identifiers into a DeviceInfo bean and posts them to the app's
 * report endpoint. reportDeviceInfo reads each value through DeviceIds or DeviceInfoUtil, using
 * the Application from AppContextHolder. It then serializes the bean with Gson and sends it with
 * AsyncHttpUtil.post. The response handler only logs the outcome, and no state is kept between
 * calls, so each call sends a fresh snapshot.
 */
package app.device;

import android.app.Application;

import com.gallafen.commonlibrary.DomainType;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.DeviceInfoUtil;
import com.gallafen.mall.login.bean.DeviceInfo;

import java.util.HashMap;

import org.apache.http.Header;

import com.r2.diablo.arch.library.base.util.DeviceIds;
import app.domain.DomainUtil;
import app.download2.AsyncHttpUtil;
import net.jalvovia.callback.TypedHttpHandler;
import com.r2.diablo.arch.library.base.environment.AppContextHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class DeviceInfoReporter {
    public void reportDeviceInfo() {
        DeviceInfo deviceInfo = new DeviceInfo();
        // The DeviceInfoUtil calls below take their context from this global holder rather than
        // from a caller-supplied Context.
        Application application = AppContextHolder.getInstance().getApplication();
        deviceInfo.setAndroidId(DeviceIds.getAndroidId());
        deviceInfo.setDeviceId(DeviceIds.getDeviceId());
        deviceInfo.setSubscriberId(DeviceIds.getSubscriberId());
        deviceInfo.setSimSerialNumber(DeviceInfoUtil.getSimSerialNumber(application));
        deviceInfo.setMacAddress(DeviceIds.getMacAddress());
        deviceInfo.setBssId(DeviceInfoUtil.getBSSID(application));
        deviceInfo.setSsId(DeviceInfoUtil.getSSID(application));
        // Concatenating with "" turns the numeric RSSI into text, so a reading of -60 is stored as
        // "-60".
        deviceInfo.setRssi(DeviceInfoUtil.getRssi(application) + "");
        deviceInfo.setModel(DeviceInfoUtil.getDeviceType(application));
        deviceInfo.setTags(DeviceInfoUtil.getTAGS(application));
        deviceInfo.setHost(DeviceInfoUtil.getHOST(application));
        deviceInfo.setDisplay(DeviceInfoUtil.getDISPLAY(application));
        deviceInfo.setBootloader(DeviceInfoUtil.getBOOTLOADER(application));
        deviceInfo.setSerial(DeviceInfoUtil.getSERIAL(application));
        deviceInfo.setRadioVersion(DeviceInfoUtil.getRadioVersion());
        deviceInfo.setHardware(DeviceInfoUtil.getHARDWARE(application));
        deviceInfo.setRadio(DeviceInfoUtil.getRADIO(application));
        deviceInfo.setDevice(DeviceInfoUtil.getDEVICE(application));
        deviceInfo.setManufacturer(DeviceInfoUtil.getMANUFACTURER(application));
        deviceInfo.setBrand(DeviceInfoUtil.getBRAND());
        // The anonymous TypeToken subclass supplies the response type to TypedHttpHandler.
        TypedHttpHandler handler = new TypedHttpHandler<Object>(new TypeToken<Object>() {
        }.getType()) {
            // Success and failure are only logged under the tag "LoginManagerImp". The Object
            // result type means the body is not mapped to any model.
            @Override
            public void handleSuccess(int statusCode, Header[] headers, String response, Object result) {
                LogUtil.i("LoginManagerImp", "reportDeviceInfo onSuccess  returnString--" + response);
            }

            @Override
            public void handleFailure(int statusCode, Header[] headers, Throwable throwable, String response, Object result) {
                LogUtil.i("LoginManagerImp", "reportDeviceInfo onFailure  returnString--" + response);
            }
        };
        // This is a raw HashMap because AsyncHttpUtil.post receives it untyped, as its key/value
        // parameters.
        HashMap map = new HashMap();
        // The whole DeviceInfo goes out as one form field, "deviceInfo", holding the string from
        // Gson().toJson.
        map.put("deviceInfo", new Gson().toJson(deviceInfo).toString());
        // The URL is the HTTPS base for DomainType.APP followed by "/app/report/deviceInfo". The
        // post is asynchronous, so this method returns before either handler runs.
        AsyncHttpUtil.post(DomainUtil.getHttpsUrl(application, DomainType.APP) + "/app/report/deviceInfo", map, handler);
    }
}
