/*
 * Shows a constellation picker and, on request, the flower facts for the chosen sign. initViews
 * wires a drop-down ListView of the twelve sign names, an arrow image that toggles it, and the
 * result and copy views. onItemClick records the chosen position in selectedIndex and collapses
 * the list, and a txt_copy click then reads that same position from three parallel flower arrays.
 * The arrow's tag is the shared open/closed flag, and every path that collapses the list resets it
 * to null.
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

public class XzhyActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * The order here fixes the index used by all four arrays: position i matches position i in
     * flowerNames, guardianFlowers and flowerMeanings, so all of them must keep twelve entries in
     * this order.
     */
    public String[] constellationNames = {"水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    public String[] flowerMeanings = {"永远的怀念、自恋、陶醉", "不能停止想你、爱的留言、优美", "生命、幸福一生一世、暗恋", "爱情永固、母爱、热情", "勤劳、愉快、将爱进行到底、爱做梦", "一瞬即永恒、纯洁的心、清纯、心心相印、美好", "沉默的爱、爱慕、悲伤嫉妒、离别之痛", "沉迷的爱、好运、初恋、快乐无忧", "互敬互爱、努力、简单", "怀念之情、用心、永远不变", "我爱你、幸福向你飞来、自由、潇洒", "坚毅、高风亮节、可恶、忍让"};
    public String[] flowerNames = {"风信子、水仙", "金鱼花、爱丽丝", "樱花、雏菊", "牵牛花、康乃馨", "羊齿蕨、仙人掌、紫玫瑰", "昙花、百合、夜来香", "向日葵、金盏花", "紫薇、葱兰、文心兰", "非洲菊、猫尾花、海芋", "剑兰、文竹", "蝴蝶兰、天堂鸟", "梅花、山茶花"};
    public String[] guardianFlowers = {"含羞草", "紫罗兰", "勿忘我", "康乃馨", "雏菊", "虞美人", "向日葵", "薰衣草", "风铃草", "鸢尾花", "薄荷花", "满天星"};
    public ListView listView;
    public TextView txtCd1;
    public TextView txtResult;
    public ImageView imageView;
    /**
     * -1 means no sign has been picked yet; txt_copy does nothing until onItemClick sets this to a
     * list position from 0 to 11.
     */
    public int selectedIndex = -1;

  
    public final void initViews() {
      StatusBarUtil.setStatusBarLight(this,true);
      listView =  findViewById(R.id.listview);
      listView.setOnItemClickListener(this);
      // The adapter shows constellationNames itself, so a clicked row's position is directly an
      // index into every array above.
      listView.setAdapter(new TextArrayAdapter(this, constellationNames));
      imageView = findViewById(R.id.image);
      imageView.setOnClickListener(this); 
      // Tapping the root layout or the result text collapses an open list through the shared case
      // in onClick.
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
              
              // Collapsing also nulls the arrow's tag, so the next arrow tap opens the list again
              // rather than taking the "already open" branch.
              case R.id.root:
              case R.id.txt_result:
                 listView.setVisibility(View.GONE);
                  imageView.setTag(null);
                  imageView.setImageResource(R.mipmap.w_18d);
                  break;
                  
              case R.id.txt_copy:
              if(selectedIndex==-1){
                  return;
               }
              // For example, picking the third row sets selectedIndex to 2, which takes the 白羊座
              // entries from each of the three flower arrays.
              txtResult.setText("星座话：" + flowerNames[selectedIndex] + "\n守护花：" + guardianFlowers[selectedIndex] + "\n花语：" + flowerMeanings[selectedIndex]);
              break;
              }
}

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState); 
      setContentView(R.layout.activity_xzhy);
      initViews();
      setTitleText("星座花语");
    }

    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // The position is stored rather than the name because the copy case indexes the parallel
      // arrays with it.
      selectedIndex = position;
      txtCd1.setText(constellationNames[position]);
      listView.setVisibility(View.GONE);
      imageView.setTag(null);
      imageView.setImageResource(R.mipmap.w_18d);
      // Clearing the result stops text from an earlier sign from showing next to the newly picked
      // name.
      txtResult.setText("");
    }
}
