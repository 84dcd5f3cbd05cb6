/*
 * Splash base that gates startup on privacy consent. onCreate either marks consent and calls
 * initAnalytics at once, or shows the consent dialog. sendRequest records the upgrade request and
 * posts it only once consent is known. A request made while the dialog is open waits in upgradeUrl
 * and upgradeParams until the user agrees. Subclasses supply initAnalytics and onUpgradeChecked.
 */
package lib.base.core;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;

import app.base.common.BaseActivity;
import app.model.HttpCallback;
import app.util.HttpClientUtil;

import java.util.Map;

/**
 * Splash base: asks privacy consent on the first start (the "first" flag in "user" prefs, which
 * MyLocalApp reads), then initialises analytics and lets the upgrade request go. The upgrade
 * answer's body, or "" on failure, goes to onUpgradeChecked.
 */
public abstract class BaseSplashActivity extends BaseActivity {
    /**
     * Becomes true only through consent, either the stored flag or the agree button; sendRequest
     * reads it to decide whether to post now.
     */
    public boolean privacyAccepted;
    public Map<String, String> upgradeParams;
    public String upgradeUrl;

    public abstract void initAnalytics();

    public abstract void onUpgradeChecked(String result);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = getSharedPreferences("user", MODE_PRIVATE);
        // Only the agree button writes this flag, so a false or missing value means consent was
        // never given.
        if (prefs.getBoolean("first", false)) {
            privacyAccepted = true;
            initAnalytics();
        } else {
            showPrivacyDialog();
        }
    }

    public final void showPrivacyDialog() {
        new AlertDialog.Builder(this)
                .setTitle("隐私政策和用户协议")
                .setMessage("欢迎使用！在使用前，请阅读并同意我们的隐私政策和用户协议。我们会按照隐私政策收集和使用您的信息，用于提供天气、定位和日历等服务。")
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // commit writes synchronously, so the flag is saved before analytics
                        // starts.
                        getSharedPreferences("user", MODE_PRIVATE).edit().putBoolean("first", true).commit();
                        privacyAccepted = true;
                        initAnalytics();
                        // A request that sendRequest queued while the dialog was open is sent now.
                        // With nothing queued, no request is posted.
                        if (upgradeUrl != null) {
                            postUpgradeRequest();
                        }
                    }
                })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining closes this screen. Since the dialog cannot be cancelled, this
                        // and agreeing are the only ways out of it.
                        finish();
                    }
                })
                .show();
    }

    /**
     * The request goes at once when consent is given, else when it is.
     */
    public void sendRequest(Map<String, String> params, String url, int type) {
        upgradeParams = params;
        upgradeUrl = url;
        if (privacyAccepted) {
            postUpgradeRequest();
        }
    }

    public final void postUpgradeRequest() {
        HttpClientUtil.post(upgradeUrl, upgradeParams, this, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                onUpgradeChecked(result);
            }

            @Override
            public void onFailure() {
                // Because of this mapping, onUpgradeChecked cannot tell a failed request from an
                // empty 200 reply.
                onUpgradeChecked("");
            }
        });
    }
}
