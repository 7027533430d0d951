/*
 * Gathers hardware, storage and telephony identifiers for a device and packs them into one
 * NGDIDParamenter through build(). Each collector catches its own exceptions and falls back to an
 * empty string, null, -1 or 0, so one missing permission or unreadable file does not stop the
 * others. The card serial, CID and CSD are first read from whichever of mmcblk0 to mmcblk2 reports
 * type "sd", and only when that gives nothing from fixed mmcblk0 paths. Android services are
 * reached through the Context held by the NGDIDGenerator singleton; when it is null, those values
 * come back empty.
 */
package com.brivovia.base.ngdid;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ali.fixHelper;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;

final class NGDIDParementerUtil {

    /**
     * The three type paths are probed in this order by getMMCBLKPath; the serial, cid and csd
     * paths below are the fixed mmcblk0 fallbacks.
     */
    private static final String BLOCK0_TYPE_PATH = "/sys/block/mmcblk0/device/type";
    private static final String BLOCK1_TYPE_PATH = "/sys/block/mmcblk1/device/type";
    private static final String BLOCK2_TYPE_PATH = "/sys/block/mmcblk2/device/type";
    private static final String BLOCK_SERIAL_PATH = "/sys/block/mmcblk0/device/serial";
    private static final String BLOCK_CID_PATH = "/sys/block/mmcblk0/device/cid";
    private static final String BLOCK_CSD_PATH = "/sys/block/mmcblk0/device/csd";

    static {
        fixHelper.fixfunc(new int[]{13261, 1});
    }

    private NGDIDParementerUtil() {
    }

    /**
     * Multiplies block size by block count. On API 18 and later it uses the long getters; below
     * that, the int values are widened before multiplying so a large volume cannot overflow int,
     * e.g. 4096 × 7,812,500 = 32,000,000,000 bytes. Any failure yields -1.
     */
    private static long getExternalStorageTotalBytes() {
        long size;
        try {
            File sd = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sd.getAbsolutePath());
            if (Build.VERSION.SDK_INT >= 18) {
                size = sf.getBlockSizeLong() * sf.getBlockCountLong();
            } else {
                size = (long) sf.getBlockSize() * sf.getBlockCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
            size = -1L;
        }
        return size;
    }

