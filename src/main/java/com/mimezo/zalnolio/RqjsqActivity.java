/*
 * Computes the span between two date-time points picked through dialogs, shown as days, or as
 * days, hours and minutes. Four rows open a date or time dialog and record in selIndex which row
 * is being edited. Both dialogs use the same cancel and confirm ids, so the confirm branch of
 * onClick reads selIndex to decide which row applyPicked updates. Each point is one Date kept as
 * the tag of txtCd1 or txtCd2, so a row's date and time edit the same object. After each confirm
 * the span is recomputed once all four text views hold text.
 */
package com.mimezo.zalnolio;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import app.base.common.BaseActivity;
import app.common.util.LogUtil;
import app.base.common.ui.StatusBarUtil;
import app.calendar.lunar.LunarCalendar;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RqjsqActivity extends BaseActivity {


    public TextView txtCd1;
    public TextView txtCd2;

    public TextView txtCt1;
    public TextView txtCt2;

    public Dialog dateDialog;
    public Dialog timeDialog;

    public DatePicker datePicker;
    public TimePicker timePicker;

    public SimpleDateFormat sdf;
    public SimpleDateFormat sdfTime;

    /**
     * 0 and 1 are the first and second date rows, and 2 and 3 are the first and second time rows.
     * It is set just before a dialog opens.
     */
    public int selIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rqjsq);

        initViews();
        setTitleText("日期计算器");
    }


    public TextView result1;
    public TextView result2;

    public final void initViews() {
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        sdfTime = new SimpleDateFormat("HH:mm");


        StatusBarUtil.setStatusBarLight(this, true);

        txtCd1 = (TextView) findViewById(R.id.txt_cd1);
        txtCd2 = (TextView) findViewById(R.id.txt_cd2);

        txtCt1 = (TextView) findViewById(R.id.txt_ct1);
        txtCt2 = (TextView) findViewById(R.id.txt_ct2);

        result1 = (TextView) findViewById(R.id.result1);
        result2 = (TextView) findViewById(R.id.result2);

        findViewById(R.id.layout_cd1).setOnClickListener(this);
        findViewById(R.id.layout_cd2).setOnClickListener(this);
        findViewById(R.id.layout_ct1).setOnClickListener(this);
        findViewById(R.id.layout_ct2).setOnClickListener(this);
    }

    /**
     * Creates a new dialog on every call and replaces dateDialog and datePicker, which applyPicked
     * reads and compares against.
     */
    public final void showDatePickDialog() {

        View dv = getLayoutInflater().inflate(R.layout.dialog_datepick, null);
        dateDialog = new Dialog(this, R.style.mydialog);

        datePicker = (DatePicker) dv.findViewById(R.id.datepicker);

        dv.findViewById(R.id.txt_cancle).setOnClickListener(this);
        dv.findViewById(R.id.txt_comfirn).setOnClickListener(this);


        dateDialog.setContentView(dv);
        dateDialog.show();
    }

    public final void showTimePickDialog() {

        View dv2 = getLayoutInflater().inflate(R.layout.dialog_timepick, null);
        timeDialog = new Dialog(this, R.style.mydialog);

        timePicker = (TimePicker) dv2.findViewById(R.id.timepicker);

        dv2.findViewById(R.id.txt_cancle).setOnClickListener(this);
        dv2.findViewById(R.id.txt_comfirn).setOnClickListener(this);


        timeDialog.setContentView(dv2);
        timeDialog.show();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.layout_cd1:
                selIndex = 0;
                showDatePickDialog();
                break;
            case R.id.layout_cd2:
                selIndex = 1;
                showDatePickDialog();
                break;

            case R.id.layout_ct1:
                selIndex = 2;
                showTimePickDialog();
                break;

            case R.id.layout_ct2:
                selIndex = 3;
                showTimePickDialog();
                break;

            // Cancel cannot tell which dialog sent it, so each dialog that exists is cancelled.
            case R.id.txt_cancle:
                if (dateDialog != null) {
                    dateDialog.cancel();
                }

                if (timeDialog != null) {
                    timeDialog.cancel();
                }

                break;

            case R.id.txt_comfirn: {


                // A date pick creates the row's Date on first use, and applyPicked also fills that
                // row's time text. Picking both dates is therefore enough to pass the check below.
                if (selIndex == 0) {

                    applyPicked(txtCd1, txtCt1, dateDialog, getOrCreateDate(txtCd1));

                } else if (selIndex == 1) {

                    applyPicked(txtCd2, txtCt2, dateDialog, getOrCreateDate(txtCd2));

                } else if (selIndex == 2) {
                    //时间1

                    applyPicked(txtCt1, null, timeDialog, getOrCreateDate(txtCd1));

                } else if (selIndex == 3) {
                    //时间2
                    applyPicked(txtCt2, null, timeDialog, getOrCreateDate(txtCd2));

                }

                String strCd1 = txtCd1.getText().toString();
                String strCd2 = txtCd2.getText().toString();

                String strCt1 = txtCt1.getText().toString();
                String strCt2 = txtCt2.getText().toString();

                // Until both rows have a date and a time, nothing is computed.
                if (TextUtils.isEmpty(strCd1) || TextUtils.isEmpty(strCd2) || TextUtils.isEmpty(strCt1) ||
                        TextUtils.isEmpty(strCt2)) {

                    return;
                }

                Date date1 = (Date) txtCd1.getTag();
                Date date2 = (Date) txtCd2.getTag();


                // Whole days come from LunarCalendar.daysBetween; the minutes of the day below
                // decide whether a partial day has to be taken off.
                int days = LunarCalendar.daysBetween(date1, date2);


                // Minutes since midnight, e.g. 22:30 gives 1350.
                int daoshu1 = date1.getHours() * 60 +  date1.getMinutes();

                int daoshu2 = date2.getHours() * 60 +  date2.getMinutes();


                LogUtil.log(days);


                // equals compares full millisecond instants, so this matches only identical Dates.
                // Equal clock minutes otherwise reach the dd == 0 branches below, which give the
                // same output.
                if (date1.equals(date2)) {

                    result1.setText("天：");
                    result2.setText(days + "");
                    return;
                }

                if (date1.before(date2)) {

                    // dd < 0 means the later date also has the later clock time, so the plain
                    // difference is shown, e.g. 08:00 to 10:15 gives dd = -135, shown as 2 hours
                    // and 15 minutes.
                    int dd = daoshu1 - daoshu2;
                    if (dd < 0) {
                        //上面标题
                        result1.setText("天：\n时：\n分：");
                        //下面结果
                        result2.setText(days +"\n" + (-dd / 60) + "\n" + (-dd % 60) );


                        return;
                    }


                    // The earlier date has the later clock time, so one day is taken off and the
                    // rest is counted across midnight: 22:00 (1320) to 06:30 (390) gives cd = 1440
                    // - 1320 + 390 = 510, shown as 8 hours and 30 minutes.
                    if (dd > 0) {

                        //上面标题
                        result1.setText("天：\n时：\n分：");
                        //下面结果
                        int cd = 24 * 60 - daoshu1 + daoshu2;

                        result2.setText((days - 1) + "\n" + (cd / 60) + "\n" + (cd % 60));

                        LogUtil.log((days - 1)  + "天" + cd);

                      return;
                    }


                    // Same clock minute on both points, so only whole days are shown.
                    if (dd == 0) {

                        result1.setText("天：");
                        result2.setText(days + "");
                        return;
                    }

                } else {

                    //date1  大  date2 小
                    int dd = daoshu2 - daoshu1;
                    // Mirrors the branch above with date1 and date2 swapped, so the result is the
                    // same whichever row holds the earlier point.
                    if (dd < 0) {
                        //上面标题
                        result1.setText("天：\n时：\n分：");
                        //下面结果
                        result2.setText(days  + "\n" + (-dd / 60) + "\n" + (-dd % 60));
                        return;
                    }


                    // Here date2 is earlier but has the later clock time; cd counts from date2's
                    // clock time forward past midnight to date1's.
                    if (dd > 0) {

                        //上面标题
                        result1.setText("天：\n时：\n分：");
                        //下面结果
                        int cd = 24 * 60 - daoshu2 + daoshu1;

                        result2.setText((days - 1) + "\n" + (cd / 60) + "\n" + (cd % 60));

                        LogUtil.log((days - 1)  + "天" + cd);

                        return;
                    }


                    if (dd == 0) {

                        result1.setText("天：");
                        result2.setText(days + "");
                        return;
                    }
                }


                break;
            }

        }
    }

    //取出控件上保存的日期，没有则新建一个
    public final Date getOrCreateDate(TextView view) {
        // First use stores a Date at the current instant, so a row whose time is picked before its
        // date counts from today.
        if (view.getTag() == null) {
            view.setTag(new Date());
        }
        return (Date) view.getTag();
    }

    //把选择器的值写入日期并显示；日期对话框同时刷新时间显示
    public final void applyPicked(TextView view, TextView timeView, Dialog dialog, Date date) {
        dialog.cancel();
        // The branch is chosen by identity with dateDialog; any other dialog passed in is treated
        // as the time dialog.
        if (dialog == dateDialog) {
            // setDate(1) before the year and month prevents an overflow from the current day, e.g.
            // day 31 moved into a 30-day month. The time of day is left unchanged.
            date.setDate(1);
            date.setYear(datePicker.getYear() - 1900);
            date.setMonth(datePicker.getMonth());
            date.setDate(datePicker.getDayOfMonth());
            view.setText(sdf.format(date));
            // timeView must be non-null on this path; the time branch receives null for it and
            // never reads it.
            timeView.setText(sdfTime.format(date));
        } else {
            date.setHours(timePicker.getCurrentHour());
            date.setMinutes(timePicker.getCurrentMinute());
            view.setText(sdfTime.format(date));
        }
    }
}
