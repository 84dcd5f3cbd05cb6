/*
 * Turns a year typed into the edit box into the result of LunarCalendar.getGanzhiYear with "年"
 * appended, shown when txt_hs is clicked. initViews wires the views and the click listener, so
 * onCreate calls it after setContentView.
 */
package com.mimezo.zalnolio;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.base.common.BaseActivity;
import app.base.common.ui.StatusBarUtil;
import app.calendar.lunar.LunarCalendar;

public class GzjnActivity extends BaseActivity {
    public EditText edit;
    public TextView txt;
    public final void initViews(){
        StatusBarUtil.setStatusBarLight(this,true);
        edit=(EditText)findViewById(R.id.edit);
        txt=(TextView)findViewById(R.id.txt_result);
        findViewById(R.id.txt_hs).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.txt_hs:
                String s=edit.getText().toString();
                // Empty input is skipped before parsing, so the previous result stays on screen.
                if(!TextUtils.isEmpty(s)){
                    // Non-numeric input, or input outside int range, makes parseInt throw; the
                    // empty catch leaves the result view unchanged.
                    try{
                        int year=Integer.parseInt(s);
                        txt.setText(LunarCalendar.getGanzhiYear(year)+"年");
                    }catch (Exception e){

                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gzjn);
        initViews();
        setTitleText("干支纪年换算");
    }
}
