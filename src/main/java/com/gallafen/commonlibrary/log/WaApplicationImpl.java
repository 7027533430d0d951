/*
 * Adapts the Wa stat library to this app by extending WaApplication around a given Android
 * Application. Nearly every override is native, from the network checks and encoding to upload and
 * file persistence. The Java side sets the two server URL lists when the class loads and keeps the
 * Application. It also offers package-level static accessors for the tag, the Application and a
 * log id counter.
 */
package com.gallafen.commonlibrary.log;

import android.app.Application;

import com.ali.fixHelper;
import com.wa.base.wa.adapter.WaApplication;
import com.wa.base.wa.component.WaStatService;

import java.io.File;
import java.util.HashMap;

public class WaApplicationImpl extends WaApplication {
    private static final String WA_APP_ID = "YOUR_WA_APP_ID";
    private static final int TIME_OUT = 5000;
    private Application application;
    private String WA_SAVE_DIR = "wa";
    private boolean test = false;
    private String TAG = "WaApplicationImpl";
    private long gStatLogId = 0L;
    private static String[] RELEASE_URLS;
    private static String[] TEST_URLS;

    static {
        // 注册 native 方法实现
        fixHelper.fixfunc(new int[]{4290, 4291, 4292, 4293, 4294, 4295, 4296, 4297, 4298, 4299, 4300, 4301, 4302, 4303,
                4304, 4305, 4306, 4307, 4308, 4309});
        // Called from the static block, so both URL arrays are set once when the class loads,
        // before any instance exists or any native override can run.
        initUrls();
    }

    // 供内部类的 native 实现访问字段
    static String access$000(WaApplicationImpl impl) {
        return impl.TAG;
    }

    static Application access$100(WaApplicationImpl impl) {
        return impl.application;
    }

    static long access$200(WaApplicationImpl impl) {
        // Reads the counter without changing it, unlike access$208.
        return impl.gStatLogId;
    }

    static long access$208(WaApplicationImpl impl) {
        // Returns the current id and then bumps it, so on a fresh instance successive calls give
        // 0, 1, 2. It holds no lock, so threads that share an instance need their own ordering.
        return impl.gStatLogId++;
    }

    public WaApplicationImpl(Application application) {
        // Kept as given, with no null check; access$100 hands out this same reference.
        this.application = application;
    }

    @Override
    public native Class<? extends WaStatService> getStatService();

    /**
     * application启动，初始化
     */
    @Override
    public native void onInit();

    /**
     * 初始化url列表，便于在生产和测试版本中进行区分
     */
    static void initUrls() {
        // Each array holds exactly one entry, and the choice between the release and test lists is
        // left to the native getWaServerUrls.
        RELEASE_URLS = new String[]{"https://applog.uc.cn:443/collect?uc_param_str="};
        TEST_URLS = new String[]{"http://applogmaster.test.uae.uc.cn/collect?uc_param_str="};
    }

    @Override
    public native String[] getWaServerUrls();

    /**
     * Assert错误后的处理
     *
     * @param msg : 异常信息
     */
    @Override
    public native void assertFail(String msg);

    /**
     * 检验手机是否是WiFi网络
     */
    @Override
    public native boolean isWifiNetwork();

    /**
     * 检验手机是否是移动网络
     */
    @Override
    public native boolean isMobileNetwork();

    /**
     * 获取数据的压缩编码方式
     */
    @Override
    public native String getEncodedTypeForUploading();

    @Override
    public native byte[] encodeForUploading(byte[] bytes);

    @Override
    public native byte[] sessionDataEncode(byte[] bytes);

    @Override
    public native byte[] sessionDataDecode(byte[] bytes);

    @Override
    public native String getSavedDir();

    @Override
    public native String getUUID();

    @Override
    public native HashMap<String, String> getPublicHead();

    /**
     * 设置调试模式
     *
     * @param isDebug : true : 为调试模式
     */
    public native void setDebug(boolean isDebug);

    /**
     * 数据上传
     *
     * @param url  : 上传到服务器时 所使用的 url
     * @param data : 上传到服务器时 所使用的 内容
     * @return : 上传到服务器后 所获取的 返回值
     */
    @Override
    public native WaApplication.WaUploadRetStruct upload(String url, byte[] data);

    /**
     * 将字节数据写入到文件
     *
     * @param bytes    : 数据
     * @param saveFile : 数据保存文件
     * @return : true : 写入文件成功，false ：失败
     */
    @Override
    public native boolean encodeData2File(byte[] bytes, File saveFile);

    /**
     * 从文件中读取数据
     *
     * @param saveFile : 数据文件
     * @return : 返回从文件中读取的数据
     */
    @Override
    public native byte[] decodeFile2Data(File saveFile);

    private native void initTest();

    private native void initPublic();

    private native void initCategory();

}
