/*
 * Scan page that ties camera permission, the page's foreground state and a continuous barcode
 * decoder together through two flags. mSetupDone turns true once, after permission is granted and
 * the decoder is installed. mBarcodeStarted tracks whether the camera view is currently resumed.
 * startBarcode and stopBarcode are the only places that resume or pause the camera, and both check
 * these flags, so lifecycle callbacks and the scan callback may call them repeatedly. Each handled
 * scan leaves the page through handleJump, either at once or when the pull-up service answers.
 */
package com.gallafen.common.codescan.fragment;

import android.Manifest;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CameraPreview;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;
import com.gallafen.base.uikit.fragment.BaseBizRootViewFragment;
import com.gallafen.permission.api.IPermissionService;
import com.gallafen.permission.api.OnResultCallback;
import com.gallafen.pullup.api.CheckPullUpCallback;
import com.gallafen.pullup.api.IPullUpService;

import app.util.ToastUtils;
import app.base.mall.module.MiscManager;
import com.gallafen.mall.res.ColorRes;
import com.gallafen.mall.res.IdRes;
import com.gallafen.mall.res.LayoutRes;
import com.gallafen.common.stat.BizLogBuilder;
import com.r2.diablo.arch.componnent.gundamx.core.tools.BundleBuilder;
import com.r2.diablo.arch.component.navigation.Navigation;
import com.gallafen.arch.core.axis.Axis;
import com.r2.diablo.arch.library.base.util.ExceptionUtils;
import com.r2.diablo.arch.library.base.log.Logger;
import app.httpdns.client.UrlUtils;

import java.util.List;

/**
 * Camera scan page. It asks for camera permission, decodes continuously, and on the first
 * non-empty result stops the camera, shows the captured frame and either opens it directly or checks the
 * text through the pull-up service before navigating.
 */
public class CodeScanFragment extends BaseBizRootViewFragment {
    /**
     * instant patch 标志
     */
    public static transient IpChange $ipChange;
    /**
     * Minimum gap in milliseconds between two accepted results, measured on SystemClock uptime.
     */
    public static final int COOL_TIME = 2000;

    public DecoratedBarcodeView mBarcodeView;
    public ImageView mBtnTorch;
    public ImageView mResultImage;

    public View mIvClose;
    public View mScanContainer;

    /**
     * Set once, by setupBarcodeView. It gates startBarcode and the torch button, so neither
     * touches the camera before permission is granted.
     */
    public boolean mSetupDone;

    /**
     * True between a resume and the next pause of mBarcodeView; it keeps resume and pause from
     * being issued twice.
     */
    public boolean mBarcodeStarted;
    /**
     * Uptime of the last accepted non-empty result. It starts at 0, so the first result is held
     * back only if uptime itself is below 2000 ms.
     */
    public long mLastScanTime;
    /**
     * The torch state the button last requested; it is never read back from the camera.
     */
    public boolean mTorchOn;