    /**
     * Same calculation for the data partition; the -1 failure value reaches the parameter object
     * as the string "-1".
     */
    private static long getInternalStorageTotalBytes() {
        long size;
        try {
            File dataDir = Environment.getDataDirectory();
            StatFs sf = new StatFs(dataDir.getAbsolutePath());
            if (Build.VERSION.SDK_INT >= 18) {
                size = sf.getBlockSizeLong() * sf.getBlockCountLong();
            } else {
                size = (long) sf.getBlockSize() * sf.getBlockCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
            size = -1L;
        }
        return size;
    }

    @SuppressWarnings("deprecation")
    public static NGDIDParamenter build() {
        NGDIDParamenter parementer = new NGDIDParamenter();
        parementer.setOs(getOs());
        parementer.setIMEI(getIMEI());
        parementer.setIMSI(getIMSI());
        parementer.setMac(getMac());

        // An empty result means no block device reported "sd" or its file could not be read; the
        // fallback can return null, which is then stored as is.
        String serial = getSpecialInfo("serial");
        if (TextUtils.isEmpty(serial)) {
            serial = getSerial();
        }
        parementer.setSerialNumber(serial);

        String cid = getSpecialInfo("cid");
        if (TextUtils.isEmpty(cid)) {
            cid = getCid();
        }
        parementer.setCid(cid);

        String csd = getSpecialInfo("csd");
        if (TextUtils.isEmpty(csd)) {
            csd = getCsd();
        }
        parementer.setCsd(csd);

        // Both sizes are stored as decimal strings.
        parementer.setSd(String.valueOf(getExternalStorageTotalBytes()));
        parementer.setStorage(String.valueOf(getInternalStorageTotalBytes()));
        parementer.setRam(getRam());
        parementer.setSim(getSim());
        parementer.setBluetooth(getBluetoothMacAddress());
        return parementer;
    }

    public native String getCpuName();

    /**
     * Parses only the first line of cpu0's cpuinfo_max_freq as an int; a missing file or
     * non-numeric text returns 0. build() does not call this.
     */
    private static int getCpuFreq() {
        BufferedReader br = null;
        try {
            br = new BufferedReader(
                    new InputStreamReader(
                            new FileInputStream(
                                    "/sys/devices/"
                                            + "system/cpu/cpu0/cpufreq/cpuinfo_max_freq")));

            int freq = Integer.parseInt(br.readLine());
            return freq;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            safeClose(br);
        }

        return 0;
    }

    @SuppressWarnings("deprecation")
    private static String getRam() {
        // MemoryInfo.totalMem exists only from API 16, so older systems get an empty string, as
        // does any failure.
        if (Build.VERSION.SDK_INT < 16) {
            return "";
        } else {
            try {
                Context context = NGDIDGenerator.getInstance().getContext();
                ActivityManager actManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
                actManager.getMemoryInfo(memInfo);
                long totalMemory = memInfo.totalMem;
                return String.valueOf(totalMemory);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    private static String getAndroidId() {
        Context context = NGDIDGenerator.getInstance().getContext();
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Returns the directory of the first of mmcblk0, mmcblk1 and mmcblk2 whose type is "sd", or an
     * empty string when none matches.
     */
    private static String getMMCBLKPath() {
        String dir = null;
        if ((dir = readBlockTypeDir(BLOCK0_TYPE_PATH)) != null) {
            return dir;
        }

        if ((dir = readBlockTypeDir(BLOCK1_TYPE_PATH)) != null) {
            return dir;
        }

        if ((dir = readBlockTypeDir(BLOCK2_TYPE_PATH)) != null) {
            return dir;
        }
        return "";
    }

    private static String readBlockTypeDir(String typePath) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(new File(typePath)));
            String text = reader.readLine();
            // contentEquals needs the whole first line to equal "sd" after lowercasing, so "SD"
            // matches but "MMC" or "sd " does not. An empty file makes readLine return null, and
            // the resulting exception is caught, giving null.
            boolean isContainSd = text.toLowerCase().contentEquals("sd");
            if (isContainSd) {
                // Strips the file name to leave the directory, e.g.
                // "/sys/block/mmcblk1/device/type" becomes "/sys/block/mmcblk1/device/", to which
                // getSpecialInfo appends its tag.
                return typePath.replace("type", "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            safeClose(reader);
        }
        return null;
    }

    /**
     * Close failures are logged and swallowed, so the finally blocks that call this never throw.
     */
    private static void safeClose(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads only the first line of the directory plus tag, e.g. "/sys/block/mmcblk1/device/cid".
     * It returns an empty string when no sd device exists or reading fails, and null for an empty
     * file; build() treats both as missing.
     */
    private static String getSpecialInfo(String tag) {
        String dir = getMMCBLKPath();
        if (!TextUtils.isEmpty(dir)) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(new File(dir + tag)));
                String text = reader.readLine();
                return text;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                safeClose(reader);
            }
        }
        return "";
    }

    private static String getMac() {
        Context context = NGDIDGenerator.getInstance().getContext();
        String mac = "";
        try {
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // getConnectionInfo is called again on the next line; if the Context is null, the
            // exception is caught and the empty default is returned.
            if (wm != null && wm.getConnectionInfo() != null) {
                mac = wm.getConnectionInfo().getMacAddress();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return mac;

    }

    /**
     * If the permission is missing, the exception is caught and the empty default remains; the
     * service may itself return null.
     */
    private static String getIMSI() {
        String imsi = "";
        Context context = NGDIDGenerator.getInstance().getContext();
        try {
            if (null != context) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    imsi = tm.getSubscriberId();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imsi;
    }

    /**
     * Unlike most collectors, this returns null rather than an empty string when there is no
     * adapter or the call fails.
     */
    private static String getBluetoothMacAddress() {
        try {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter != null) {
                return mBluetoothAdapter.getAddress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Always 1.
     */
    private static Integer getOs() {
        return 1;
    }

    private static String getIMEI() {
        String imei = "";
        Context context = NGDIDGenerator.getInstance().getContext();
        try {
            if (null != context) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    imei = tm.getDeviceId();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }

    private static String getSim() {
        String sim = "";
        Context context = NGDIDGenerator.getInstance().getContext();
        try {
            if (null != context) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    sim = tm.getSimSerialNumber();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sim;
    }

    /**
     * Joins every line with no separator between them; it returns null on an IOException,
     * including a missing file.
     */
    private static String readBlockFile(String path) {
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new FileReader(new File(path)));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            safeClose(bufferedReader);
        }
        return null;
    }

    /**
     * Fallback used by build() when the sd-type lookup gives nothing; it reads the fixed mmcblk0
     * file even if mmcblk0 is not the sd device.
     */
    public static String getSerial() {
        return readBlockFile(BLOCK_SERIAL_PATH);
    }

    public static String getCid() {
        return readBlockFile(BLOCK_CID_PATH);
    }

    public static String getCsd() {
        return readBlockFile(BLOCK_CSD_PATH);
    }
}
