/*
 * Spells a typed decimal amount in Chinese capital numerals with 元, 角 and 分, and lets the result
 * be copied to the system clipboard. convert() checks that the text parses as a number and is at
 * most 12 characters, then splits it at the point. The integer part goes to convertInteger(),
 * which cuts it into four-digit groups from the right, spells each with convertGroup() and appends
 * 万 or 亿. The fraction goes to convertFraction(). Any exception is caught and the previous result
 * stays, and initViews() must run before a copy tap because it fetches the ClipboardManager.
 */
package com.mimezo.zalnolio;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.base.common.BaseActivity;
import app.util.DisplayUtil;
import app.common.util.LogUtil;
import app.base.common.ui.StatusBarUtil;
import app.zalnolio.handlers.AmountInputWatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 大写金额
 */
public class DxjeActivity extends BaseActivity {

    public EditText editText;
    public TextView resultText;
    public TextView copy;

    public ClipboardManager cm;

    /**
     * Indexed by digit value, 0 to 9.
     */
    public String[] daxieNumber = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
    /**
     * Indexed by how many digits lie to the right within a group: 拾 for one, 仟 for three.
     */
    public String[] smallUnit = {"", "拾", "佰", "仟"};
    /**
     * Indexed by group number from the right; the 12-character cap in convert() keeps this index
     * at most 2.
     */
    public String[] largeUnit = {"", "万", "亿"};

    public final void initViews() {
        StatusBarUtil.setStatusBarLight(this, true);

        editText = (EditText) findViewById(R.id.edit);
        resultText = (TextView) findViewById(R.id.txt_result);
        copy = (TextView) findViewById(R.id.txt_copy);

        copy.setOnClickListener(this);
        cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        //为输入框添加监听
        editText.addTextChangedListener(new AmountInputWatcher(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dxje);
        initViews();
        setTitleText("大写金额");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Empty result text is not copied.
        if (v.getId() == R.id.txt_copy) {
            String text = resultText.getText().toString();
            LogUtil.log(text);
            if (TextUtils.isEmpty(text)) {
                return;
            }
            //创建ClipData类,以便后面赋值给剪切板
            ClipData clipData = ClipData.newPlainText(null, text);
            //将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(clipData);
            DisplayUtil.showToast("复制成功", this);
        }
    }

    public final void convert() {
        String data = editText.getText().toString();
        //先校验输入是否为合法数字
        try {
            // Used only as a check; non-numeric text throws and is caught below.
            Double.parseDouble(data);
            // The length counts the point too, so "123456789012" passes but "12345678901.5" does
            // not.
            if (data.length() > 12) {
                DisplayUtil.showToast("金额过大", this);
                return;
            }
            if (data.contains(".")) {
                // A trailing point, as in "5.", leaves no split[1], so the resulting exception is
                // caught and nothing new is shown.
                String[] split = data.split("\\.");

                String integer = convertInteger(split[0]);
                String fraction = convertFraction(split[1]);

                // For example, "3.00" spells its fraction as empty, giving 叁元整.
                if (TextUtils.isEmpty(fraction)) {
                    resultText.setText(integer + "元整");
                } else {
                    resultText.setText(integer + "元" + fraction);
                }
            } else {
                String integer = convertInteger(data);
                resultText.setText(integer + "元整");
            }
        } catch (Exception e) {

        }
    }

    /**
     * 小数处理
     *
     * @param data 小数部分
     * @return 角分形式的中文字符串
     */
    public final String convertFraction(String data) {
        StringBuffer sb = new StringBuffer();
        char[] chars = data.toCharArray();
        // Only the first two decimals are read, and later ones are not rounded in; 角 always gets
        // its digit, and 分 only when it is non-zero.
        for (int i = 0; i < chars.length; i++) {
            int number = Integer.parseInt(chars[i] + "");
            if (i == 0) {
                sb.append(daxieNumber[number] + "角");
            }
            if (i == 1) {
                if (number != 0) {
                    sb.append(daxieNumber[number] + "分");
                }
            }
        }
        // "05" builds 零角伍分, shown as 零伍分; "0" builds 零角, which becomes 零 and is then dropped to
        // empty.
        String ret = sb.toString().replace("零角", "零");
        if (ret.endsWith("零")) {
            return ret.substring(0, ret.length() - 1);
        }
        return ret;
    }

    /**
     * 将字符串形式的整数进行中文的投化
     *
     * @param data 待转化的整数
     * @return 中文类型字符串
     */
    public final String convertInteger(String data) {
        //获取字符串长度 以为分组依据
        int length = data.length();
        // For example, "100010000" has length 9 and count 2, so groups 0000 (empty, skipped) and
        // 0001 (零壹万) are read, and the leftover "1" becomes 壹亿, giving 壹亿零壹万.
        int count = length / 4;
        //如长度小于4 直接处理
        if (count == 0) {
            return convertGroup(data);
        } else {
            List<String> groups = new ArrayList<>();
            //从低位开始计算
            for (int i = 0; i < count; i++) {
                String group = convertGroup(data.substring(length - (i + 1) * 4, length - i * 4));
                if (!"".equals(group)) {
                    groups.add(group + largeUnit[i]);
                }
                //最后一组特殊处理 长度不够四位 长度为length%4 而无需变为零
                if (i + 1 == count && length % 4 != 0) {
                    group = convertGroup(data.substring(0, length - (i + 1) * 4));
                    if (!"".equals(group)) {
                        groups.add(group + largeUnit[i + 1]);
                    }
                }
            }
            //分组从低位到高位计算 这里取时从高位开始取
            String results = "";
            for (int i = groups.size() - 1; i >= 0; i--) {
                results += groups.get(i);
            }
            return results;
        }
    }

    /**
     * 每一小组内的整数转化
     *
     * @param data 不超过四位的整数
     * @return 中文类型字符串
     */
    public final String convertGroup(String data) {
        char[] chars = data.toCharArray();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < chars.length; i++) {
            int number = Integer.parseInt(chars[i] + "");
            //字符0特殊处理
            if (number == 0) {
                sb.append(daxieNumber[number]);
            } else {
                // "1020" appends 壹仟, 零, 贰拾 and 零, which ends as 壹仟零贰拾 once the trailing 零 is
                // removed.
                sb.append(daxieNumber[number] + smallUnit[(chars.length - i - 1) % smallUnit.length]);
            }
        }
        // Collapses runs of 零, so "0001" gives 零壹 and "0000" gives an empty string that
        // convertInteger skips.
        String s = sb.toString().replaceAll("零+", "零");
        if (s.endsWith("零")) {
            return s.substring(0, s.length() - 1);
        } else {
            return s;
        }
    }
}
