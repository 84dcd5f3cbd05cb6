/*
 * Fills twelve output fields from a monthly salary. Nine are the salary times a fixed rate, one
 * adds 3 to 2 percent of it, and two are fixed at zero; the computed ones are shown to two
 * decimals. Input is read only on the txt_copy click, and an empty field shows a toast and leaves
 * the outputs unchanged.
 */
package com.mimezo.zalnolio;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.base.common.BaseActivity;
import app.util.DisplayUtil;
import app.base.common.ui.StatusBarUtil;

import java.math.BigDecimal;

public class WxyjActivity extends BaseActivity {

    public EditText salaryInput;
    public TextView output1;
    public TextView output2;
    public TextView output3;
    public TextView output4;
    public TextView output5;
    public TextView output6;
    public TextView output7;
    public TextView output8;
    public TextView output9;
    public TextView output10;
    public TextView output11;
    public TextView output12;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxyj);
        initViews();
        setTitleText("五险一金");
    }

    public final void initViews() {
        StatusBarUtil.setStatusBarLight(this,true);
        salaryInput = (EditText) findViewById(R.id.edit);
        output1 = (TextView) findViewById(R.id.txt_r1);
        output2 = (TextView) findViewById(R.id.txt_r2);
        output3 = (TextView) findViewById(R.id.txt_r3);
        output4 = (TextView) findViewById(R.id.txt_r4);
        output5 = (TextView) findViewById(R.id.txt_r5);
        output6 = (TextView) findViewById(R.id.txt_r6);
        output7 = (TextView) findViewById(R.id.txt_r7);
        output8 = (TextView) findViewById(R.id.txt_r8);
        output9 = (TextView) findViewById(R.id.txt_r9);
        output10 = (TextView) findViewById(R.id.txt_r10);
        output11 = (TextView) findViewById(R.id.txt_r11);
        output12 = (TextView) findViewById(R.id.txt_r12);
        findViewById(R.id.txt_copy).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if(view.getId()==R.id.txt_copy){
            String salaryStr = salaryInput.getText().toString();
            if(TextUtils.isEmpty(salaryStr)){
                DisplayUtil.showToast("请输入月薪",this);
            }
            else{
                // Long.parseLong throws NumberFormatException on text that is not a whole number,
                // such as one with a decimal point, or on a number beyond the long range.
                long salary = Long.parseLong(salaryStr);

                // A long times a float rate gives a float, which is turned into text and passed to
                // formatAmount: a salary of 5000 gives 1000.0 here and 1000.00 on screen. A float
                // carries about seven significant digits, so for large salaries the lower digits
                // come from float rounding.
                output1.setText(formatAmount(salary * 0.20f + ""));
                output2.setText(formatAmount(salary * 0.08f + ""));
                output3.setText(formatAmount(salary * 0.10f + ""));
                // + works left to right, so 3 is added to the float before the text is appended:
                // 5000 gives 103.0, shown as 103.00.
                output4.setText(formatAmount(3 + salary * 0.02f + ""));
                output5.setText(formatAmount(salary * 0.01f + ""));
                output6.setText(formatAmount(salary * 0.002f + ""));
                output7.setText(formatAmount(salary * 0.005f + ""));
                output8.setText("0");
                output9.setText(formatAmount(salary * 0.008f + ""));
                output10.setText("0");
                output11.setText(formatAmount(salary * 0.12f + ""));
                output12.setText(formatAmount(salary * 0.12f + ""));
            }
        }
    }

    /**
     * Rounds the decimal text to two places, half up. BigDecimal also accepts the exponent form a
     * large float prints as, so 1.0E7 comes out as 10000000.00.
     */
    public final String formatAmount(String value) {
        BigDecimal decimal = new BigDecimal(value);
        decimal = decimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        return decimal + "";
    }

}
