/*
 * Lets the user pick a constellation from a drop-down list and shows a text loaded from the app's
 * assets for it. onItemClick stores the chosen sign name in selectedConstellation, updates the
 * label and collapses the list. A txt_copy click then opens the asset named after that sign and
 * puts its contents into the result view. The arrow image's tag acts as the list's open/closed
 * flag: it is set to "" when the list opens and reset to null by every path that hides the list.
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

public class XzshsActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * This stays null until a row is picked; it holds the displayed name itself, which also forms
     * the asset file name.
     */
    public String selectedConstellation;
    public TextView txtCd1;
    public String[] constellationNames = {"水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    public TextView txtResult;
    public ListView listView;
    public ImageView imageView;

    public final void initViews() {
     StatusBarUtil.setStatusBarLight(this, true);
      listView =  findViewById(R.id.listview);
      listView.setOnItemClickListener(this);
      // Rows show constellationNames in order, so onItemClick can turn a position straight into a
      // name.
      listView.setAdapter(new TextArrayAdapter(this, constellationNames));
      imageView = findViewById(R.id.image);
      imageView.setOnClickListener(this);
      
      findViewById(R.id.root).setOnClickListener(this);
      findViewById(R.id.txt_copy).setOnClickListener(this);
      txtCd1 = findViewById(R.id.txt_cd1);
      txtResult = findViewById(R.id.txt_result);
      txtResult.setOnClickListener(this);
	  }

    @Override
	  public void onClick(View view) {
		  super.onClick(view);
		  switch (view.getId()){
		  	case R.id.image:
			    // The tag marks whether the drop-down list is currently open
			    if(view.getTag() != null){
				   	listView.setVisibility(View.GONE);
     				 view.setTag(null);
      				imageView.setImageResource(R.mipmap.w_18d);
				}else{
					listView.setVisibility(View.VISIBLE);
				    view.setTag("");					
				    imageView.setImageResource(R.mipmap.w_18u);
				}
			break;

				// A tap on the root layout or the result text hides the list and puts the arrow
				// back in its closed state.
				case R.id.root:
				case R.id.txt_result:
                 listView.setVisibility(View.GONE);

        				imageView.setTag(null);  
                  imageView.setImageResource(R.mipmap.w_18d);
                break;
                
                case R.id.txt_copy:
                // With no chosen sign there is no file name to open, so the click is ignored.
                if (selectedConstellation==null) return;
                 // If opening or reading throws, for instance when no asset has that name, the
                 // exception is swallowed and the result view keeps the empty text set at the
                 // pick.
                 try {
                android.content.res.AssetManager assetManager = getAssets();

                // Each constellation has its own text file in the assets
                java.io.InputStream inputStream = assetManager.open(selectedConstellation+".txt");
                java.io.ByteArrayOutputStream outputStream = new java.io.ByteArrayOutputStream();

                byte[] buffer = new byte[inputStream.available()];
                inputStream.read(buffer);

                outputStream.write(buffer);
                // ByteArrayOutputStream.toString() decodes with the platform default charset, so
                // the asset text must be stored in an encoding that decodes correctly that way.
                String result = outputStream.toString();

                txtResult.setText(result);

                inputStream.close();
                outputStream.close();
									} catch (Exception e) {

						}
						break;
                }
	  }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xzshs);
        initViews();
        setTitleText("星座守护神");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			// For example, position 4 stores 双子座, so a later copy opens 双子座.txt.
			selectedConstellation = constellationNames[position];
      txtCd1.setText(selectedConstellation);
      listView.setVisibility(View.GONE);
      imageView.setTag(null);
      imageView.setImageResource(R.mipmap.w_18d);
      // The old result is cleared so that text for a previous sign is not shown beside the new
      // one.
      txtResult.setText("");
    }
}
