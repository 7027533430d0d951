/* Stand-in for the lib_zxing scanner screen (JCenter only): a plain activity. There is no camera scanning here,
 * so it finishes at once with RESULT_CANCELED, as when the user leaves the scanner without a code. */
package com.uuzuche.lib_zxing.activity;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
