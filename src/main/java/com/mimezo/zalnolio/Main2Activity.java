/*
 * Hosts four tabs, for weather, calendar, tools and settings fragments, switched by TabController
 * when one of four bottom layouts is clicked. initViews fills the icon and label arrays in tab
 * order. Index i in imgs, txts and the on/off icon arrays therefore belongs to the tab that
 * onClick shows with index i. A back press opens an exit dialog that is built once; its two
 * buttons send clicks to this activity's onClick. onResume switches to the weather tab while
 * MyLocalApp.reloadWeather is set.
 */
package com.mimezo.zalnolio;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.common.BaseActivity;
import app.base.common.TabController;
import common.app.AppConfig;
import app.base.common.ui.StatusBarUtil;
import app.zalnolio.handlers.LayoutWidthRunnable;
import app.fragment.CalendarFragment;
import app.fragment.SettingsFragment;
import app.fragment.ToolsFragment;
import app.fragment.WeatherFragment;
import app.ads.AdHelper;

import com.mimezo.zalnolio.myview.MyLocalApp;

public class Main2Activity extends BaseActivity {
    public TabController tabController;
    /**
     * Fixed at four entries, one per tab, filled in tab order by initViews.
     */
    public ImageView[] imgs = new ImageView[4];
    public TextView[] txts = new TextView[4];

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On every resume while MyLocalApp.reloadWeather is set, the weather tab (index 0) is shown,
        // replacing whichever tab was open.
        if(MyLocalApp.reloadWeather) {
            tabController.showTab(WeatherFragment.class, 0);
        }
    }

    public final void initViews(){
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setStatusBarLight(this,true);
        findViewById(R.id.layout1).setOnClickListener(this);
        findViewById(R.id.layout2).setOnClickListener(this);
        findViewById(R.id.layout3).setOnClickListener(this);
        findViewById(R.id.layout4).setOnClickListener(this);
        imgs[0]=(ImageView)findViewById(R.id.image1);
        imgs[1]=(ImageView)findViewById(R.id.image2);
        imgs[2]=(ImageView)findViewById(R.id.image3);
        imgs[3]=(ImageView)findViewById(R.id.image4);
        txts[0]=(TextView)findViewById(R.id.txt1);
        txts[1]=(TextView)findViewById(R.id.txt2);
        txts[2]=(TextView)findViewById(R.id.txt3);
        txts[3]=(TextView)findViewById(R.id.txt4);
        // Besides the views and the content container id, TabController gets two colours and the
        // _on and _off icon arrays, each listed in the same tab order as imgs and txts.
        tabController=new TabController(imgs,txts,this, R.id.layout_content,
                getResources().getColor(R.color.maincolor), 0xff4c4c4c,
                new int[]{R.mipmap.tab1_on,R.mipmap.tab2_on,R.mipmap.tab3_on,R.mipmap.tab4_on },
                new int[]{R.mipmap.tab1_off,R.mipmap.tab2_off,R.mipmap.tab3_off,R.mipmap.tab4_off });
        // The full-screen ad loads only when AppConfig.adEnabled is set, once per onCreate.
        if(AppConfig.adEnabled) {
            AdHelper.loadFullScreenAd(this,"YOUR_AD_SLOT_ID");
        }
    }

    @Override
    public void onClick(View v) {
        // super.onClick is not called here, so clicks on this screen are handled only by this
        // switch.
        switch (v.getId()) {
            case R.id.layout1:
                tabController.showTab(WeatherFragment.class,0);
                break;
            case R.id.layout2:
                tabController.showTab(CalendarFragment.class,1);
                break;
            case R.id.layout3:
                tabController.showTab(ToolsFragment.class,2);
                break;
            case R.id.layout4:
                tabController.showTab(SettingsFragment.class,3);
                break;
            // These two ids belong to the exit dialog's buttons, which share this listener. Cancel
            // only hides the dialog, while confirm hides it and then finishes the activity.
            case R.id.txt_cancle:
                exitDialog.cancel();
                break;
            case R.id.txt_comfirn:
                exitDialog.cancel();
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back never closes the screen directly; it only
        // opens the exit dialog.
        showExitDialog();
    }

    /**
     * exitDialog stays null until the first back press, and the dialog button cases in onClick are
     * reachable only after that.
     */
    public Dialog exitDialog;
    public LinearLayout layoutYs;
    public final void showExitDialog(){
        // The dialog is inflated once and reused on later back presses. setCancelable(false) means
        // only its two buttons can close it.
        if(exitDialog==null){
            LayoutInflater inflater=getLayoutInflater();
            View v=inflater.inflate(R.layout.dialog_exist,null);
            v.findViewById(R.id.txt_cancle).setOnClickListener(this);
            v.findViewById(R.id.txt_comfirn).setOnClickListener(this);
            layoutYs=(LinearLayout)v.findViewById(R.id.layout_ys);
            exitDialog=new Dialog(Main2Activity.this, R.style.mydialog);
            exitDialog.setContentView(v);
            exitDialog.setCancelable(false);
            exitDialog.show();

            if(AppConfig.adEnabled) {
                // The runnable is queued on layoutYs, so it runs after show() returns. It is
                // posted only when the dialog is first built and ads are enabled.
                layoutYs.post(new LayoutWidthRunnable(this));
            }
        }else{
            exitDialog.show();
        }
    }
}
