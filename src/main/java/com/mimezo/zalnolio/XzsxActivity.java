/*
 * Takes a date from a dialog and shows the Western constellation and the Chinese zodiac animal for
 * it. Tapping layout_cd1 builds and shows a dialog holding a DatePicker, and its confirm button
 * copies the picked date into selectedDate and shows it as yyyy-MM-dd. A txt_copy click then gets
 * a lunar year for that date from LunarCalendar and compares the day with the month's boundary day
 * to choose the sign, writing "sign/animal" into the result view. The dialog fields exist only
 * after showDatePicker has run, so the confirm and cancel cases rely on that order.
 */
package com.mimezo.zalnolio;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import app.calendar.lunar.LunarCalendar;
import app.base.common.BaseActivity;
import app.base.common.ui.StatusBarUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class XzsxActivity extends BaseActivity {
    public TextView txt1;
    public TextView txt2;
    public DatePicker datePicker;
    public Dialog datePickerDialog;
    public SimpleDateFormat sdf;

    public Date selectedDate;


    /**
     * Index 0 is the sign that begins in January, so constellationNames[m] pairs with
     * monthBoundaryDays[m] for a 0-based month m.
     */
    public String[] constellationNames = {"水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    // First day of the month's constellation, per month
    public int[] monthBoundaryDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    public final void initViews() {
      StatusBarUtil.setStatusBarLight(this, true);
      txt1 = findViewById(R.id.txt_cd1);
      txt2 = findViewById(R.id.txt_result);
      findViewById(R.id.layout_cd1).setOnClickListener(this);
      findViewById(R.id.txt_copy).setOnClickListener(this);
      sdf = new SimpleDateFormat("yyyy-MM-dd");
     }

    /**
     * Each call inflates a new dialog and DatePicker and overwrites both fields, so the confirm
     * case always reads the picker that is currently on screen.
     */
    public final void showDatePicker() {
      View view = getLayoutInflater().inflate(R.layout.dialog_datepick, null);
      datePickerDialog = new Dialog(this, R.style.mydialog);
      datePicker = view.findViewById(R.id.datepicker);
      view.findViewById(R.id.txt_cancle).setOnClickListener(this);
      view.findViewById(R.id.txt_comfirn).setOnClickListener(this);
      datePickerDialog.setContentView(view);
      datePickerDialog.show();
    }


	  @Override
	  public void onClick(View view) {
		  super.onClick(view);
      switch (view.getId()) {
      case R.id.layout_cd1:
      showDatePicker();
      break;

				case R.id.txt_cancle:
         datePickerDialog.cancel();
         break;
		
       case R.id.txt_comfirn:
       // The day is set to 1 before the year and month change, so today's day cannot overflow the
       // new month: on the 31st, setting April without this would roll the date to May 1 before
       // the real day is applied.
       selectedDate = new Date();
        selectedDate.setDate(1);
        selectedDate.setYear(datePicker.getYear() - 1900);
        selectedDate.setMonth(datePicker.getMonth());
       	selectedDate.setDate(datePicker.getDayOfMonth());
    
        if (datePickerDialog!=null)datePickerDialog.cancel();
        txt1.setText(sdf.format(selectedDate));
        txt2.setText("");
        break;
        
        
      case R.id.txt_copy:
       if (selectedDate == null) {
           return;
       }
       // getMonth() is 0-based, hence month + 1 for the lunar lookup and its direct use as an
       // index into both arrays.
       int month = selectedDate.getMonth();
       int day = selectedDate.getDate();
       // getYear() counts from 1900. The animal goes by the lunar year, which turns at the lunar
       // new year, so 1999-01-10 still belongs to 1998.
       int year = (int) LunarCalendar.getLunarInfo(1900 + selectedDate.getYear(), month + 1, day)[0];

      
      // Zodiac animal index is derived from the year modulo 12
      if (day >= monthBoundaryDays[month]) {
      // For example, 2024-03-25 gives month 2 and day 25 >= 21, so the sign is 白羊座; a lunar year
      // of 2024 gives 2024 % 12 = 8 and (8 + 8) % 12 = 4, which is animal index 4.
      txt2.setText(constellationNames[month] + "/" + LunarCalendar.zodiacAnimals[(8 + year % 12) % 12]);
     return;
    }    
    
        // Before the boundary day the date belongs to the previous month's constellation
        int previousMonth;
        // The animal uses the same formula in every branch; only the sign depends on the boundary
        // day.
        int animalIndex;
        // January has no earlier entry, so it wraps to index 11; for example, January 10 (10 < 20)
        // gives 摩羯座.
        if (month == 0) {
              previousMonth = 11;
              animalIndex = (8 + year % 12) % 12;
              txt2.setText(constellationNames[previousMonth] + "/" + LunarCalendar.zodiacAnimals[animalIndex]);
                return;
            }
            // For example, March 20 has 20 < 21, so it takes index 1, 双鱼座.
            previousMonth = month - 1;
            animalIndex = (8 + year % 12) % 12;
            txt2.setText(constellationNames[previousMonth] + "/" + LunarCalendar.zodiacAnimals[animalIndex]);
            break;

            }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xzsx);
        initViews();
        setTitleText("星座生肖");
    }
}
