/*
 * Shows a horoscope for one star sign across five period tabs. The sign name comes from the
 * launching intent. initViews fills a padded horizontal sign list and gives its starting index to
 * a Carousel. A tab click stores tabIndex, restyles the tabs and calls fetchFortune, which first
 * searches the shared MyLocalApp.items cache and passes a hit to showFortune. Otherwise
 * fetchFortune posts a signed request whose reply goes to StarSignFetchCallback. showFortune reads
 * the JSON "data" object and picks its fields by the tabIndex current when it runs.
 */
package com.mimezo.zalnolio;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.common.BaseActivity;
import app.util.HttpClientUtil;
import app.common.util.LogUtil;
import app.common.util.SignUtil;
import app.base.common.ui.StatusBarUtil;
import app.calendar.lunar.LunarCalendar;
import app.zalnolio.handlers.StarSignFetchCallback;
import app.zalnolio.handlers.StarSignHandler;
import app.zalnolio.handlers.StarSignSelectController;
import app.ui.adapters.StarAdapter;
import app.model.StarInfo;
import app.ads.Carousel;

import com.mimezo.zalnolio.myview.FivePointStar;
import com.mimezo.zalnolio.myview.MyLocalApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StarSignActivity extends BaseActivity {
    public TextView tabOverview;
    public TextView tabDaily;
    public TextView tabLove;
    public TextView tabYearly;
    public TextView tabCareer;
    public TextView overallText;
    public TextView loveText;
    public TextView careerText;
    public TextView financeText;
    public View detailLayout;
    public View overallLayout;
    public View loveLayout;
    public View careerLayout;
    public View financeLayout;
    public TextView healthText;
    public TextView luckNumText;
    public TextView luckColorText;
    public TextView luckStarText;
    /**
     * Sign name from the intent extra "constellation". It keys the cache lookup and the "consName"
     * request parameter, and it is compared against LunarCalendar.starNames to pick the starting
     * list position.
     */
    public String constellation;
    public FivePointStar overallStar;
    public FivePointStar loveStar;
    public FivePointStar careerStar;
    public FivePointStar financeStar;
    public StarAdapter adapter;
    /**
     * Selected tab, 0 to 4, starting at 0. It indexes the period names sent as "type" in
     * fetchFortune and decides which JSON fields showFortune reads.
     */
    public int tabIndex;
    public SharedPreferences prefs;
    public Handler handler=new StarSignHandler(this);
    /**
     * Adapter rows: each sign map holds "star" and "date", and the first and last maps are empty.
     */
    public List<Map<String,String>> zodiacItems = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_sign);
        setTitleText("星座运势");
        // initViews runs after setContentView because every findViewById in it needs the inflated
        // layout.
        initViews();
    }

    public final void initViews() {
        StatusBarUtil.setStatusBarLight(this,true);
        // This must be non-null, since the loop below calls equals on it.
        constellation = getIntent().getStringExtra("constellation");
        prefs = getSharedPreferences("user", Context.MODE_PRIVATE);
        tabOverview = (TextView) findViewById(R.id.txt1);
        tabDaily = (TextView) findViewById(R.id.txt2);
        tabLove = (TextView) findViewById(R.id.txt3);
        tabYearly = (TextView) findViewById(R.id.txt4);
        tabCareer = (TextView) findViewById(R.id.txt5);
        overallText = (TextView) findViewById(R.id.txt_zhjd);
        loveText = (TextView) findViewById(R.id.txt_gqys);
        careerText = (TextView) findViewById(R.id.txt_syxy);
        financeText = (TextView) findViewById(R.id.txt_cfys);
        tabOverview.setOnClickListener(this);
        tabDaily.setOnClickListener(this);
        tabLove.setOnClickListener(this);
        tabYearly.setOnClickListener(this);
        tabCareer.setOnClickListener(this);
        detailLayout = findViewById(R.id.layout_detail);
        overallLayout = findViewById(R.id.layout_zhjd);
        loveLayout = findViewById(R.id.layout_gqys);
        careerLayout = findViewById(R.id.layout_syxy);
        financeLayout = findViewById(R.id.layout_cfys);
        healthText = (TextView) findViewById(R.id.txt_jkzs);
        luckNumText = (TextView) findViewById(R.id.txt_xysz);
        luckColorText = (TextView) findViewById(R.id.txt_xyys);
        luckStarText = (TextView) findViewById(R.id.txt_spxz);
        overallStar = (FivePointStar) findViewById(R.id.f1);
        loveStar = (FivePointStar) findViewById(R.id.f2);
        careerStar = (FivePointStar) findViewById(R.id.f3);
        financeStar = (FivePointStar) findViewById(R.id.f4);
        // Index into starNames of the intent's sign; it stays 0 when no name matches.
        int position = 0;
        // empty entries pad both ends of the horizontal list
        zodiacItems.add(new HashMap<String,String>());
        // starNames and starDates are read at the same index, so starDates needs at least as many
        // entries as starNames.
        for(int i=0;i< LunarCalendar.starNames.length;i++){
            Map<String,String> item = new HashMap<>();
            if(constellation.equals(LunarCalendar.starNames[i])) position = i;
            item.put("star",LunarCalendar.starNames[i]);
            item.put("date",LunarCalendar.starDates[i]);
            zodiacItems.add(item);
        }
        // The trailing empty map mirrors the leading one, so the adapter holds starNames.length +
        // 2 rows and sign i sits at adapter row i + 1.
        zodiacItems.add(new HashMap<String,String>());
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        adapter = new StarAdapter(zodiacItems);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.scrollToPosition(position);
        // The carousel gets the same starNames index as scrollToPosition above, so both start from
        // the same sign.
        Carousel carousel = new Carousel(position,this,new StarSignSelectController(this));
        carousel.attach(recyclerView);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Each case sets tabIndex before fetchFortune, which reads it for the layout, the cache
        // field and the request type. The numbering 0 to 4 has to match the order of the period
        // array there.
        switch (view.getId()) {
            case R.id.txt1:
                highlightTab(tabOverview);
                tabIndex = 0;
                fetchFortune();
                break;
            case R.id.txt2:
                highlightTab(tabDaily);
                tabIndex = 1;
                fetchFortune();
                break;
            case R.id.txt3:
                highlightTab(tabLove);
                tabIndex = 2;
                fetchFortune();
                break;
            case R.id.txt4:
                highlightTab(tabYearly);
                tabIndex = 3;
                fetchFortune();
                break;
            case R.id.txt5:
                highlightTab(tabCareer);
                tabIndex = 4;
                fetchFortune();
                break;
        }
    }

    /**
     * Resets all five tabs to the transparent background and main colour, then styles selectedTab.
     * The reset must come first, because selectedTab is one of the five and would otherwise be
     * cleared again.
     */
    public final void highlightTab(TextView selectedTab) {
        tabOverview.setBackgroundResource(R.drawable.transparent);
        tabDaily.setBackgroundResource(R.drawable.transparent);
        tabLove.setBackgroundResource(R.drawable.transparent);
        tabYearly.setBackgroundResource(R.drawable.transparent);
        tabCareer.setBackgroundResource(R.drawable.transparent);
        tabOverview.setTextColor(getResources().getColor(R.color.maincolor));
        tabDaily.setTextColor(getResources().getColor(R.color.maincolor));
        tabLove.setTextColor(getResources().getColor(R.color.maincolor));
        tabYearly.setTextColor(getResources().getColor(R.color.maincolor));
        tabCareer.setTextColor(getResources().getColor(R.color.maincolor));
        selectedTab.setBackgroundResource(R.drawable.shape17);
        selectedTab.setTextColor(Color.WHITE);
    }

    /**
     * Sets which result sections are visible for tabIndex, then shows cached text or requests
     * fresh text for the current sign.
     */
    public final void fetchFortune() {
        // Tabs 0 and 1 show the detail block with star scores. This branch leaves the love, career
        // and finance sections in whatever visibility they already had.
        if (tabIndex == 1 || tabIndex == 0) {
            detailLayout.setVisibility(View.VISIBLE);
            overallLayout.setVisibility(View.VISIBLE);
        } else {
            // Tabs 2 to 4 carry no scores, so the detail block is hidden and all four text
            // sections are shown.
            detailLayout.setVisibility(View.GONE);
            overallLayout.setVisibility(View.VISIBLE);
            loveLayout.setVisibility(View.VISIBLE);
            careerLayout.setVisibility(View.VISIBLE);
            financeLayout.setVisibility(View.VISIBLE);
        }
        // use cached data for this sign and tab when available
        String fortuneData=null;
        // On every pass fortuneData is reassigned from the field matching tabIndex. Only an entry
        // whose key equals constellation and whose field is non-empty counts, and the first such
        // entry wins and skips the request. With an empty cache the loop does nothing.
        for(int i=0;i<MyLocalApp.items.size();i++){
            StarInfo starInfo=MyLocalApp.items.get(i);
            if(tabIndex==0) fortuneData=starInfo.today;
            else if(tabIndex==1) fortuneData=starInfo.tomorrow;
            else if(tabIndex==2) fortuneData=starInfo.week;
            else if(tabIndex==3) fortuneData=starInfo.month;
            else if(tabIndex==4) fortuneData=starInfo.year;
            if(starInfo.key.equals(constellation)&&!TextUtils.isEmpty(fortuneData)){
                LogUtil.log("hc");
                showFortune(fortuneData);
                return;
            }
        }
        // This is reached only when no cached entry matched. Each tab asks for its own period.
        Map<String,String> params = new HashMap<>();
        params.put("packname", getPackageName());
        params.put("consName", constellation);
        // tabIndex picks the period name: 0 today, 1 tomorrow, 2 week, 3 month, 4 year. A value
        // outside 0 to 4 would throw ArrayIndexOutOfBoundsException.
        params.put("type", new String[]{"today", "tomorrow", "week", "month", "year"}[tabIndex]);
        // Timestamp in milliseconds as text. It is stored before the signature is built, so both
        // use the same value.
        params.put("timestamp", System.currentTimeMillis()+"");
        // The signature input is the four values in this order, packname, consName, type,
        // timestamp, followed by a fixed suffix.
        params.put("sign", SignUtil.sign(params.get("packname")+params.get("consName") +params.get("type")+ params.get("timestamp") + "SIGN_KEY_PLACEHOLDER"));
        HttpClientUtil.post("https://api.starapp.example/api/juhe/constellation",params,this, new StarSignFetchCallback(this));
    }

    /**
     * Parses content as a JSON object, takes its "data" object and writes fields into the views by
     * tabIndex. Any parse error or missing key ends the method silently in the catch block. Views
     * set before the failing key keep their new values, and the rest keep their old ones.
     */
    public final void showFortune(String content) {
        try {
            JSONObject jsonObject=new JSONObject(content).getJSONObject("data");
            if (tabIndex==0||tabIndex==1) {
                // percentage scores scaled to 0-5 stars
                int loveScore=(int)(((float) jsonObject.getInt("aqys") /100)*5);
                int careerScore = (int)(((float) jsonObject.getInt("sxys") /100)*5);
                int financeScore=(int)(((float) jsonObject.getInt("cfys") /100)*5);
                int allScore=(int)(((float) jsonObject.getInt("zhys") /100)*5);
                LogUtil.log(loveScore);
                overallStar.setIndex(allScore);
                loveStar.setIndex(loveScore);
                careerStar.setIndex(careerScore);
                financeStar.setIndex(financeScore);
                // Health is shown as the raw percentage, not as stars.
                healthText.setText(jsonObject.getInt("jkys") +"%");
                luckColorText.setText(jsonObject.getString("luck_color"));
                luckNumText.setText(jsonObject.getString("luck_num"));
                String luckStar=jsonObject.getString("luck_constellation");
                // The luck sign from the reply is looked up in MyLocalApp.zodiacSigns and shown by
                // the same index from LunarCalendar.starNames, so both arrays must list the signs
                // in the same order. With no match the previous text stays.
                for(int i=0;i<MyLocalApp.zodiacSigns.length;i++){
                    if(luckStar.equals(MyLocalApp.zodiacSigns[i])) {
                        luckStarText.setText(LunarCalendar.starNames[i]);
                        break;
                    }
                }
                overallText.setText(jsonObject.getString("zhys_desc"));
                loveText.setText(jsonObject.getString("aqys_desc"));
                careerText.setText(jsonObject.getString("sxys_desc"));
                financeText.setText(jsonObject.getString("cfys_desc"));
            } else if (tabIndex==2) {
                // Tab 2 has no overall text, so its health text is shown in the overall slot.
                loveText.setText(jsonObject.getString("love"));
                careerText.setText(jsonObject.getString("work"));
                financeText.setText(jsonObject.getString("money"));
                overallText.setText(jsonObject.getString("health"));
            } else if (tabIndex==3) {
                loveText.setText(jsonObject.getString("love"));
                careerText.setText(jsonObject.getString("work"));
                financeText.setText(jsonObject.getString("money"));
                overallText.setText(jsonObject.getString("all"));
            }
            else if (tabIndex==4) {
                // Tab 4 returns arrays, and only the first element of each is shown. An empty
                // array leaves that view unchanged, and health again goes into the overall slot.
                JSONArray listArray=jsonObject.getJSONArray("career");
                if(listArray.length()>0){
                    careerText.setText(listArray.getString(0));
                }
                listArray=jsonObject.getJSONArray("love");
                if(listArray.length()>0){
                    loveText.setText(listArray.getString(0));
                }
                listArray=jsonObject.getJSONArray("finance");
                if(listArray.length()>0){
                    financeText.setText(listArray.getString(0));
                }
                listArray=jsonObject.getJSONArray("health");
                if(listArray.length()>0){
                    overallText.setText(listArray.getString(0));
                }
            }
        } catch (Exception e) {}
    }
}
