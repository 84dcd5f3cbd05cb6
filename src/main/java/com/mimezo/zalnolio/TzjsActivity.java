/*
 * Computes body mass index from a height in centimetres and a weight, rounds it to two decimals
 * and shows it with a text rating. Empty input, a lone decimal point or a height that rounds to
 * zero metres leaves the result untouched.
 */
package com.mimezo.zalnolio;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.base.common.BaseActivity;
import app.base.common.ui.StatusBarUtil;

import java.math.BigDecimal;

public class TzjsActivity extends BaseActivity {

    public EditText heightInput;
    public EditText weightInput;
    public TextView resultView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tzjs);
        initViews();
        setTitleText("BMI体脂计算器");
    }

    public final void initViews() {
        StatusBarUtil.setStatusBarLight(this,true);
        heightInput = (EditText) findViewById(R.id.edit1);
        weightInput = (EditText) findViewById(R.id.edit2);
        findViewById(R.id.txt_begin).setOnClickListener(this);
        resultView = (TextView) findViewById(R.id.txt_result);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if(view.getId()==R.id.txt_begin){
            String heightStr = heightInput.getText().toString();
            String weightStr = weightInput.getText().toString();
            // If either field is empty or only a point, nothing is shown or changed.
            if(TextUtils.isEmpty(heightStr)||TextUtils.isEmpty(weightStr)||".".equals(heightStr)||".".equals(weightStr)){

            }
            else{
                // Text that BigDecimal cannot parse, such as one with two decimal points, throws
                // NumberFormatException here.
                BigDecimal height = new BigDecimal(heightStr);
                BigDecimal weight = new BigDecimal(weightStr);
                // height is entered in centimetres
                BigDecimal h = height.divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP);
                // A height that rounds to 0 m leaves nothing to divide by, so nothing is shown.
                if (h.signum() == 0) {
                    return;
                }
                // Example: 170 and 65 give h = 1.70, h * h = 2.8900 and 65 / 2.89 = 22.49 after
                // rounding, which is rated normal.
                BigDecimal bmi = weight.divide(h.multiply(h), 2, BigDecimal.ROUND_HALF_UP);

                // Default rating, kept for values from 25 up to but not including 30.
                String assessment = "超重";

                if (bmi.compareTo(new BigDecimal("18.5")) <= 0) {
                    assessment = "体重过轻";
                } else if (bmi.compareTo(new BigDecimal("24.9")) <= 0 || bmi.compareTo(new BigDecimal("25")) < 0) {
                    assessment = "正常体重";
                } else if (bmi.compareTo(new BigDecimal("29.9")) > 0 && bmi.compareTo(new BigDecimal("30")) >= 0) {
                    assessment = bmi.compareTo(new BigDecimal("30")) >= 0 ? "肥胖" : "";
                }
                resultView.setText("BMI值：" + bmi + "\n评价：" + assessment);
            }
        }
    }
}
