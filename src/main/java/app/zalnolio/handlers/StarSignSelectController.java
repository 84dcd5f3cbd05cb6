/*
 * Reacts to a carousel page change on the star-sign screen. It marks the matching zodiac item as
 * shown and the rest as hidden. For the selected item it saves the sign to preferences, resets the
 * screen to the overview tab and fetches that sign's fortune. It then asks the handler to redraw
 * the list.
 */
package app.zalnolio.handlers;

import app.ads.Carousel;

import com.mimezo.zalnolio.StarSignActivity;

import java.util.Map;

public class StarSignSelectController implements Carousel.PageSelectListener {

    public final StarSignActivity activity;

    public StarSignSelectController(StarSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < activity.zodiacItems.size(); i++) {
            Map<String, String> item = activity.zodiacItems.get(i);
            // Page p selects list entry p + 1. For example, page 0 marks item 1 with "1" and every
            // other item with "0".
            if (i == position + 1) {
                item.put("show", "1");
                // commit writes synchronously. constellation and tabIndex are set before
                // fetchFortune; this order matters because a StarSignFetchCallback copies both
                // values when it is built.
                activity.prefs.edit().putString("constellation", item.get("star")).commit();
                activity.constellation = item.get("star");
                activity.highlightTab(activity.tabOverview);
                activity.tabIndex = 0;
                activity.fetchFortune();
            } else {
                item.put("show", "0");
            }
        }
        // Sent once after the loop, so StarSignHandler redraws the adapter with all show flags
        // already updated.
        activity.handler.sendEmptyMessage(0);
    }
}
