/*
 * Converts typed text in one of two directions on a background JftThread while a progress dialog
 * is shown. Clicks on txt1 and txt2 clear the result and call startConvert with flag 0 or 1.
 * JftHandler is bound to this activity. convertChar maps a single character through a
 * two-character pair string, in the direction chosen by its type argument.
 */
package com.mimezo.zalnolio;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.base.common.BaseActivity;
import android.app.ProgressDialog;
import app.base.common.ui.StatusBarUtil;
import app.zalnolio.handlers.JftHandler;
import app.zalnolio.handlers.JftThread;

public class JftActivity extends BaseActivity{
    public EditText inputEdit;
    public TextView resultView;
    public ProgressDialog progressDialog;
    /**
     * The handler is created when the field is initialised, so it exists before onCreate runs.
     */
    public Handler handler=new JftHandler(this);

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.txt1:
                resultView.setText("");
                startConvert(0);
                break;
            case R.id.txt2:
                resultView.setText("");
                startConvert(1);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jft);
        initViews();
        setTitleText("简繁体转换");
    }

    public final void initViews() {
        StatusBarUtil.setStatusBarLight(this, true);
        inputEdit=(EditText)findViewById(R.id.edit);
        findViewById(R.id.txt1).setOnClickListener(this);
        findViewById(R.id.txt2).setOnClickListener(this);
        resultView=(TextView)findViewById(R.id.txt_result);
    }

    public final void startConvert(final int flag) {
        // The dialog is indeterminate and cancelable. Dismissing it does not stop the thread
        // started on the next lines.
        progressDialog=ProgressDialog.show(JftActivity.this, "", "正在转换中，请稍候……", true);
        progressDialog.setCancelable(true);
        new JftThread(this,flag).start();
    }

    /**
     * Trims value and returns null when fewer than two chars remain. Type 0 returns the second
     * char if the first equals s; any other type returns the first char if the second equals s;
     * otherwise null. With value "ab": type 0 and s "a" gives "b", type 1 and s "b" gives "a", and
     * type 0 with s "b" gives null.
     */
    public final String convertChar(String value , String s,int type) {
        String temp=null;
        char[] cs = value.trim().toCharArray();
        if(cs.length<2){
            return null;
        }
        if(type==0&&(""+cs[0]).equals(s)){
            temp=""+cs[1];
        }else if(type!=0&&(""+cs[1]).equals(s)){
            temp=""+cs[0];
        }
        return temp;
    }

}
