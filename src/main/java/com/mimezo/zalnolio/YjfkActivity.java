/*
 * Collects a feedback text and posts it, along with app version details and a signature, to a
 * feedback endpoint. A txt_submit click rejects empty input with a toast. Otherwise submitFeedback
 * builds the form fields, signs them and hands the request to HttpClientUtil with a
 * FeedbackCallback bound to this activity.
 */
package com.mimezo.zalnolio;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.base.common.BaseActivity;
import app.util.DisplayUtil;
import app.util.HttpClientUtil;
import app.common.util.SignUtil;
import app.base.common.ui.StatusBarUtil;
import app.zalnolio.handlers.FeedbackCallback;

import java.util.HashMap;
import java.util.Map;

public class YjfkActivity extends BaseActivity {
    public EditText suggestionInput;
    public SharedPreferences userPrefs;

    public final void initViews() {
        findViewById(R.id.txt_submit).setOnClickListener(this);
        suggestionInput = findViewById(R.id.edit_suggest);
        StatusBarUtil.setStatusBarLight(this,true);
        userPrefs = getSharedPreferences("user", MODE_PRIVATE);
    }

    @Override
    public void onClick(View v){
        super.onClick(v);
        switch (v.getId()){
            case R.id.txt_submit:
                // TextUtils.isEmpty rejects only zero-length text, so input made of spaces passes
                // and is sent.
                if(TextUtils.isEmpty(suggestionInput.getText().toString())){
                    DisplayUtil.showToast("反馈的内容不能为空",this);
                    return;
                }
                submitFeedback();
                break;
            default:
                break;
        }
    }
    
    public final void submitFeedback() {
        Map<String, String> params = new HashMap<>();
        // The timestamp is epoch milliseconds as a decimal string, and that same string is both a
        // form field and part of the signed text.
        params.put("timestamp", System.currentTimeMillis()+"");
        params.put("suggestion", suggestionInput.getText().toString());
        params.put("vername", DisplayUtil.getVersionName(this));
        params.put("packname", getPackageName());
        params.put("vercode", DisplayUtil.getVersionCode(this)+"");
        // Signature over the request fields followed by the shared secret
        String sign = params.get("packname") + params.get("vername") + params.get("vercode") + params.get("suggestion") + params.get("timestamp") + "YOUR_SIGN_SECRET";
        params.put("sign", SignUtil.sign(sign));
        String url = "https://app.feedback-service.example/" + "api/suggestion";
        // The post goes through HttpClientUtil, and FeedbackCallback receives the outcome.
        HttpClientUtil.post(url, params, this, new FeedbackCallback(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yjfk);
        setTitleText("意见反馈");
        initViews();
    }
}
