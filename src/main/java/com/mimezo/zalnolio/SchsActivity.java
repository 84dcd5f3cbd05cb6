/*
 * Converts between the twelve traditional two-hour periods and clock ranges. Each side has an
 * arrow image that toggles a hidden ListView. Choosing a row in either list writes the pair at
 * that position into all four text views and closes that list, and a tap on the root view closes
 * both.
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
import app.ui.adapters.TextArrayAdapter;

public class SchsActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    public String[] shichen = {"子时", "丑时", "寅时", "卯时", "辰时", "巳时", "午时", "未时", "申时", "酉时", "戌时", "亥时"};
    /**
     * Same order and length as shichen; onItemClick uses one position for both arrays, so position
     * 3 pairs 卯时 with 05:00-06:59.
     */
    public String[] shijian = {"23:00-00:59", "01:00-02:59", "03:00-04:59",
			"05:00-06:59", "07:00-08:59", "09:00-10:59", "11:00-12:59", "13:00-14:59",
			"15:00-16:59", "17:00-18:59", "19:00-20:59", "21:00-22:59"};


    public ListView listView1;
    public ListView listView2;

    public TextView txtShichen;
    public TextView txtShiJian;

    public TextView txtSc;
    public TextView txtResult;


    public ImageView imageLeft;
    public ImageView imageRight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schs);

        initViews();

        setTitleText("十二时辰换算");
    }

    public final void initViews() {

        StatusBarUtil.setStatusBarLight(this, true);

        listView1 = (ListView) findViewById(R.id.listview1);
        listView2 = (ListView) findViewById(R.id.listview2);

        listView1.setAdapter(new TextArrayAdapter(this, shichen));
        listView2.setAdapter(new TextArrayAdapter(this, shijian));

        listView1.setOnItemClickListener(this);
        listView2.setOnItemClickListener(this);

        findViewById(R.id.root).setOnClickListener(this);


        txtResult = (TextView) findViewById(R.id.txt_result);
        txtSc = (TextView) findViewById(R.id.txt_sc);

        txtShichen = (TextView) findViewById(R.id.txt_dw_left1);
        txtShiJian = (TextView) findViewById(R.id.txt_dw_right1);


        imageLeft = (ImageView) findViewById(R.id.image_dw_left1);
        imageRight = (ImageView) findViewById(R.id.image_dw_right1);


        imageLeft.setOnClickListener(this);
        imageRight.setOnClickListener(this);


        // Both lists start hidden with their image tags null, which is the closed state toggleList
        // expects; index 0 is shown until a row is picked.
        listView1.setVisibility(View.GONE);
        listView2.setVisibility(View.GONE);

        txtShichen.setText(shichen[0]);
        txtShiJian.setText(shijian[0]);
        txtSc.setText(shichen[0]);
        txtResult.setText(shijian[0]);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.image_dw_left1:

                toggleList(imageLeft, listView1);

                break;

            case R.id.image_dw_right1:


                toggleList(imageRight, listView2);
                break;


            // Resets both lists to the closed state, with tag null and the w_18d icon, so the next
            // arrow tap opens them.
            case R.id.root:


                listView1.setVisibility(View.GONE);
                listView2.setVisibility(View.GONE);
                imageLeft.setTag(null);
                imageRight.setTag(null);
                imageLeft.setImageResource(R.mipmap.w_18d);
                imageRight.setImageResource(R.mipmap.w_18d);

                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Both lists update the same four views because the arrays share positions; only the list
        // that gets closed differs. Any parent other than listView1 is treated as listView2.
        if (parent == listView1){
            txtShichen.setText(shichen[position]);
            txtShiJian.setText(shijian[position]);

            txtSc.setText(shichen[position]);
            txtResult.setText(shijian[position]);
            // The list must be open for its row to be tapped, so toggling here closes it and
            // resets its arrow.
            toggleList(imageLeft, listView1);
        }else{
            txtShichen.setText(shichen[position]);
            txtShiJian.setText(shijian[position]);

            txtSc.setText(shichen[position]);
            txtResult.setText(shijian[position]);
            toggleList(imageRight, listView2);
        }

    }

    /**
     * The image tag is the open flag: null means closed and any non-null value, here the empty
     * string, means open. The icon is w_18u while open and w_18d while closed.
     */
    public final void toggleList(ImageView imageView, ListView listView) {



        Object tag = imageView.getTag();

        if (tag == null) {
            imageView.setTag("");
            imageView.setImageResource(R.mipmap.w_18u);
            listView.setVisibility(View.VISIBLE);

        } else {
            imageView.setTag(null);
            imageView.setImageResource(R.mipmap.w_18d);


            listView.setVisibility(View.GONE);
        }



    }



}