    /**
     * Receives each decode produced by decodeContinuous. A result leads somewhere only if it has
     * non-empty text and falls outside the cool-down, and that result pauses the camera.
     */
    public BarcodeCallback mCallback = new BarcodeCallback() {
        // Each anonymous class has its own $ipChange, so its methods are forwarded independently
        // of the fragment's.
        public static transient IpChange $ipChange;

        @Override
        public void barcodeResult(BarcodeResult barcodeResult) {
            if (AndroidInstantRuntime.support(
                    $ipChange, "1111959778")) {
                $ipChange.ipc$dispatch("1111959778", new Object[] {
                        this, barcodeResult
                });
                return;
            }
            if (barcodeResult == null) {
                Logger.warn("Barcode, barcodeResult null...");
                return;
            }

            long now = SystemClock.uptimeMillis(); // 系统启动时间，不会被修改
            // Example: a result accepted at uptime 10000 makes one at 11500 return here (1500 <
            // 2000), while one at 12000 passes.
            if (now - mLastScanTime < COOL_TIME) {
                Logger.warn("Barcode, barcodeResult too fast...");
                return;
            }
            final String text = barcodeResult == null ? null : barcodeResult.getText();

            Logger.info("Barcode, barcodeResult text = " + text);

            // Empty text returns before mLastScanTime is updated, so it does not start a
            // cool-down.
            if (TextUtils.isEmpty(text)) {
                return;
            }

            // Recorded only after the text is known to be non-empty.
            mLastScanTime = now;

            // 这里明确获取到了实际的二维码，因此停掉
            stopBarcode();

            // Shows the frame the decoder used, with its result points drawn in the main theme
            // color.
            mResultImage.setImageBitmap(barcodeResult.getBitmapWithResultPoints(getResources()
                    .getColor(ColorRes.uikit_color_main_1)));
            mResultImage.setVisibility(View.VISIBLE);

            // For this text the page closes and the target is opened directly.
            if (UrlUtils.isNativeUrl(text)) {
                handleJump(text);
                return;
            }

            // Any other text goes to the pull-up service, with this fragment and the source tag
            // codescan. The camera is already paused, and the page stays open until one of the
            // three callbacks below calls handleJump.
            Axis.get(IPullUpService.class)
                    .checkPullUpUrl(text, CodeScanFragment.this, "codescan", new CheckPullUpCallback() {
                        public static transient IpChange $ipChange;

                        // Opens the pull-up error page carrying a title, the given message and the
                        // scanned url.
                        private void doFailure(String url, String message) {
                            if (AndroidInstantRuntime.support($ipChange,
                                    "2070067855")) {
                                $ipChange.ipc$dispatch("2070067855", new Object[] {
                                        this, url, message
                                });
                                return;
                            }
                            String fallbackUrl = MiscManager.instance.pullUpErrorPage()
                                    .toUri(
                                            new BundleBuilder().put("title", "扫码失败")
                                                    .put("message", message)
                                                    .put("url", url)
                                                    .build())
                                    .toString();
                            // Failure leaves the page the same way success does, through
                            // handleJump, so the scanner closes in every outcome.
                            handleJump(fallbackUrl);
                        }

                        @Override
                        public void onPullUpCheckFailed(String url, String errorCode, String errorMessage) {
                            if (AndroidInstantRuntime.support($ipChange,
                                    "215174482")) {
                                $ipChange.ipc$dispatch("215174482", new Object[] {
                                        this, url, errorCode, errorMessage
                                });
                                return;
                            }
                            // The error code and server message go only to the log; the user sees
                            // the fixed message passed to doFailure.
                            Logger.warn("Barcode, checkPullUpUrl failed "
                                    + "error=" + errorCode + ", " + errorMessage + ": " + url);
                            doFailure(url, "服务器开小差了，请稍后再试");
                        }

                        @Override
                        public void onPullUpCheckPassed(String url) {
                            if (AndroidInstantRuntime.support($ipChange,
                                    "208072939")) {
                                $ipChange.ipc$dispatch("208072939", new Object[] {
                                        this, url
                                });
                                return;
                            }
                            Logger.debug((Object) ("Barcode, checkPullUpUrl passed: " + url));
                            // Navigation uses the url that the callback reports, not the captured
                            // text.
                            handleJump(url);
                        }

                        @Override
                        public void onPullUpCheckUnsupported(String url) {
                            if (AndroidInstantRuntime.support($ipChange,
                                    "1840947982")) {
                                $ipChange.ipc$dispatch("1840947982", new Object[] {
                                        this, url
                                });
                                return;
                            }
                            // An unsupported url ends on the same error page as a failed check,
                            // differing only in the message.
                            Logger.warn("Barcode, checkPullUpUrl not supported: " + url);
                            doFailure(url, "仅支持打开示例商城相关网站");
                        }
                    });
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
            if (AndroidInstantRuntime.support(
                    $ipChange, "-909220861")) {
                $ipChange.ipc$dispatch("-909220861", new Object[] {
                        this, resultPoints
                });
            }
        }
    };

    /**
     * Each path after a handled scan ends here: the page is popped first, the final url is logged,
     * and Navigation.open opens it with no extra arguments.
     */
    private void handleJump(String url) {
        if (AndroidInstantRuntime.support(
                $ipChange, "-924423702")) {
            $ipChange.ipc$dispatch("-924423702", new Object[] {
                    this,
                    url
            });
            return;
        }
        popFragment(false);
        Logger.info("Barcode, final navigation url: " + url);
        Navigation.open(url, null);
    }

