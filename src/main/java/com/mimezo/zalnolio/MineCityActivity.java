/*
 * Shows the weather of saved cities in a grid. initViews loads every stored Weather record with
 * WeatherDao.findAll(true), parses each record's data string as JSON into its fields via
 * WeatherUtils.parseWeather, then gives the list to SavedCityAdapter. Clicking layout_add opens
 * SelectCityActivity.
 */
package com.mimezo.zalnolio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import app.base.common.BaseActivity;
import app.base.common.ui.StatusBarUtil;
import app.ui.adapters.SavedCityAdapter;
import app.cache.WeatherDao;
import app.ads.WeatherUtils;

import com.mimezo.zalnolio.beans.Weather;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MineCityActivity extends BaseActivity {
    public GridView gridView;
    public List<Weather> weathers=new ArrayList<>();
    public SavedCityAdapter adapter;

    public final void initViews(){
        StatusBarUtil.setStatusBarLight(this,true);
        findViewById(R.id.layout_add).setOnClickListener(this);
        gridView=(GridView)findViewById(R.id.gridview);
        StatusBarUtil.setStatusBarLight(this, true);
        // Replaces the empty list created at field initialisation; the adapter below gets this
        // returned list.
        weathers=WeatherDao.findAll(true);
        for(int i=0;i<weathers.size();i++){
            // A record whose data fails to parse stays in the list unparsed; the empty catch moves
            // on to the next record.
            try{
                JSONObject json=new JSONObject(weathers.get(i).data);
                WeatherUtils.parseWeather(weathers.get(i),json);

            }catch (Exception e){ }
        }

        adapter=new SavedCityAdapter(MineCityActivity.this, weathers);
        gridView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.layout_add:
                // The list is loaded only in initViews during onCreate, so cities added in
                // SelectCityActivity are not picked up by this code while the screen stays alive.
                startActivity(new Intent(this,SelectCityActivity.class));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_city);
        initViews();
        setTitleText("我的城市");
    }

}
