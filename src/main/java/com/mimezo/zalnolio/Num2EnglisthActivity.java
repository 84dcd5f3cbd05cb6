/*
 * Turns a whole number typed into the edit field into English words in txtResult when the txt_copy
 * view is tapped. onClick strips leading zeros with BigInteger, rejects decimals and anything over
 * eight digits, then dispatches on digit count to one converter per length. Each converter splits
 * its digits into a leading group and a lower group, recurses into shorter converters for each
 * group, and joins them with "hundred", "thousand" or "million" and "and". A lower group can begin
 * with zeros, so converters from three digits up first hand their input to convertWords, which
 * re-dispatches on the significant length.
 */
package com.mimezo.zalnolio;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.base.common.BaseActivity;
import app.util.DisplayUtil;
import app.common.util.LogUtil;
import app.base.common.ui.StatusBarUtil;

import java.math.BigInteger;

public class Num2EnglisthActivity extends BaseActivity {


    public EditText edit;
    public TextView txtResult;

    /**
     * Indexed by digit value; index 0 is empty so a zero unit adds no word, and twoDigitToWords
     * trims the stray space this leaves behind, e.g. "forty " becomes "forty".
     */
    public String[] denge = {"", "one", "two", "three", "four", "five", "six", "seven", "eight", "nine"};
    /**
     * Indexed by the units digit when the tens digit is 1, so index 0 is "ten" and index 9 is
     * "nineteen".
     */
    public String[] shi = {"ten", "eleven", "twelve", "thirteen", "fourteen", "fifteen", "sixteen", "seventeen", "eighteen", "nineteen",};
    /**
     * Indexed by the tens digit; entries 0 and 1 are empty because a tens digit of 0 leaves only
     * the units word and a tens digit of 1 is served by shi instead.
     */
    public String[] ershi = {"", "", "twenty", "thirty", "forty", "fifty", "sixty", "seventy", "eighty", "ninety"};
    public String[] danwei = {"hundred", "thousand", "million", "billion"};


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_num2_englisth);

        initViews();


        setTitleText("数字转英文");

    }

    public final void initViews() {

        StatusBarUtil.setStatusBarLight(this, true);

        edit = (EditText) findViewById(R.id.edit);
        txtResult = (TextView) findViewById(R.id.txt_result);

        findViewById(R.id.txt_copy).setOnClickListener(this);

    }

    /**
     * With leading zeros present, the stripped string goes to the converter for its own length,
     * e.g. threeDigitToWords("050") gets "50" here and returns twoDigitToWords("50") = "fifty". An
     * all-zero val yields "zero", and a significant length above seven falls through to null.
     */
    public final String convertWords(String val) {

        // Parsing drops leading zeros, so comparing the two lengths below tells whether val had
        // any.
        String val1 = Integer.parseInt(val) + "";


        if (val.length() == val1.length()) {
            //没有前导零时返回 null，交给调用者处理
            return null;
        }

        if (val1.length() == 1) {
            if ("0".equals(val1)) {
                return "zero";
            }
            return denge[Integer.parseInt(val1)];
        }

        if (val1.length() == 2) {
            return twoDigitToWords(val1);
        }

        if (val1.length() == 3) {
            return threeDigitToWords(val1);
        }

        if (val1.length() == 4) {
            return fourDigitToWords(val1);
        }
        if (val1.length() == 5) {
            return fiveDigitToWords(val1);
        }

        if (val1.length() == 6) {
            return sixDigitToWords(val1);
        }

        if (val1.length() == 7) {
            return sevenDigitToWords(val1);
        }


        return null;
    }

    /**
     * Gives "<d1> hundred", plus "and" and the two-digit words unless the last two digits are both
     * zero: "305" gives "three hundred and five", "300" gives "three hundred". A leading zero is
     * caught by convertWords first, so denge[d1] here is never the empty word.
     */
    public final String threeDigitToWords(String val) {

        String tmp = convertWords(val);
        if (tmp != null) {
            return tmp;
        }

        char[] arr = val.toCharArray();
        int d1 = Integer.parseInt("" + arr[0]);
        int d2 = Integer.parseInt("" + arr[1]);
        int d3 = Integer.parseInt("" + arr[2]);

        if (d2 == 0 && d3 == 0) {
            return denge[d1] + " hundred";
        }
        return denge[d1] + " hundred and " + twoDigitToWords("" + d2 + d3);
    }

    /**
     * Does not call convertWords: a leading zero selects ershi[0], which is empty, so "07" trims
     * to "seven". With d1 = 1 the teens table is used, e.g. "13" gives shi[3] = "thirteen";
     * otherwise "47" gives "forty seven".
     */
    public final String twoDigitToWords(String val) {
        char[] arr = val.toCharArray();
        int d1 = Integer.parseInt("" + arr[0]);
        int d2 = Integer.parseInt("" + arr[1]);

        if (d1 == 1) {
            return shi[d2];
        }
        return (ershi[d1] + " " + denge[d2]).trim();
    }

    /**
     * Thousands digit plus the remaining three digits through threeDigitToWords, which drops their
     * own leading zeros: "1005" gives "one thousand and five". The all-zero check keeps "1000"
     * from becoming "one thousand and zero".
     */
    public final String fourDigitToWords(String val) {

        String tmp = convertWords(val);
        if (tmp != null) {
            return tmp;
        }

        LogUtil.log("handFour");
        char[] arr = val.toCharArray();
        int d1 = Integer.parseInt("" + arr[0]);
        int d2 = Integer.parseInt("" + arr[1]);
        int d3 = Integer.parseInt("" + arr[2]);
        int d4 = Integer.parseInt("" + arr[3]);

        if (d2 == 0 && d3 == 0 && d4 == 0) {
            return denge[d1] + " thousand";
        }
        return denge[d1] + " thousand and " + threeDigitToWords("" + d2 + d3 + d4);
    }

    /**
     * Splits 2+3: "12045" gives twoDigitToWords("12") = "twelve", then " thousand and ", then
     * threeDigitToWords("045") = "forty five".
     */
    public final String fiveDigitToWords(String val) {

        String tmp = convertWords(val);
        if (tmp != null) {
            return tmp;
        }

        char[] arr = val.toCharArray();
        int d1 = Integer.parseInt("" + arr[0]);
        int d2 = Integer.parseInt("" + arr[1]);
        int d3 = Integer.parseInt("" + arr[2]);
        int d4 = Integer.parseInt("" + arr[3]);
        int d5 = Integer.parseInt("" + arr[4]);

        if (d3 == 0 && d4 == 0 && d5 == 0) {
            return twoDigitToWords("" + d1 + d2) + " thousand";
        }
        return twoDigitToWords("" + d1 + d2) + " thousand and " + threeDigitToWords("" + d3 + d4 + d5);
    }

    /**
     * Splits 3+3, so "120000" gives "one hundred and twenty thousand". When reached from
     * sevenDigitToWords the string can begin with zeros; convertWords then routes it by
     * significant length, e.g. "001000" goes to fourDigitToWords("1000") = "one thousand".
     */
    public final String sixDigitToWords(String val) {

        String tmp = convertWords(val);
        if (tmp != null) {
            return tmp;
        }

        char[] arr = val.toCharArray();
        int d1 = Integer.parseInt("" + arr[0]);
        int d2 = Integer.parseInt("" + arr[1]);
        int d3 = Integer.parseInt("" + arr[2]);
        int d4 = Integer.parseInt("" + arr[3]);
        int d5 = Integer.parseInt("" + arr[4]);
        int d6 = Integer.parseInt("" + arr[5]);

        if (d4 == 0 && d5 == 0 && d6 == 0) {
            return threeDigitToWords("" + d1 + d2 + d3) + " thousand";
        }
        return threeDigitToWords("" + d1 + d2 + d3) + " thousand and " + threeDigitToWords("" + d4 + d5 + d6);
    }

    /**
     * Splits 1+6: "1234567" gives "one million and " followed by sixDigitToWords("234567") = "two
     * hundred and thirty four thousand and five hundred and sixty seven".
     */
    public final String sevenDigitToWords(String val) {

        String tmp = convertWords(val);
        if (tmp != null) {
            return tmp;
        }

        char[] arr = val.toCharArray();
        int d1 = Integer.parseInt("" + arr[0]);
        int d2 = Integer.parseInt("" + arr[1]);
        int d3 = Integer.parseInt("" + arr[2]);
        int d4 = Integer.parseInt("" + arr[3]);
        int d5 = Integer.parseInt("" + arr[4]);
        int d6 = Integer.parseInt("" + arr[5]);
        int d7 = Integer.parseInt("" + arr[6]);

        if (d2 == 0 && d3 == 0 && d4 == 0 && d5 == 0 && d6 == 0 && d7 == 0) {
            return denge[d1] + " million";
        }
        return denge[d1] + " million and " + sixDigitToWords("" + d2 + d3 + d4 + d5 + d6 + d7);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);


        // Only txt_copy triggers the conversion; other ids do nothing here beyond the super call.
        if (v.getId() == R.id.txt_copy) {
            String val = edit.getText().toString();

            // Empty input leaves the previous result on screen.
            if (TextUtils.isEmpty(val)) {
                return;
            }

            if (val.contains(".")) {
                DisplayUtil.showToast("不支持小数", this);
                return;
            }

            // BigInteger strips leading zeros, so the length checks below count significant
            // digits only, however many digits there are. The decimal point is rejected before
            // this line because BigInteger would throw on it.
            val = "" + new BigInteger(val);


            // Nine or more significant digits are refused with a toast; the dispatch below covers
            // one to eight.
            if (val.length() > 8) {
                DisplayUtil.showToast("数字过大", this);
                return;
            }


            // Single digits bypass the converters, and "0" needs its own word because denge[0] is
            // empty.
            if (val.length() == 1) {
                if ("0".equals(val)) {
                    txtResult.setText("zero");
                    return;
                }
                txtResult.setText(denge[Integer.parseInt(val)]);
                return;
            }

            if (val.length() == 2) {
                txtResult.setText(twoDigitToWords(val));
                return;
            }

            if (val.length() == 3) {
                txtResult.setText(threeDigitToWords(val));
                return;
            }

            if (val.length() == 4) {
                txtResult.setText(fourDigitToWords(val));
                return;
            }

            if (val.length() == 5) {
                txtResult.setText(fiveDigitToWords(val));
                return;
            }

            if (val.length() == 6) {
                txtResult.setText(sixDigitToWords(val));
                return;
            }

            if (val.length() == 7) {
                txtResult.setText(sevenDigitToWords(val));
                return;
            }

            if (val.length() == 8) {
                txtResult.setText(eightDigitToWords(val));
                return;
            }


        }
    }

    /**
     * Eight digits split 2+6. It skips convertWords because onClick has already removed leading
     * zeros via BigInteger.
     */
    public final String eightDigitToWords(String val) {

        char[] arr = val.toCharArray();
        int d1 = Integer.parseInt("" + arr[0]);
        int d2 = Integer.parseInt("" + arr[1]);
        int d3 = Integer.parseInt("" + arr[2]);
        int d4 = Integer.parseInt("" + arr[3]);
        int d5 = Integer.parseInt("" + arr[4]);
        int d6 = Integer.parseInt("" + arr[5]);
        int d7 = Integer.parseInt("" + arr[6]);
        int d8 = Integer.parseInt("" + arr[7]);

        // Six trailing zeros keep sixDigitToWords from receiving "000000", which convertWords
        // would turn into "zero": "12000000" gives "twelve million".
        if (d3 == 0 && d4 == 0 && d5 == 0 && d6 == 0 && d7 == 0 && d8 == 0) {
            return twoDigitToWords("" + d1 + d2) + " million";
        }
        return twoDigitToWords("" + d1 + d2) + " million and " + sixDigitToWords("" + d3 + d4 + d5 + d6 + d7 + d8);
    }
}
