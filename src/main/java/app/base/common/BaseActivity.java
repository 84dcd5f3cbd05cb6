/*
 * Shared base for screens: setTitleText makes the title bar's back button finish the activity, and
 * the permission fields hold one pending request. A caller fills permissions, sets a listener with
 * requestPermission, then calls PermissionUtil.request. The system's answer returns through
 * onRequestPermissionsResult, which reduces it to one boolean for that listener.
 */
package app.base.common;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.common.util.PermissionResultListener;

import com.mimezo.zalnolio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens: the title bar (layout_title) and the permission request that
 * PermissionUtil.request sends with permissions and requestCode.
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Starts empty; whatever the caller adds here is exactly what PermissionUtil.request asks for.
     */
    public List<String> permissions = new ArrayList<>();
    public int requestCode = 1;
    public PermissionResultListener permissionListener;

    public void setTitleText(String title) {
        ((TextView) findViewById(R.id.title_text)).setText(title);
        findViewById(R.id.title_back).setOnClickListener(this);
    }

    /**
     * Only stores the listener and asks for nothing. A later call replaces it, and it stays set
     * after the answer arrives.
     */
    public void requestPermission(PermissionResultListener listener) {
        permissionListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_back) {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != this.requestCode || permissionListener == null) {
            return;
        }
        // An empty result array, as when the request is interrupted, counts as refused. Otherwise
        // a single denied entry makes the whole answer false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        permissionListener.onPermissionResult(granted);
    }
}
