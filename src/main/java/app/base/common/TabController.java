/*
 * Switches the visible tab. showTab hides every other fragment in the activity's manager, shows or
 * creates the fragment for the chosen class, then recolours the tab labels and icons. The arrays
 * are parallel by tab index. Each fragment is tagged with its class name, so at most one instance
 * per class is created.
 */
package app.base.common;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * One fragment per tab in the container: a tab's fragment is added the first time it is shown
 * and hidden, not removed, when another tab is shown.
 */
public class TabController {
    /**
     * images, onIcons and offIcons must be at least as long as texts, because showTab indexes them
     * with each text's position.
     */
    public final ImageView[] images;
    public final TextView[] texts;
    public final FragmentActivity activity;
    public final int containerId;
    public final int onColor;
    public final int offColor;
    public final int[] onIcons;
    public final int[] offIcons;

    public TabController(ImageView[] images, TextView[] texts, FragmentActivity activity, int containerId,
                         int onColor, int offColor, int[] onIcons, int[] offIcons) {
        this.images = images;
        this.texts = texts;
        this.activity = activity;
        this.containerId = containerId;
        this.onColor = onColor;
        this.offColor = offColor;
        this.onIcons = onIcons;
        this.offIcons = offIcons;
    }

    public void showTab(Class<? extends Fragment> fragmentClass, int index) {
        FragmentManager fm = activity.getSupportFragmentManager();
        String tag = fragmentClass.getName();
        Fragment fragment = fm.findFragmentByTag(tag);
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment f : fm.getFragments()) {
            if (f != fragment) {
                ft.hide(f);
            }
        }
        if (fragment == null) {
            // The manager's fragment factory creates the instance, so the class must be one that
            // factory can build. The class name, used as the tag, finds this same instance on the
            // next call.
            fragment = fm.getFragmentFactory().instantiate(activity.getClassLoader(), tag);
            ft.add(containerId, fragment, tag);
        } else {
            ft.show(fragment);
        }
        ft.commit();
        // An index outside 0..texts.length-1 leaves every tab in its off colour and off icon.
        for (int i = 0; i < texts.length; i++) {
            texts[i].setTextColor(i == index ? onColor : offColor);
            images[i].setImageResource(i == index ? onIcons[i] : offIcons[i]);
        }
    }
}
