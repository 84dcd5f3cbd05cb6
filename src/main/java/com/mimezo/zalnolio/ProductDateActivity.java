/*
 * Works out how a product's expiry date relates to today: the user picks a production date in a
 * dialog and types a shelf life in days, and tapping txt_copy reports whether the goods expire
 * today, in how many days, or how many days ago. The picked date is kept in date1 between the two
 * clicks, and the calculation does nothing until it is set.
 */
package com.mimezo.zalnolio;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import app.base.common.BaseActivity;
import app.common.util.LogUtil;
import app.base.common.ui.StatusBarUtil;
import app.calendar.lunar.LunarCalendar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ProductDateActivity extends BaseActivity {

    public TextView txtCd1;
    public TextView txtResult;

    public SimpleDateFormat sdf;
    public Date date1;
    public EditText edit2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_date);

        initViews();

        setTitleText("商品保质期计算");
    }


    public final void initViews() {

        StatusBarUtil.setStatusBarLight(this, true);

        findViewById(R.id.layout_cd1).setOnClickListener(this);

        findViewById(R.id.txt_copy).setOnClickListener(this);


        txtCd1 = (TextView) findViewById(R.id.txt_cd1);

        txtResult = (TextView) findViewById(R.id.txt_result);

        sdf = new SimpleDateFormat("yyyy-MM-dd");

        edit2 = findViewById(R.id.edit2);

    }



    public Dialog dialog;
    public DatePicker datepicker;

    /**
     * Inflates a new dialog on every call and overwrites dialog and datepicker, so the confirm
     * branch of onClick reads the picker of the dialog shown most recently.
     */
    public final void showDatePickDialog() {

        View dv = getLayoutInflater().inflate(R.layout.dialog_datepick, null);
        dialog = new Dialog(this, R.style.mydialog);

        datepicker = (DatePicker) dv.findViewById(R.id.datepicker);

        dv.findViewById(R.id.txt_cancle).setOnClickListener(this);
        dv.findViewById(R.id.txt_comfirn).setOnClickListener(this);


        dialog.setContentView(dv);
        dialog.show();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.layout_cd1:
                LogUtil.log("showDatePickDialog");
                showDatePickDialog();
                break;
            case R.id.txt_cancle:
                if (dialog != null)
                    dialog.cancel();
                break;
            case R.id.txt_comfirn:

                // Starts from the current instant, so the time of day is kept. setDate(1) runs
                // first because on January 31, for example, setting the month to February would
                // overflow into March before the picked day is applied.
                date1 = new Date();

                date1.setDate(1);
                date1.setYear(datepicker.getYear() - 1900);
                date1.setMonth(datepicker.getMonth());
                date1.setDate(datepicker.getDayOfMonth());

                if(dialog != null)
                dialog.cancel();

                txtCd1.setText(sdf.format(date1));

                break;

            case R.id.txt_copy:

                String val =edit2.getText().toString();
                if (TextUtils.isEmpty(val)) {
                    return;
                }

                // No production date has been picked yet, so nothing is shown.
                if(date1 ==null){
                    return;
                }

                // A shelf life that is not a valid int makes parseInt throw; the empty catch then
                // leaves the result text as it was.
                try {

                    int days = Integer.parseInt(val);
                    Calendar instance = Calendar.getInstance();
                    instance.setTime(date1);

                    // Setting DAY_OF_YEAR past the year's end relies on the default lenient
                    // Calendar to roll into the next year, so day 360 plus 10 days lands in early
                    // January.
                    instance.set(Calendar.DAY_OF_YEAR, instance.get(Calendar.DAY_OF_YEAR) + days);

                    // Built like date1 with the current time of day, the same as date_today below,
                    // so the after() test effectively compares calendar days.
                    Date date2 = new Date();

                    date2.setDate(1);
                    date2.setYear(instance.get(Calendar.YEAR) - 1900);
                    date2.setMonth(instance.get(Calendar.MONTH));
                    date2.setDate(instance.get(Calendar.DAY_OF_MONTH));


                    Date date_today = new Date();


                    //按日期比较，忽略时分秒
                    if (sdf.format(date2).equals(sdf.format(date_today))) {
                        txtResult.setText("当前日期：" + sdf.format(date_today) + "\n今日过期！");
                        return;
                    }

                    // Computed before the direction is known; the same count is shown either as
                    // days remaining or as days overdue.
                    int days2 = LunarCalendar.daysBetween(date2, date_today);


                    if (date2.after(date_today)) {

                        txtResult.setText("当前日期：" + sdf.format(date_today) + "\n" + days2 + "天后过期！");
                        return;
                    }

                    txtResult.setText("当前日期：" + sdf.format(date_today) + "\n已经过期" + days2 + "天");


                } catch (Exception e) {

                }


                break;

        }
    }
}
