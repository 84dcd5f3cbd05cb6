/*
 * Drives the first-run city-choice screen that the splash opens, and checks each way out of it: a
 * hot-city tap, a search hit and a located place, plus the cases that keep the user on the screen.
 * Every test starts with openFromSplash. That helper sets the "first" flag before launching the
 * splash so it goes straight to SelectCity1Activity, then builds that activity from the very
 * intent the splash started. The shared static helpers tap, message and assertOpenedMainOn read
 * Robolectric shadows and the app-wide MyLocalApp.weather, so assertOpenedMainOn is only called
 * after AppRun.settle. Both location tests reuse locate; the failure test first calls
 * AMapLocationClient.setFix with nulls.
 */
package com.mimezo.zalnolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;

import com.mimezo.zalnolio.myview.MyLocalApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SelectCity1Test {

    /** A later first run with no location and no default city: the splash opens the city choice. */
    static SelectCity1Activity openFromSplash() throws Exception {
        AppRun.startStandIns();
        // With "first" true and no "chose_default_location", the splash skips consent and picks
        // the city choice. commit writes synchronously, so the value is in place before the launch
        // below reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).edit().putBoolean("first", true).commit();
        // getNextStartedActivity removes the intent from the shadow's queue, so later checks on
        // the splash would not see it again.
        Intent next = shadowOf(SplashTest.launch()).getNextStartedActivity();
        assertEquals(SelectCity1Activity.class.getName(), next.getComponent().getClassName());
        // Building from the splash's own intent carries over any extras it set. setup runs create,
        // start and resume, so the grid and search views exist on return.
        return Robolectric.buildActivity(SelectCity1Activity.class, next).setup().get();
    }

    static void tap(android.widget.AdapterView<?> view, int position) {
        // Asks the adapter for a fresh row view rather than a laid-out child, so it works even
        // before layout. The position also serves as the item id passed to the click listener.
        view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
    }

    static String message() {
        // Reads the message of the most recent AlertDialog in the process, whichever screen showed
        // it.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    static void assertOpenedMainOn(SelectCity1Activity activity, String address, String cityName) {
        // The three checks below read the static MyLocalApp fields, which any earlier step in the
        // same test may also have written.
        assertEquals(Main2Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals(address, MyLocalApp.weather.address);
        assertEquals(cityName, MyLocalApp.weather.cityName);
        // A positive refreshTime only shows a time was stored, not which one.
        assertTrue(MyLocalApp.weather.refreshTime > 0);
        assertTrue(MyLocalApp.reloadWeather);
    }

    @Test
    public void hotCityStoresDefaultAndOpensMainScreenOnItsWeather() throws Exception {
        SelectCity1Activity activity = openFromSplash();
        GridView grid = activity.findViewById(R.id.gridview);
        // Position 0 is the 定位 cell used by locate, so 上海 sits at position 2. Checking its label
        // first makes sure the tap hits the expected city.
        assertEquals("上海", ((TextView) grid.getAdapter().getView(2, null, grid).findViewById(R.id.txt)).getText().toString());
        tap(grid, 2);
        // Asserted before settle, so the default-city flag must be written synchronously by the
        // tap itself.
        assertTrue(activity.getSharedPreferences("user", 0).getBoolean("chose_default_location", false));
        AppRun.settle();
        // The address is the province plus city (上海市上海市), while cityName is the short form (上海).
        assertOpenedMainOn(activity, "上海市上海市", "上海");
        assertEquals("31.230427", MyLocalApp.weather.lat);
    }

    @Test
    public void searchListsHitsFromCityListAndTapFetchesThatCity() throws Exception {
        SelectCity1Activity activity = openFromSplash();
        TextView button = activity.findViewById(R.id.txt_search);
        activity.searchEdit.setText("朝阳");
        // Searches through the keyboard action instead of the button, which the empty-search test
        // uses, so both triggers are covered.
        activity.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.settle();
        ListView list = activity.findViewById(R.id.listview);
        assertEquals(View.VISIBLE, list.getVisibility());
        // While results show, layout1 is hidden and the button text becomes 取消. The cancel step in
        // the next test shows that a second click reverses both.
        assertEquals(View.GONE, activity.findViewById(R.id.layout1).getVisibility());
        assertEquals("取消", button.getText().toString());
        assertEquals(2, list.getAdapter().getCount());
        // 朝阳 gives two hits. Position 1 is the one in 辽宁省, and its row label is the full address.
        assertEquals("辽宁省朝阳市", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.txt)).getText().toString());

        tap(list, 1);
        AppRun.settle();
        // Unlike the hot-city path, the cityName taken from a search hit keeps the trailing 市.
        assertOpenedMainOn(activity, "辽宁省朝阳市", "朝阳市");
        assertEquals("41.5737", MyLocalApp.weather.lat);
        assertEquals("120.4508", MyLocalApp.weather.lon);
    }

    @Test
    public void emptySearchIsRefusedNoHitIsToldAndCancelRestoresGrid() throws Exception {
        SelectCity1Activity activity = openFromSplash();
        TextView button = activity.findViewById(R.id.txt_search);
        button.performClick();
        // A click with empty input only shows the dialog; no search runs.
        assertEquals("搜索内容不能为空", message());

        activity.searchEdit.setText("无此城市");
        button.performClick();
        AppRun.settle();
        assertEquals("没有找到相关的城市", message());
        // A search with no hits leaves the button as 搜索, so the list never replaced the grid.
        assertEquals("搜索", button.getText().toString());

        activity.searchEdit.setText("鼓楼");
        button.performClick();
        AppRun.settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.listview).getVisibility());
        // With results showing, the same button acts as cancel: it clears the input, shows layout1
        // again and hides the list.
        button.performClick();
        assertEquals("搜索", button.getText().toString());
        assertEquals("", activity.searchEdit.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout1).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.listview).getVisibility());
        // None of the three clicks started another activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Taps 定位 and answers the permission request with a grant, as the system would. */
    static void locate(SelectCity1Activity activity) {
        GridView grid = activity.findViewById(R.id.gridview);
        // Position 0 is the 定位 cell. Robolectric records the permission request as a started
        // activity with ACTION_REQUEST_PERMISSIONS.
        tap(grid, 0);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals("android.permission.ACCESS_FINE_LOCATION", request.requestedPermissions[0]);
        // The permission is granted on the application first, so later permission checks see it as
        // granted. The callback is then invoked by hand, because Robolectric does not deliver the
        // result on its own.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
    }

    @Test
    public void locateAsksPermissionAndOpensTheLocatedPlace() throws Exception {
        SelectCity1Activity activity = openFromSplash();
        locate(activity);
        AppRun.settle();
        assertOpenedMainOn(activity, "北京市东城区东华门街道", "北京市");
        // type 1 marks weather for the located place. Cities added from the list are stored with
        // type 0, as SettingsTest checks.
        assertEquals(1, MyLocalApp.weather.type);
        assertEquals("北京市东城区东华门街道", MyLocalApp.locatedAddress);
    }

    @Test
    public void locationFailureShowsLocationDialog() throws Exception {
        SelectCity1Activity activity = openFromSplash();
        // Sets the location client's next fix to nulls and zeros. The same locate steps then end
        // in the 定位失败 dialog instead of Main2Activity.
        AMapLocationClient.setFix(null, null, 0, 0);
        locate(activity);
        AppRun.settle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("定位失败", shadowOf(dialog).getTitle().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The screen stays open, and nothing else is started.
        assertFalse(activity.isFinishing());
    }
}
