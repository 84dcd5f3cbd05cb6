/*
 * Shows an about screen with the app's version name under a light status bar.
 */
package com.mimezo.zalnolio;

import android.os.Bundle;
import android.widget.TextView;

import app.base.common.BaseActivity;
import app.util.DisplayUtil;
import app.base.common.ui.StatusBarUtil;

public class AboutUsActivity extends BaseActivity {
    /**
     * Must run after setContentView, because it looks up txt_version in the inflated layout and
     * puts a fixed label before the version name.
     */
    public final void showVersion() {
        StatusBarUtil.setStatusBarLight(this, true);//设置状态栏颜色
        ((TextView)findViewById(R.id.txt_version)).setText("版本"+ DisplayUtil.getVersionName(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about_us);
        showVersion();
        setTitleText("关于我们");
    }
}
