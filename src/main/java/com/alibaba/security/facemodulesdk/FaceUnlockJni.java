/*
 * Loads the native FaceUnlock library and exposes its face-recognition entry points as static
 * native methods. The static initializer tries System.loadLibrary only when SoLoader reports NEON
 * support, and records success in libraryLoaded. loadSoLibrary is a later fallback through
 * SoLoader: on x86 CPUs it tries the x86 build first, then the generic build. Calling any native
 * method before a library has been loaded throws UnsatisfiedLinkError.
 */
package com.alibaba.security.facemodulesdk;

import android.content.Context;
import android.util.Log;

import com.alibaba.security.biometrics.facerecognition.utils.SoLoader;

public class FaceUnlockJni {
    /**
     * Shared by the static initializer and loadSoLibrary; once it is true, loadSoLibrary skips
     * both load attempts and just returns true.
     */
    public static boolean libraryLoaded = false;
    public static int initCode = 97;

    static{
        
        
        Log.d("LogUtil","System.loadLibrary(FaceUnlock)");
        // Any Throwable, including UnsatisfiedLinkError from a missing or incompatible library, is
        // caught so that class initialization never fails; libraryLoaded then stays false.
        try{
            // Without NEON support nothing is loaded here, which leaves the loading to
            // loadSoLibrary.
            if(SoLoader.supportNEON()){
                System.loadLibrary("FaceUnlock");
                libraryLoaded = true;
                Log.d("LogUtil","System.loadLibrary(FaceUnlock) success");
            }
        }catch (Throwable t){
            t.printStackTrace();
        }

    }

    /**
     * 加载so库,x86 CPU上优先加载x86版本
     */
    public static boolean loadSoLibrary(Context context){
        if(!libraryLoaded){
            if (SoLoader.isCpuX86()) {
                // The x86 result overwrites the flag, so a failed x86 load leaves it false and the
                // generic build is tried next.
                libraryLoaded = SoLoader.getInstance(context).loadSo("FaceUnlock_x86");
            }
        }
        // Reached both on non-x86 CPUs and after a failed x86 load.
        if (!libraryLoaded) {
            libraryLoaded = SoLoader.getInstance(context).loadSo("FaceUnlock");
        }
        // False means that neither build could be loaded.
        return libraryLoaded;
    }

    public static native int GetVersion();

    
    public static native int Init(int candidateCount,
                           int outFeatureType,
                           boolean modelEncrypted,
                           int modelBufferLen,
                           String modelBuffer
    );

    public static native int ExtractFaceFeatureFromImage(byte[] image,
                                 int width,
                                 int height,
                                 int rotateDegree,
                                 int[] faceBboxes,
                                 float[] faceFeatures
    );     

    public static native int SetRegisteredTemplate(float[] template);

    public static native int DoFaceVerification(byte[] image,
                                 int[] testFaceBox,
                                 float[] testFaceFeature,
                                 float[] score
    );              

    public static native int CalculateSimilarityScore(float[] registered_face_feature,
                                     float[] test_face_feature,
                                     int len,
                                     float[] score
    );

    public static native void Release();

    public static native boolean IsEnabled();

}
