/*
 * Converts a typed number between two chosen units within one of fifteen categories and shows the
 * formatted result. Each category is a pair of parallel arrays, unit names and factors, stored at
 * the same slot of tabs and paramsMap. The selected tab's pair becomes dws and factors. Picking a
 * unit in either dropdown list stores its position in leftIndex or rightIndex and reruns
 * convert(). A tab click swaps both arrays, resets both indices to 0 and reruns it, while each
 * list's open state lives in its arrow ImageView's tag, where null means closed.
 */
package com.mimezo.zalnolio;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.base.common.BaseActivity;
import app.base.common.ui.StatusBarUtil;
import app.zalnolio.handlers.UnitInputWatcher;
import app.ui.adapters.TextArrayAdapter;

import java.math.BigDecimal;

/**
 * The setOnClickListener(this) calls compile only because BaseActivity is itself a
 * View.OnClickListener, whose onClick is overridden below; this class adds the item listener for
 * both unit lists.
 */
public class DwhsActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Raw input; convert() parses it as a double on every run.
     */
    public EditText editText;
    /**
     * Source-side unit list; it starts hidden and is shown or hidden only through toggleDropdown.
     */
    public ListView left;
    /**
     * Target-side list; onItemClick treats any parent that is not left as this one.
     */
    public ListView right;
    /**
     * Shows the chosen source unit name and is reset to the first unit on each tab switch.
     */
    public TextView dwLeft;
    public TextView dwRight;
    /**
     * Arrow buttons for the two lists; their tag doubles as the open or closed flag read by
     * toggleDropdown.
     */
    public ImageView leftImage;
    public ImageView rightImage;

    /**
     * Size of one unit in the category's base unit. The result is value × factors[leftIndex] /
     * factors[rightIndex], so 2 千米 → 米 is 2 × 1000 / 1 = 2000. Temperatures also add
     * temperatureOffsets, see convert().
     */
    public double[] factors;
    /**
     * Unit names of the current category; a position in it is also the index into factors, so both
     * must come from the same tab slot.
     */
    public String[] dws;

    /**
     * One label per category; each carries its slot number as its tag, which TabClickListener
     * reads back.
     */
    public TextView[] textViews = new TextView[15];

    public TextView resultText;
    //默认千米
    public int leftIndex = 0;
    //默认千米
    public int rightIndex = 0;

    /**
     * Length factors are in 米, so 米 is 1.0; each name's factor sits at the same index in
     * lengthParams, and both arrays hold 25 entries.
     */
    public String lengthUnits[] = {"千米", "米", "分米", "厘米", "毫米", "微米", "纳米", "皮 米", "光年", "天文单位", "英寸", "英尺", "码", "英里", "海里", "英寻", "弗隆", "密耳", "里", "丈", "尺", "寸", "分", "厘", "毫"};
    public double[] lengthParams = {1.0E3, 1.0E0, 1.0E-1, 1.0E-2, 1.0E-3, 1.0E-6, 1.0E-9, 1.0E-12, 9.4607E15, 1.496E11, 2.54E-2, 3.048E-1, 9.144E-1, 1.609344E3, 1852, 1.8288E0, 2.01168E2, 2.54E-5, 500, 3.3333333, 0.3333333, 0.0333333, 0.0033333, 0.0003333, 3.33e-05};

    public String areaUnits[] = {"平方千米", "公顷", "公亩", "平方米", "平方分米", "平方厘米", "平方毫米", "英亩", "平方英里", "平方码", "平方英尺", "平方英寸", "平方竿", "顷", "亩", "分", "平方尺", "平方寸"};
    /**
     * Area factors are in 平方米.
     */
    public double[] areaParams = {1.0E6, 1.0E4, 1.0E2, 1.0E0, 1.0E-2, 1.0E-4, 1.0E-6, 4.046856422400E3, 2.589988110336E6, 8.361274E-1, 9.290300E-2, 6.452000E-4, 25.2928526, 66666.6666667, 666.6666667, 66.6666667, 1.111111E-1, 0.0011111};

    public String volumeUnits[] = {"立方千米", "立方米", "立方分米", "立方厘米", "立方毫米", "升", "分升", "毫升", "厘升", "公石", "微升", "立方英尺", "立方英寸", "立方码", "亩英尺", "英制加仑", "美制加仑", "英制液体盎司", "美制液体盎司"};
    /**
     * Volume factors are in 立方米, so 升 is 1.0E-3.
     */
    public double[] volumeParams = {1.0E9, 1.0E0, 1.0E-3, 1.0E-6, 1.0E-9, 1.0E-3, 1.0E-4, 1.0E-6, 1.0E-5, 0.1, 1.0E-9, 2.83168E-2, 1.64E-5, 0.7645536, 1233.4818375, 0.0045461, 0.0037854, 2.84E-5, 2.96E-5};

    public String massUnits[] = {"千克", "克", "毫克", "微克", "吨", "公担", "克拉", "分", "磅", "盎司", "格令", "长吨", "短吨", "英担", "美担", "英石", "打兰", "担", "斤", "两", "钱"};
    /**
     * Mass factors are in 千克.
     */
    public double[] massParams = {1, 1.0E-3, 1.0E-6, 1.0E-9, 1000, 100, 2.0E-4, 2.0E-6, 4.5359240000E-1, 2.8349500E-2, 6.48E-5, 1.0160469088E3, 9.0718474E2, 5.080234540E1, 4.5359237E1, 6.3502932, 1.7718E-3, 50, 0.5, 0.05, 0.005};

    public String temperatureUnits[] = {"摄氏度", "华氏度", "开氏度", "兰氏度", "列氏度"};
    /**
     * Size of one degree against 开氏度; with the offsets, 0 摄氏度 → 华氏度 becomes (0 + 273.15 − 255.372)
     * × 1 / (5/9) = 32.
     */
    public double[] temperatureParams = {1, 5.0 / 9, 1, 5.0 / 9, 1.25};
    /** Where each temperature unit's zero lies, in 开氏度. */
    public double[] temperatureOffsets = {273.15, 459.67 * 5 / 9, 0, 0, 273.15};

    public String pressureUnits[] = {"帕斯卡", "兆帕", "千帕", "百帕", "标准大气压", "毫米汞柱", "英寸汞柱", "巴", "毫巴", "磅力/平方英尺", "磅力/平方英寸", "毫米水柱", "公斤力/平方厘米", "公斤力/平方米"};
    /**
     * Pressure factors are in 帕斯卡.
     */
    public double[] pressureParams = {1, 1.0E6, 1.0E3, 1.0E2, 101325, 133.3223684, 3386.3881579, 1.0E5, 1.0E2, 47.8802569,  6894.757, 9.80661360, 98066.5, 9.80665};

    public String powerUnits[] = {"瓦", "千瓦", "英制马力", "米制马力", "公斤·米/秒", "千卡/秒", "英热单位/秒", "英尺·磅/秒", "焦耳/秒", "牛顿·米/秒"};
    /**
     * Power factors are in 瓦.
     */
    public double[] powerParams = {1, 1000, 745.699872, 735.49875, 9.80665, 4184.1004, 1055.05585, 1.35581790, 1, 1};

    public String workUnits[] = {"焦耳", "公斤·米", "米制马力·时", "英制马力·时", "千瓦·时", "度", "卡", "千卡", "英热单位", "英尺·磅", "千焦"};
    /**
     * Work factors are in 焦耳.
     */
    public double[] workParams = {1, 9.8039216, 2647795.5, 2684519.5392, 3.6 * 1000000, 3.6 * 1000000, 4.1858518, 4185.8518208, 1055.0558526, 1.3557484, 1000};

    public String densityUnits[] = {"千克/立方厘米", "千克/立方分米", "千克/立方米", "克/立方厘米", "克/立方分米", "克/立方米"};
    /**
     * Density factors are in 千克/立方米, which shares 1 with 克/立方分米.
     */
    public double[] densityParams = {1000000, 1000, 1, 1000, 1, 0.001};

    public String forceUnits[] = {"牛", "千牛", "千克力", "克力", "公吨力", "磅力", "千磅力", "达因"};
    /**
     * Force factors are in 牛.
     */
    public double[] forceParams = {1.0, 1000, 9.80665, 0.0098067, 9806.65, 4.448222, 4448.221615, 1.0E-5};

    public String timeUnits[] = {"年", "周", "天", "时", "分", "秒", "毫秒", "微秒", "纳秒"};
    /**
     * Time factors are in 秒; the products are int arithmetic, 604800 for a week, well inside int
     * range.
     */
    public double[] timeParams = {31536000, 60 * 60 * 24 * 7, 60 * 60 * 24, 60 * 60, 60, 1, 0.001, 1.0E-6, 1.0E-9};

    public String velocityUnits[] = {"米/秒", "千米/秒", "千米/时", "光速", "马赫", "英里/时", "英寸/秒"};
    /**
     * Velocity factors are in 米/秒.
     */
    public double[] velocityParams = {1, 1000, 0.2777778, 299792458, 340.3, 0.44704, 0.0254};

    public String storageUnits[] = {"比特", "字节", "千字节", "兆字节", "千兆字节", "太字节", "拍字节", "艾字节"};
    /**
     * Storage factors are in 字节, so 比特 is 1/8; 1024⁴ is written with 1024.0 because the same
     * product in int would exceed 2^31 − 1, while 1024³ still fits.
     */
    public double[] storageParams = {0.125, 1, 1024, 1024 * 1024, 1024 * 1024 * 1024, 1024.0 * 1024 * 1024 * 1024, 1.1259E15, 1.1529E18};

    public String angleUnits[] = {"圆周", "直角", "百分度", "度", "分", "秒", "弧度", "毫弧度"};
    /**
     * Angle factors are in 度, so 弧度 is about 57.3.
     */
    public double[] angleParams = {360, 90, 90.0 / 100, 1, 0.0166667, 0.0002778, 57.29578, 0.0572958};

    public String rmbUnits[] = {"元", "角", "分"};
    /**
     * Money factors are in 元.
     */
    public double[] rmbParams = {1, 0.1, 0.01};
    /**
     * Fifteen category slots filled by initViews; the index is the tab's tag.
     */
    public String[][] tabs = new String[15][];
    /**
     * Factor arrays, in the same slot order as tabs.
     */
    public double[][] paramsMap = new double[15][];

    /**
     * Must run after setContentView because it looks up every view; it fills the category tables,
     * binds all listeners and selects length with both sides on 千米.
     */
    public final void initViews() {
        tabs[0] = lengthUnits;
        tabs[1] = areaUnits;
        tabs[2] = volumeUnits;
        tabs[3] = massUnits;
        tabs[4] = temperatureUnits;
        tabs[5] = pressureUnits;
        tabs[6] = powerUnits;
        tabs[7] = workUnits;
        tabs[8] = densityUnits;
        tabs[9] = forceUnits;
        tabs[10] = timeUnits;
        tabs[11] = velocityUnits;
        tabs[12] = storageUnits;
        tabs[13] = angleUnits;
        tabs[14] = rmbUnits;

        double[] params = lengthParams;
        String[] units = lengthUnits;
        paramsMap[0] = lengthParams;
        paramsMap[1] = areaParams;
        paramsMap[2] = volumeParams;
        paramsMap[3] = massParams;
        paramsMap[4] = temperatureParams;
        paramsMap[5] = pressureParams;
        paramsMap[6] = powerParams;
        paramsMap[7] = workParams;
        paramsMap[8] = densityParams;
        paramsMap[9] = forceParams;
        paramsMap[10] = timeParams;
        paramsMap[11] = velocityParams;
        paramsMap[12] = storageParams;
        paramsMap[13] = angleParams;
        paramsMap[14] = rmbParams;

        //默认以长度为换算类别
        factors = params;
        dws = units;

        editText = (EditText) findViewById(R.id.edit1);
        //添加输入框监听
        editText.addTextChangedListener(new UnitInputWatcher(this));

        StatusBarUtil.setStatusBarLight(this, true);

        //tab页初始化
        textViews[0] = (TextView) findViewById(R.id.txt_length);
        textViews[1] = (TextView) findViewById(R.id.txt_area);
        textViews[2] = (TextView) findViewById(R.id.txt_volume);
        textViews[3] = (TextView) findViewById(R.id.txt_mass);
        textViews[4] = (TextView) findViewById(R.id.txt_temperature);
        textViews[5] = (TextView) findViewById(R.id.txt_pressure);
        textViews[6] = (TextView) findViewById(R.id.txt_power);
        textViews[7] = (TextView) findViewById(R.id.txt_work);
        textViews[8] = (TextView) findViewById(R.id.txt_density);
        textViews[9] = (TextView) findViewById(R.id.txt_force);
        textViews[10] = (TextView) findViewById(R.id.txt_time);
        textViews[11] = (TextView) findViewById(R.id.txt_velocity);
        textViews[12] = (TextView) findViewById(R.id.txt_store);
        textViews[13] = (TextView) findViewById(R.id.txt_angle);
        textViews[14] = (TextView) findViewById(R.id.txt_rmb);
        // The tag i lets the shared listener class find the category slot.
        for (int i = 0; i < 15; i++) {
            textViews[i].setOnClickListener(new TabClickListener());
            textViews[i].setTag(i);
        }

        //左侧单位列表
        left = (ListView) findViewById(R.id.listview1);
        //右侧单位列表
        right = (ListView) findViewById(R.id.listview2);
        // Both lists start with the length names, matching the default dws.
        left.setAdapter(new TextArrayAdapter(this, lengthUnits));
        right.setAdapter(new TextArrayAdapter(this, lengthUnits));

        resultText = (TextView) findViewById(R.id.txt_result);
        dwLeft = (TextView) findViewById(R.id.txt_dw_left1);
        dwRight = (TextView) findViewById(R.id.txt_dw_right1);
        leftImage = (ImageView) findViewById(R.id.image_dw_left1);
        rightImage = (ImageView) findViewById(R.id.image_dw_right1);

        leftImage.setOnClickListener(this);
        rightImage.setOnClickListener(this);
        // Hidden at start, which agrees with the images' null tags, so the first arrow tap opens
        // the list.
        left.setVisibility(View.GONE);
        right.setVisibility(View.GONE);

        //单位轴的选中事件
        left.setOnItemClickListener(this);
        right.setOnItemClickListener(this);

        dwLeft.setText(lengthUnits[0]);
        dwRight.setText(lengthUnits[0]);

        // A tap on the root closes both lists; see onClick.
        findViewById(R.id.root).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.image_dw_left1:
                toggleDropdown(leftImage, left);
                break;
            case R.id.image_dw_right1:
                toggleDropdown(rightImage, right);
                break;
            case R.id.root:
                // A non-null tag forces toggleDropdown into its closing branch, so both lists end
                // up hidden whatever state they were in.
                leftImage.setTag("");
                rightImage.setTag("");
                toggleDropdown(leftImage, left);
                toggleDropdown(rightImage, right);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dwhs);
        initViews();
        setTitleText("单位转换");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes dws here and factors in convert(); the toggle closes the list that was
        // just used.
        if (parent == left) {
            leftIndex = position;
            dwLeft.setText(dws[position]);
            toggleDropdown(leftImage, left);
        } else {
            rightIndex = position;
            dwRight.setText(dws[position]);
            toggleDropdown(rightImage, right);
        }
        // Recomputes at once with the current input and the new unit pair.
        convert();
    }

    /**
     * A null tag means closed, so it sets the tag, swaps the arrow image and shows the list; any
     * non-null tag makes it clear the tag and hide the list.
     */
    public final void toggleDropdown(ImageView imageView, ListView listView) {
        if (imageView.getTag() == null) {
            imageView.setTag("");
            imageView.setImageResource(R.mipmap.w_18u);
            listView.setVisibility(View.VISIBLE);
        } else {
            imageView.setTag(null);
            imageView.setImageResource(R.mipmap.w_18d);
            listView.setVisibility(View.GONE);
        }
    }

    public final void convert() {
        try {
            // Empty or non-numeric text throws NumberFormatException here, and the catch below
            // leaves the previous result on screen.
            double val = Double.parseDouble("" + editText.getText());
            // Shifted so that the ratio below gives (val × left factor + left offset − right
            // offset) / right factor, e.g. 0 摄氏度 → 273.15 开氏度.
            if (factors == temperatureParams) {
                val += (temperatureOffsets[leftIndex] - temperatureOffsets[rightIndex]) / factors[leftIndex];
            }
            // Built from the double's string form, so 0.1 becomes exactly 0.1 rather than its
            // binary approximation.
            BigDecimal leftDecimal = new BigDecimal(factors[leftIndex] + "");
            BigDecimal rightDecimal = new BigDecimal(factors[rightIndex] + "");
            //用保留40位小数的方式来获取结果
            BigDecimal result = leftDecimal.multiply(new BigDecimal(val + "")).divide(rightDecimal, 40, BigDecimal.ROUND_HALF_UP);
            BigDecimal newResult;
            //大于1的情况按简单的保留4位小数的方式来处理
            if (result.compareTo(BigDecimal.ONE) == 1) {
                // For example, 2 千米 → 米 gives 2000.0000, stripped to 2E+3, whose plain form "2000"
                // is shown; 1 光年 → 米 has the 16-character plain form "9460700000000000", so
                // "9.4607E+15" is shown instead.
                newResult = result.setScale(4, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
                String a = newResult + "";
                String b = newResult.toPlainString();
                if (b.length() > 10) {
                    resultText.setText(a);
                    return;
                }
                resultText.setText(b);
            } else {
                char[] charArray = result.toPlainString().toCharArray();
                int start = result.toPlainString().indexOf(".") + 1;
                //找到小数点后第一个非0字符在字符串中的位置 全为0时记为0
                int position = 0;
                // position is an index into the whole string, counting "0." too; 0.001 gives
                // "0.001000…", start 2 and position 4.
                for (int i = start; i < charArray.length; i++) {
                    if (charArray[i] != '0') {
                        position = i;
                        break;
                    }
                }
                //根据该位置来决定保留几位小数
                newResult = result.setScale(position + 5, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
                String a = newResult + "";
                String b = newResult.toPlainString();
                if (b.length() > 10) {
                    resultText.setText(a);
                    return;
                }
                resultText.setText(b);
            }

        } catch (Exception e) {

        }
    }

    //以下为切换 tab 时 转换单位和换算参数
    class TabClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Resets every tab to the plain style before highlighting the clicked one.
            for (int i = 0; i < 15; i++) {
                textViews[i].setBackgroundResource(R.drawable.shape24);
                textViews[i].setTextColor(Color.BLACK);
            }
            v.setBackgroundResource(R.drawable.shape25);
            ((TextView) v).setTextColor(0xff0097ff);
            // The Integer tag set in initViews is unboxed to the slot number.
            int tag = (int) v.getTag();
            left.setAdapter(new TextArrayAdapter(DwhsActivity.this, tabs[tag]));
            right.setAdapter(new TextArrayAdapter(DwhsActivity.this, tabs[tag]));
            factors = paramsMap[tag];
            dws = tabs[tag];
            dwLeft.setText(tabs[tag][0]);
            dwRight.setText(tabs[tag][0]);
            // Both indices return to 0 because old positions may lie past the end of the new
            // arrays, such as position 20 in length against three money units.
            leftIndex = 0;
            rightIndex = 0;
            // Reruns with the unchanged input so the result reflects the new category.
            convert();
        }
    }
}
