/*
 * Shows air-quality details for one place. The location comes from the '@'-separated "s" intent
 * extra, and the readings come from the Aqi held in MyLocalApp.aqi. onCreate inflates the layout
 * before showAirQuality sizes the banner, fills the texts and picks the banner background by AQI
 * band. Taps on the banner or any of the six pollutant rows go to onClick, which opens WebActivity
 * with a page URL and a title.
 */
package com.mimezo.zalnolio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.base.common.BaseActivity;
import app.util.DisplayUtil;
import app.base.common.ui.StatusBarUtil;

import com.mimezo.zalnolio.beans.Aqi;
import com.mimezo.zalnolio.myview.MyLocalApp;
import com.hongbo.mylibrary.WebActivity;

public class AqiDetailActivity extends BaseActivity {

    /**
     * Expects the "s" extra to hold at least four '@'-separated fields, with index 2 as the city
     * and index 3 as the address.
     */
    public final void showAirQuality() {
        View layoutKqzs = findViewById(R.id.layout_kqzs);
        View layoutOrange = findViewById(R.id.layout_orange);
        // The banner height keeps a 2.41:1 ratio to the screen width minus 20dp of margin, so
        // 1000px of usable width gives 414px. This runs inside onCreate, so the new height is in
        // place before the first layout pass.
        int width = DisplayUtil.getScreenWidth(this)-DisplayUtil.dpToPx(this,20);
        layoutKqzs.getLayoutParams().height = (int) (width/2.41f);


        StatusBarUtil.setStatusBarLight(this, true);//设置状态栏颜色
        String s = getIntent().getStringExtra("s");
        String[] array = s.split("@");

        TextView txtAddress = findViewById(R.id.txt_address);
        TextView txtCity = findViewById(R.id.txt_city);
        txtAddress.setText(array[3]);
        txtCity.setText(array[2]);

        TextView aqiText = findViewById(R.id.txt_aqi);

        TextView coText = findViewById(R.id.txt1);
        TextView so2Text = findViewById(R.id.txt2);
        TextView o3Text = findViewById(R.id.txt3);
        TextView no2Text = findViewById(R.id.txt4);
        TextView pm10Text = findViewById(R.id.txt5);
        TextView pm25Text = findViewById(R.id.txt6);

        // When no Aqi is stored, the readings, the AQI number and the banner background keep their
        // layout defaults, but the listeners below are still attached.
        Aqi aqi = MyLocalApp.aqi;
        if(aqi!=null){
            coText.setText(aqi.getCo());
            so2Text.setText(aqi.getSo2());
            o3Text.setText(aqi.getO3());
            no2Text.setText(aqi.getNo2());
            pm10Text.setText(aqi.getPm10());
            pm25Text.setText(aqi.getPm25());

            // The value must be a plain integer string, or parseInt throws and the rest of this
            // method, including listener setup, is skipped.
            int value = Integer.parseInt(aqi.getValue());
            aqiText.setText(value+"");
            // The bands are half-open: below 35, 35 to 74, 75 to 114, 115 to 149, 150 to 249, and
            // 250 or more. A value of 80 selects orange3.
            if(value<35){
                layoutOrange.setBackgroundResource(R.mipmap.orange1);
            }else if(value<75){
                layoutOrange.setBackgroundResource(R.mipmap.orange2);
            }else if(value<115){
                layoutOrange.setBackgroundResource(R.mipmap.orange3);
            }else if(value<150){
                layoutOrange.setBackgroundResource(R.mipmap.orange4);
            }else if(value<250){
                layoutOrange.setBackgroundResource(R.mipmap.orange5);
            }else{
                layoutOrange.setBackgroundResource(R.mipmap.orange6);
            }

        }

        // The activity is the listener, so every tap lands in onClick, where the view id picks the
        // page.
        findViewById(R.id.layout1).setOnClickListener(this);
        findViewById(R.id.layout2).setOnClickListener(this);
        findViewById(R.id.layout3).setOnClickListener(this);
        findViewById(R.id.layout4).setOnClickListener(this);
        findViewById(R.id.layout5).setOnClickListener(this);
        findViewById(R.id.layout6).setOnClickListener(this);



        layoutOrange.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            // Each case starts WebActivity with a "url" and a "title" extra, and the cases differ
            // only in those two strings.
            case R.id.layout_orange:
            {
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url","https://www.info-pages.example/clservice/html/air.html");
                intent.putExtra("title","空气质量指数");
                startActivity(intent);
            }
            break;
            case R.id.layout1: {
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url","https://www.info-pages.example/clservice/html/co.html");
                intent.putExtra("title","一氧化碳");
                startActivity(intent);
            }
            break;
            case R.id.layout2: {
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url","https://www.info-pages.example/clservice/html/so2.html");
                intent.putExtra("title","二氧化硫");
                startActivity(intent);
            }
            break;
            case R.id.layout3: {
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url","https://www.info-pages.example/clservice/html/co2.html");
                intent.putExtra("title","二氧化碳");
                startActivity(intent);
            }
            break;
            case R.id.layout4: {
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url","https://www.info-pages.example/clservice/html/ozone.html");
                intent.putExtra("title","臭氧");
                startActivity(intent);
            }
            break;
            case R.id.layout5: {
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url","https://www.info-pages.example/clservice/html/PM10.html");
                intent.putExtra("title","可吸入颗粒物");
                startActivity(intent);
            }
            break;
            case R.id.layout6: {
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url","https://www.info-pages.example/clservice/html/PM2.5.html");
                intent.putExtra("title","细微颗粒物");
                startActivity(intent);
            }
            break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must come first, because showAirQuality finds every view by id in this
        // layout.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_aqi_detail);
        showAirQuality();
        setTitleText("空气质量指数详情");
    }
}
