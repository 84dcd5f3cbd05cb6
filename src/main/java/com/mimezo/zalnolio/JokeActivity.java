/*
 * Shows a list of joke texts from a JSON document. loadJokes runs at the end of onCreate. It
 * either renders from MyLocalApp.jokeJson at once or posts a signed request whose JokeCallback
 * returns through callShowJokes. showJokes reads only MyLocalApp.jokeJson, so on the request path
 * the JSON must already be in that field when showJokes runs.
 */
package com.mimezo.zalnolio;

import android.os.Bundle;
import android.widget.ListView;

import app.base.common.BaseActivity;
import app.util.HttpClientUtil;
import app.common.util.LogUtil;
import app.common.util.SignUtil;
import app.base.common.ui.StatusBarUtil;
import app.zalnolio.handlers.JokeCallback;
import app.ui.adapters.JokeAdapter;

import com.mimezo.zalnolio.myview.MyLocalApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JokeActivity extends BaseActivity {
    public ListView listView;

    // Used by the request callback once the jokes are loaded
    public static void callShowJokes(JokeActivity activity) {
        activity.showJokes();
    }

    public final void initViews(){
        StatusBarUtil.setStatusBarLight(this,true);
        listView=(ListView)findViewById(R.id.listview);
    }

    public final void showJokes(){

        try {
            // Expects an object holding a "data" array of objects, each with a "content" string. A
            // null cache, malformed JSON or a missing key ends in the catch with only a log line,
            // and the list then gets no adapter.
            JSONArray data = new JSONObject(MyLocalApp.jokeJson).getJSONArray("data");
            List<String> jokes = new ArrayList<>();
            for(int i=0;i<data.length();i++){
                String txtJoke=data.getJSONObject(i).getString("content");
                jokes.add(txtJoke);
            }
            // A new adapter is set on each call, replacing any earlier list.
            listView.setAdapter(new JokeAdapter(this,jokes));
        }catch (Exception e){
            LogUtil.log(e.toString());
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_joke);
        // initViews must come before loadJokes, because on the cached path showJokes uses listView
        // straight away.
        initViews();
        setTitleText("笑话大全");
        loadJokes();
    }

    public final void loadJokes() {
        // A cached joke JSON in MyLocalApp.jokeJson skips the request entirely. The cache lives in
        // MyLocalApp, so it is shared across instances of this screen.
        if(MyLocalApp.jokeJson!=null){
            showJokes();
        }else{
            Map<String,String> paramMap =new HashMap<>();
            paramMap.put("packname", getPackageName());
            paramMap.put("timestamp", System.currentTimeMillis()+"");
            // sign is computed from the packname and timestamp values already in the map, so those
            // two puts have to come first. The key string is appended last.
            paramMap.put("sign", SignUtil.sign(paramMap.get("packname")+paramMap.get("timestamp")+ "YOUR_SIGN_KEY"));
            String url = "https://service.example/api/juhe/joke";
            HttpClientUtil.post(url, paramMap, this, new JokeCallback(this));
        }
    }

}
