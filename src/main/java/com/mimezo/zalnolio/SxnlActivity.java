/*
 * Lists the twelve zodiac animals in a drop-down and, for the picked animal, lists eleven birth
 * years with matching ages counted back from the current year. The image's tag tracks whether the
 * list is open: null means closed, any other value means open. A root click and a list pick both
 * close the list and clear the tag. onItemClick stores selectedIndex, which the txt_copy click
 * needs before it lists anything.
 */
package com.mimezo.zalnolio;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.base.common.BaseActivity;
import app.base.common.ui.StatusBarUtil;
import app.calendar.lunar.LunarCalendar;
import app.ui.adapters.TextArrayAdapter;

import java.util.Calendar;

public class SxnlActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    public ListView listView;
    public TextView selectedText;
    public TextView yearsResult;
    public TextView agesResult;
    public ImageView toggleIcon;
    /**
     * Stays -1 until an item is picked; after that it is the zodiacLabels index, 0 to 11.
     */
    public int selectedIndex=-1;
    public String[] zodiacLabels=new String[12];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sxnl);
        initViews();
        setTitleText("生肖年龄");
    }

    public final void initViews() {
        // zodiacPrefixes and zodiacAnimals are read at indices 0 to 11, so each needs at least
        // twelve entries in matching order.
        for(int i=0;i< zodiacLabels.length;i++) {
            zodiacLabels[i] = LunarCalendar.zodiacPrefixes[i] + LunarCalendar.zodiacAnimals[i];
        }
        StatusBarUtil.setStatusBarLight(this,true);
        listView = (ListView) findViewById(R.id.listview);
        listView.setAdapter(new TextArrayAdapter(SxnlActivity.this,
                zodiacLabels));
        toggleIcon = (ImageView) findViewById(R.id.image);
        toggleIcon.setOnClickListener(this);
        findViewById(R.id.root).setOnClickListener(this);
        findViewById(R.id.txt_copy).setOnClickListener(this);
        listView.setOnItemClickListener(this);
        selectedText = (TextView) findViewById(R.id.txt_cd1);
        yearsResult = (TextView) findViewById(R.id.txt_result1);
        agesResult = (TextView) findViewById(R.id.txt_result2);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.image:
                // A null tag means the list is hidden, so this opens it and marks it with an
                // empty-string tag, and the next click closes it again.
                if (view.getTag() == null) {
                    listView.setVisibility(View.VISIBLE);
                    view.setTag("");
                    toggleIcon.setImageResource(R.mipmap.w_18u);
                } else {
                    listView.setVisibility(View.GONE);
                    view.setTag(null);
                    toggleIcon.setImageResource(R.mipmap.w_18d);
                }
                break;
            case R.id.root:

                listView.setVisibility(View.GONE);
                toggleIcon.setTag(null);
                toggleIcon.setImageResource(R.mipmap.w_18d);
                break;
            case R.id.txt_copy:
                // Nothing is listed until an animal has been picked.
                if (selectedIndex == -1) {
                    return;
                }
                int currentYear = Calendar.getInstance().get(Calendar.YEAR);
                // list position of the current year's animal
                int animalYear = ((currentYear % 12) + 8) % 12;
                int years = 0;
                int ages = 0;
                // Both branches give ages = (animalYear - selectedIndex + 12) % 12 and years =
                // currentYear - ages. For example, animalYear 4 and selectedIndex 6 give ages 10.
                if (animalYear >= selectedIndex) {
                    // When animalYear equals selectedIndex, ages is 0 and the first row is the
                    // current year.
                    ages = animalYear - selectedIndex;
                    years = currentYear - (animalYear - selectedIndex);
                } else {
                    int rest=12-selectedIndex-1;
                    years = currentYear - (animalYear+1+rest);
                    ages = 12-selectedIndex + animalYear;
                }
                String strResult1="";
                String strResult2="";
                // There are eleven rows, each one twelve-year cycle further back. Starting from
                // ages 10 the rows read 10, 22, 34 and so on up to 130, and the years fall by 12
                // in step.
                for (int i = 0; i < 11; i++) {
                    strResult2=strResult2+ages+"岁\n";
                    strResult1=strResult1+years+"年\n";
                    ages=ages+12;
                    years=years-12;
                }
                yearsResult.setText(strResult1);
                agesResult.setText(strResult2);
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position serves directly as the zodiacLabels index, since the adapter is built from that
        // array. Old results are cleared so those of the previous animal are not left on screen.
        selectedIndex = position;
        selectedText.setText(zodiacLabels[position]);
        listView.setVisibility(View.GONE);
        toggleIcon.setTag(null);
        toggleIcon.setImageResource(R.mipmap.w_18d);
        yearsResult.setText("");
        agesResult.setText("");
    }
}
