/*
 * Passes a successful joke response to the joke screen by way of MyLocalApp.jokeJson.
 */
package app.zalnolio.handlers;

import app.model.HttpCallback;

import com.mimezo.zalnolio.JokeActivity;
import com.mimezo.zalnolio.myview.MyLocalApp;

public class JokeCallback implements HttpCallback {

    public final JokeActivity activity;

    public JokeCallback(JokeActivity activity){
        this.activity=activity;
    }

    @Override
    public void onSuccess(String result) {
        // jokeJson takes the raw response before callShowJokes runs.
        MyLocalApp.jokeJson=result;
        JokeActivity.callShowJokes(activity);

    }

    /**
     * A failed request leaves the screen as it is.
     */
    @Override
    public void onFailure() {

    }
}
