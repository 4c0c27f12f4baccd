// Stand-in for the zbar scanner's CaptureActivity (camera scanner): there is no camera here, so it
// closes at once with RESULT_CANCELED, or with RESULT_OK and "result" = nextCode when a test set it.
package com.obsessive.zbar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    /** The code the next scan reads; used once. */
    public static String nextCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (nextCode != null) {
            setResult(RESULT_OK, new Intent().putExtra("result", nextCode));
            nextCode = null;
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
