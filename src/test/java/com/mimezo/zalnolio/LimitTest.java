/*
 * Opens the 车辆限行 screen from the settings tab under chosen location fixes and permission answers,
 * then checks what it shows and what it caches. The cache lives in the user preferences under
 * SignUtil.sign of the full address. It is JSON with a time field and, when limits exist, a data
 * array of date and prompt entries. Tests read and rewrite that entry to steer the screen.
 * openLimit relies on setUp having already opened the settings tab.
 */
package com.mimezo.zalnolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.amap.api.location.AMapLocationClient;
import app.common.util.SignUtil;


import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class LimitTest {
    static final String BEIJING = "北京市东城区东华门街道";
    private Main2Activity main;
    private SharedPreferences user;

    @Before
    public void setUp() throws Exception {
        AppRun.startStandIns();
        // Mode 0 is MODE_PRIVATE, the same preferences the screen's cache is read from.
        user = RuntimeEnvironment.getApplication().getSharedPreferences("user", 0);
        main = Robolectric.buildActivity(Main2Activity.class).setup().get();
        main.findViewById(R.id.layout4).performClick();
        AppRun.settle();
    }

    /** Opens 车辆限行 from the settings tab and answers its location permission request. */
    LimitActivity openLimit(boolean grant) throws Exception {
        main.findViewById(R.id.layout_clxx).performClick();
        LimitActivity limit = SettingsTest.start(main, LimitActivity.class);
        // The screen must have asked for fine and coarse location, in that order.
        ShadowActivity.PermissionsRequest request = shadowOf(limit).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                Arrays.asList(request.requestedPermissions));
        // All zeros report every permission as granted, since PERMISSION_GRANTED is 0; denial
        // overwrites them with PERMISSION_DENIED.
        int[] results = new int[request.requestedPermissions.length];
        if (grant) {
            // The application's permission state is set too, so a check by the screen agrees with
            // the reported results.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(request.requestedPermissions);
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        limit.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        AppRun.settle();
        return limit;
    }

    String limitText(LimitActivity limit) {
        return SettingsTest.text(limit.getWindow().getDecorView(), R.id.txt_limit);
    }

    JSONObject cache(String address) throws Exception {
        // A place that was never cached reads as an empty object.
        return new JSONObject(user.getString(SignUtil.sign(address), "{}"));
    }

    /** Today's prompt in the cached list of a place. */
    String todaysPrompt(String address) throws Exception {
        JSONArray days = cache(address).getJSONArray("data");
        // Today is formatted in the device's zone as yyyy-MM-dd, the format of each entry's date;
        // the method returns null when the list has no entry for today.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        for (int i = 0; i < days.length(); i++) {
            if (today.equals(days.getJSONObject(i).getString("date"))) return days.getJSONObject(i).getString("prompt");
        }
        return null;
    }

    @Test
    public void locatesShowsTodaysLimitAndReadsItFromTheCacheNextTime() throws Exception {
        LimitActivity limit = openLimit(true);
        assertEquals("北京市", SettingsTest.text(limit.getWindow().getDecorView(), R.id.txt_city));
        assertEquals("东城区东华门街道", SettingsTest.text(limit.getWindow().getDecorView(), R.id.txt_address));
        String prompt = todaysPrompt(BEIJING);
        // A day gives either a 限行尾号 prompt or 不限行.
        assertTrue(prompt.startsWith("限行尾号") || prompt.equals("不限行"));
        assertEquals(prompt, limitText(limit));

        // the cached list of this place is shown again without a new request
        user.edit().putString(SignUtil.sign(BEIJING), cache(BEIJING).toString().replace(prompt, "缓存的限行")).commit();
        assertEquals("缓存的限行", limitText(openLimit(true)));
    }

    @Test
    public void placeWithoutLimitsShowsNoneAndAnEmptyCacheHoldsFiveDays() throws Exception {
        AMapLocationClient.setFix("上海市黄浦区南京东路街道", "上海市", 31.2304, 121.4737);
        // A place without limits shows 无 and stores only the time, with no data array.
        assertEquals("无", limitText(openLimit(true)));
        assertTrue(cache("上海市黄浦区南京东路街道").has("time"));
        assertFalse(cache("上海市黄浦区南京东路街道").has("data"));

        // an empty cached result in Beijing stands for five days, then the limits are fetched again
        AMapLocationClient.setFix(BEIJING, "北京市", 39.9042, 116.4074);
        // One day is 86,400,000 ms. An empty entry 4 days old is still used, while one 6 days old
        // is fetched again, so the cut-off lies between the two.
        long day = 24 * 3600 * 1000L;
        user.edit().putString(SignUtil.sign(BEIJING), new JSONObject().put("time", System.currentTimeMillis() - 4 * day).toString()).commit();
        assertEquals("无", limitText(openLimit(true)));
        user.edit().putString(SignUtil.sign(BEIJING), new JSONObject().put("time", System.currentTimeMillis() - 6 * day).toString()).commit();
        LimitActivity refetched = openLimit(true);
        assertEquals(todaysPrompt(BEIJING), limitText(refetched));
    }

    @Test
    public void deniedPermissionOrFailedLocationShowsNothing() throws Exception {
        LimitActivity denied = openLimit(false);
        // After denial, the screen's permissions list holds coarse location a second time.
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION), denied.permissions);
        assertEquals("", SettingsTest.text(denied.getWindow().getDecorView(), R.id.txt_city));
        assertEquals("正在获取…", limitText(denied));
        // Denial shows no dialog; only the failed fix below does.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // With a null address the fix fails and the screen shows the 定位失败 dialog.
        AMapLocationClient.setFix(null, null, 0, 0);
        LimitActivity failed = openLimit(true);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("定位失败", shadowOf(dialog).getTitle().toString());
        assertEquals("", SettingsTest.text(failed.getWindow().getDecorView(), R.id.txt_city));
        assertEquals("正在获取…", limitText(failed));

        // Leaving before the fix arrives stops locating: nothing reaches the closed screen.
        AMapLocationClient.setFix(BEIJING, "北京市", 39.9042, 116.4074);
        main.findViewById(R.id.layout_clxx).performClick();
        // The screen is built by hand so the controller can take it through pause, stop and
        // destroy.
        ActivityController<LimitActivity> left = Robolectric.buildActivity(LimitActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        ShadowActivity.PermissionsRequest request = shadowOf(left.get()).getLastRequestedPermission();
        left.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        // The screen is destroyed before settle lets the fix arrive, so an empty city shows that
        // nothing reached it.
        left.pause().stop().destroy();
        AppRun.settle();
        assertEquals("", SettingsTest.text(left.get().getWindow().getDecorView(), R.id.txt_city));
    }
}
