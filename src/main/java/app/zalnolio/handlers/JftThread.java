/*
 * Converts the activity's input text one character at a time on a background thread. Each
 * character is checked against the lines of the jft.txt asset through activity.convertChar with
 * the given mode. When every character is done, the resulting string goes to activity.handler as
 * message 0.
 */
package app.zalnolio.handlers;

import android.os.Message;

import app.common.util.LogUtil;

import com.mimezo.zalnolio.JftActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class JftThread extends Thread {
    public final JftActivity activity;
    public final int mode;

    public JftThread(JftActivity activity,int mode){
        this.activity=activity;
        this.mode=mode;
    }

    @Override
    public void run() {


        try {
            char[] temp = activity.inputEdit.getText().toString().toCharArray();
            // The asset is reopened and scanned from the top for each character, so a 3-character
            // input reads the file 3 times. An empty input reads nothing and sends an empty
            // string.
            for (int i = 0; i < temp.length; i++) {

                InputStream is = activity.getAssets().open("jft.txt");
                BufferedReader br = new BufferedReader(new InputStreamReader(
                        is, "utf-8"));
                // This first line is overwritten before use, so the file's first line never goes
                // to convertChar.
                String str = br.readLine();
                while (str != null) {
                    str = br.readLine();
                    // After the last line str is null, so continue ends the loop through its
                    // condition, and a character with no match stays unchanged.
                    if (str == null)
                        continue;

                    String tmp = activity.convertChar(str,temp[i]+"",mode);
                    if (tmp != null) {
                        // Only the first character of the returned string is used, so convertChar
                        // must return null or a non-empty string.
                        temp[i] = tmp.toCharArray()[0];
                        break;
                    }
                }
                is.close();
                br.close();
            }
            Message msg = activity.handler.obtainMessage();
            msg.obj = new String(temp);
            msg.what = 0;
            activity.handler.sendMessage(msg);
        } catch (Exception e) {
            // On any exception the error is only logged and no message is sent.
            LogUtil.log(e);
        }
    }
}