    /**
     * Called from the permission-granted callback; the mSetupDone check makes a repeated grant do
     * nothing. The decoder factory and callback are installed before startBarcode resumes the
     * camera.
     */
    private void setupBarcodeView() {
        if (AndroidInstantRuntime.support(
                $ipChange,
                "-276576242")) {
            $ipChange.ipc$dispatch("-276576242", new Object[]{this});
            return;
        }
        if (!mSetupDone) {
            mBarcodeView.getBarcodeView().setDecoderFactory(new DefaultDecoderFactory());
            // decodeContinuous keeps delivering results to mCallback instead of stopping after the
            // first one, which is why the callback applies its own cool-down and pause.
            mBarcodeView.decodeContinuous(mCallback);
            mSetupDone = true;

            startBarcode();
        }
    }

    private void startBarcode() {
        if (AndroidInstantRuntime.support(
                $ipChange,
                "-416594024")) {
            $ipChange.ipc$dispatch("-416594024", new Object[]{this});
            return;
        }
        // If permission arrives while the page is in the background, nothing starts here;
        // onForeground starts it later through this same method.
        if (mSetupDone && !mBarcodeStarted // 必须是还没有启动的
                && isForeground()) {       // 必须在前台
            mBarcodeStarted = true;
            mBarcodeView.resume();
            Logger.info("Barcode, started");
        }
    }

    private void stopBarcode() {
        if (AndroidInstantRuntime.support(
                $ipChange,
                "-893256234")) {
            $ipChange.ipc$dispatch("-893256234", new Object[]{this});
            return;
        }
        // Does nothing when the camera is not started, so a background event after a scan does not
        // pause twice.
        if (mBarcodeStarted) {
            mBarcodeStarted = false;
            mBarcodeView.pause();
            Logger.info("Barcode, stopped");
        }
    }

    @Override
    public int getContentLayout() {
        if (AndroidInstantRuntime.support(
                $ipChange,
                "-252952292")) {
            return (int) $ipChange.ipc$dispatch("-252952292", new Object[]{this});
        }
        return LayoutRes.code_scan_fragment;
    }

    @Override
    public Boolean lightStatusBar() {
        if (AndroidInstantRuntime.support(
                $ipChange,
                "-1232918424")) {
            return (Boolean) $ipChange.ipc$dispatch("-1232918424", new Object[]{this});
        }
        return false;
    }

    @Override
    public void onBackground() {
        if (AndroidInstantRuntime.support(
                $ipChange, "195250825")) {
            $ipChange.ipc$dispatch("195250825", new Object[] {
                    this
            });
            return;
        }
        // The camera is paused whenever the page goes to the background and resumed on return,
        // through the flag-checked helpers. Because a handled scan clears mBarcodeStarted,
        // returning to the foreground resumes scanning.
        super.onBackground();
        stopBarcode();
    }

    @Override
    public void onForeground() {
        if (AndroidInstantRuntime.support(
                $ipChange, "823411284")) {
            $ipChange.ipc$dispatch("823411284", new Object[] {
                    this
            });
            return;
        }
        super.onForeground();
        startBarcode();
    }

