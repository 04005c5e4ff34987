/*
 * Plain stand-in for the Doodle image editor (cn.hzw.doodle): no drawing tools; it hands the
 * picture back unchanged, with the editor's result extras.
 */
package cn.hzw.doodle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class DoodleActivity extends Activity {

    public static void startActivityForResult(Activity activity, DoodleParams params, int requestCode) {
        Intent intent = new Intent(activity, DoodleActivity.class)
                .putExtra("key_image_path", params.mImagePath)
                .putExtra("position", params.mPosition)
                .putExtra("type", params.mType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent(getIntent()));
        finish();
    }
}
