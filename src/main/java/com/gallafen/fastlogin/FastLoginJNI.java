/*
 * Connects a native library with Java-side environment probes. The static initializer loads the
 * library before either native method can run. The public static helpers report emulator use,
 * whether a given class can be loaded, duplicate installs of the app's own package, and an MD5 hex
 * fingerprint of a package's first signing certificate. Every helper reads the application context
 * from AppContextHolder, so that holder must be set up before any of them is called.
 */
package com.gallafen.fastlogin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import androidx.annotation.Keep;

import lib.device.emulator.EmulatorChecker;
import com.r2.diablo.arch.library.base.environment.AppContextHolder;
import com.r2.diablo.arch.library.base.log.Logger;

import java.security.MessageDigest;
import java.util.Iterator;

@Keep
public class FastLoginJNI {
    static {
        System.loadLibrary("native");
    }

    public static final char[] HEX_CHAR = {'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};


    public native static String getEnvInfo(String first, String second, int option);
    public native static String checkEnvInfo();

    public static String bytesToHex(byte[] data)
    {
        // Each byte becomes two hex characters, so a 16-byte MD5 digest yields 32 characters; a
        // null array throws here.
        int i = data.length * 2;
        char[] chars = new char[i];
        int j = 0;
        byte[] bytes = data;
        int length = bytes.length;
        for (int index = 0; index < length; index++)
        {
            // The signed byte widens to int with sign extension, so 0xAB becomes 0xFFFFFFAB; the
            // unsigned shift and the 0xF mask keep only the high nibble, which gives 'a', and the
            // second mask gives 'b'.
            int v = bytes[index];
            chars[j++] = HEX_CHAR[v >>> 4 & 0xF];
            chars[j++] = HEX_CHAR[v & 0xF];
        }
        return new String(chars);
    }

    public static boolean checkIsRunningInEmulator()
    {
        return EmulatorChecker.isEmulator(AppContextHolder.getInstance().getContext(), null);
    }

    public static String getPackageSign(String packageName)
    {
        try
        {
            // Flag 64 asks for signatures to be filled in, and only the first one is hashed; a
            // missing package or a null or empty array ends in the catch.
            Signature[] sigs = AppContextHolder.getInstance().getContext().getPackageManager().getPackageInfo(packageName, 64).signatures;
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(sigs[0].toByteArray());
            return bytesToHex(md5.digest());
        }
        catch (Exception e)
        {
            Logger.logError(e);
            // Callers get an empty string, never null, on any failure.
            return "";
        }
    }

    public static boolean checkTaiche() {
        boolean result = false;

        try {
            // Only whether the class resolves matters; any lookup failure leaves the result false.
            Class.forName("me.weishu.exposed.ExposedBridge");
            result = true;
        } catch (Exception e) {
        }

        return result;
    }

    // More than one installed package with our own name means we run inside a virtual app container
    public static boolean checkVA() {
        boolean result = false;

        try {
            Context context = AppContextHolder.getInstance().getContext();
            String packageName = context.getPackageName();
            int count = 0;
            Iterator iterator = context.getPackageManager().getInstalledPackages(0).iterator();

            while(iterator.hasNext()) {
                if (packageName.equals(((PackageInfo)iterator.next()).packageName)) {
                    ++count;
                }
            }

            // A single match is the app itself; errors while listing packages also give false.
            if (count > 1) {
                result = true;
            }
        } catch (Exception e) {
        }

        return result;
    }
}