    @Override
    public void onInitView(View view) {
        if (AndroidInstantRuntime.support(
                $ipChange, "1234923152")) {
            $ipChange.ipc$dispatch("1234923152", new Object[] {
                    this, view
            });
            return;
        }
        // These ids must exist in code_scan_fragment; the casts assume the scanner view and two
        // ImageViews.
        mBarcodeView = (DecoratedBarcodeView) findViewById(IdRes.barcode_scanner);
        mIvClose = findViewById(IdRes.iv_close);
        mScanContainer = findViewById(IdRes.scan_container);
        mBtnTorch = (ImageView) findViewById(IdRes.iv_torch);
        mResultImage = (ImageView) findViewById(IdRes.iv_result);

        mIvClose.setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View v) {
                if (AndroidInstantRuntime.support(
                        $ipChange, "-1570385003")) {
                    $ipChange.ipc$dispatch("-1570385003", new Object[] {
                            this, v
                    });
                    return;
                }
                popFragment(false);
            }
        });
        mBtnTorch.setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View v) {
                if (AndroidInstantRuntime.support(
                        $ipChange, "540905366")) {
                    $ipChange.ipc$dispatch("540905366", new Object[] {
                            this, v
                    });
                    return;
                }
                if (!mSetupDone) {
                    return; // 不能让未启动先打开了闪光灯
                }

                // mTorchOn, the button icon and the camera torch flip together. star_big_on marks
                // the torch as on and star_big_off marks it as off.
                if (mTorchOn) {
                    mTorchOn = false;
                    mBtnTorch.setImageResource(
                            android.R.drawable.star_big_off);
                    mBarcodeView.setTorchOff();
                } else {
                    mTorchOn = true;
                    mBtnTorch.setImageResource(
                            android.R.drawable.star_big_on);
                    mBarcodeView.setTorchOn();
                }
            }
        });

        // 打点
        mBarcodeView.getBarcodeView().addStateListener(new CameraPreview.StateListener() {
            public static transient IpChange $ipChange;

            @Override
            public void previewStarted() {
                if (AndroidInstantRuntime.support(
                        $ipChange,
                        "-472832787")) {
                    $ipChange.ipc$dispatch("-472832787", new Object[]{this});
                    return;
                }
                Logger.debug((Object) "Barcode, previewStarted");
            }

            @Override
            public void previewStopped() {
                if (AndroidInstantRuntime.support(
                        $ipChange,
                        "562151457")) {
                    $ipChange.ipc$dispatch("562151457", new Object[]{this});
                    return;
                }
                Logger.debug((Object) "Barcode, previewStopped");
            }

            @Override
            public void cameraError(Exception error) {
                if (AndroidInstantRuntime.support(
                        $ipChange, "-1595643771")) {
                    $ipChange.ipc$dispatch("-1595643771", new Object[] {
                            this, error
                    });
                    return;
                }
                Logger.warn("Barcode, preview cameraError " + error);
                Logger.warn(error);

                // A camera error is logged, sent as a scan_code_error event of type camera with
                // the full stack trace, and shown as a toast. Nothing here retries or stops the
                // scanner.
                BizLogBuilder.event("scan_code_error")
                        .put("type", "camera")
                        .put("message", ExceptionUtils.getStackTraceString(error))
                        .send();

                ToastUtils.show("摄像头出错！请检查系统相机是否可用！");
            }

            @Override
            public void cameraClosed() {
                if (AndroidInstantRuntime.support(
                        $ipChange,
                        "800456917")) {
                    $ipChange.ipc$dispatch("800456917", new Object[]{this});
                    return;
                }
                Logger.debug((Object) "Barcode, preview cameraClosed");
            }

            @Override
            public void previewSized() {
                if (AndroidInstantRuntime.support(
                        $ipChange,
                        "718913515")) {
                    $ipChange.ipc$dispatch("718913515", new Object[]{this});
                    return;
                }
                Logger.debug((Object) "Barcode, previewSized");
            }
        });

        // Camera permission is requested each time the view is initialised. Only a granted result
        // makes the scan container visible and sets up the decoder; a denial shows a toast and
        // leaves the container as the layout defines it.
        Axis.get(IPermissionService.class)
                .with(getContext())
                .setOnResultCallback(new OnResultCallback() {
                    public static transient IpChange $ipChange;

                    @Override
                    public void onResult(boolean pass, String... permissions) {
                        if (AndroidInstantRuntime.support(
                                $ipChange, "-434632682")) {
                            $ipChange.ipc$dispatch("-434632682", new Object[] {
                                    this, pass, permissions
                            });
                            return;
                        }
                        Logger.info("Barcode, permission result: " + pass);
                        // pass answers the CAMERA request made at the end of this chain.
                        if (pass) {
                            mScanContainer.setVisibility(View.VISIBLE);
                            setupBarcodeView();
                        } else {
                            ToastUtils.show("没有摄像头权限\n无法使用摄像头扫一扫");
                        }
                    }
                }).request(Manifest.permission.CAMERA);

        // Called right after the permission request is issued, without waiting for its result.
        loadComplete();
    }

    @Override
    public String getBizLogPageName() {
        if (AndroidInstantRuntime.support(
                $ipChange,
                "-264383955")) {
            return (String) $ipChange.ipc$dispatch("-264383955", new Object[]{this});
        }
        // Page name reported to business logging.
        return "scanpage";
    }

    @Override
    public int getPageBgColor() {
        if (AndroidInstantRuntime.support(
                $ipChange,
                "818413520")) {
            return (int) $ipChange.ipc$dispatch("818413520", new Object[]{this});
        }
        return Color.BLACK;
    }

    @Override
    public boolean isImmerse() {
        if (AndroidInstantRuntime.support(
                $ipChange,
                "-1064910534")) {
            return (boolean) $ipChange.ipc$dispatch("-1064910534", new Object[]{this});
        }
        return true;
    }
}
