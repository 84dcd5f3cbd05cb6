/*
 * A number-base conversion screen. The user picks one of four bases from a ListView that folds
 * open and shut, types a number, and clicks txt_copy to see it in that base. onItemClick stores
 * the chosen index in flag. The image toggles the list, with its tag as the open/closed state.
 * Clicks on root and scrollView close the list again.
 */
package com.mimezo.zalnolio;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.base.common.BaseActivity;
import app.common.util.LogUtil;
import app.base.common.ui.StatusBarUtil;
import app.ui.adapters.TextArrayAdapter;

public class JzzhActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * The order sets the meaning of flag: 0 binary, 1 octal, 2 decimal, 3 hexadecimal. The
     * branches in onClick use the same numbers.
     */
    public String[] ds = new String[]{"二进制", "八进制", "十进制","十六进制"};
    public ImageView image;
    public TextView txt;
    public TextView txtRes;
    public EditText edit;
    public ListView listView;
    /**
     * -1 means no base is chosen yet; a txt_copy click then returns without doing anything.
     */
    public int flag=-1;

    public final void initViews(){
        StatusBarUtil.setStatusBarLight(this,true);
        listView=(ListView)findViewById(R.id.listview);
        listView.setAdapter(new TextArrayAdapter(this,ds));
        listView.setOnItemClickListener(this);
        image =(ImageView)findViewById(R.id.image);
        image.setOnClickListener(this);
        findViewById(R.id.root).setOnClickListener(this);
        findViewById(R.id.txt_copy).setOnClickListener(this);
        findViewById(R.id.scrollView).setOnClickListener(this);
        txt=(TextView)findViewById(R.id.txt_cd1);
        txtRes=(TextView)findViewById(R.id.txt_result);
        edit=(EditText)findViewById(R.id.edit1);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.image:
                // A null tag means the list is closed, so the click shows it, sets a non-null tag
                // and switches to the w_18u icon. Otherwise the list is hidden and the tag
                // cleared.
                if(v.getTag()==null){
                    listView.setVisibility(View.VISIBLE);
                    v.setTag("");
                    image.setImageResource(R.mipmap.w_18u);
                }else{
                    listView.setVisibility(View.GONE);
                    v.setTag(null);
                    image.setImageResource(R.mipmap.w_18d);
                }
                break;
            case R.id.root:
            case R.id.txt_result:
            case R.id.scrollView:
                // Closing also clears the image tag and resets its icon, so the next image click
                // opens the list again.
                listView.setVisibility(View.GONE);
                image.setTag(null);
                image.setImageResource(R.mipmap.w_18d);
                break;
            case R.id.txt_copy:
                if(flag==-1){
                    return;
                }
                String s=edit.getText().toString();
                if(!TextUtils.isEmpty(s)){
                    try{
                        // Input is always read as decimal. For "255": flag 3 gives "ff", flag 0
                        // gives "11111111", flag 1 gives "377". Negative numbers come out in
                        // 64-bit two's complement, so -1 in hex is "ffffffffffffffff". Non-numeric
                        // input, or input beyond long range, throws; the error is logged and the
                        // result is left unchanged.
                        long n=Long.parseLong(s);
                        if(flag==3){
                            txtRes.setText("十六进制："+Long.toHexString(n));
                        }
                        if(flag==0){
                            txtRes.setText("二进制："+Long.toBinaryString(n));
                        }
                        if(flag==1){
                            txtRes.setText("八进制："+Long.toOctalString(n));
                        }
                        if(flag==2){
                            txtRes.setText("十进制："+n);
                        }
                    }catch (Exception e){
                        LogUtil.log(e);
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jzzh);
        initViews();
        setTitleText("进制转换");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used directly as flag, so the adapter order must match ds. The result is
        // cleared because it showed the previous base.
        flag=position;
        txt.setText(ds[position]);
        listView.setVisibility(View.GONE);
        image.setTag(null);
        image.setImageResource(R.mipmap.w_18d);
        txtRes.setText("");
    }
}
