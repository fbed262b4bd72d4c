/*
 * Robolectric tests of the launcher screen. They check the grid's five tiles and the status-bar
 * styling at launch, what a tile tap starts for an installed and for a missing app, and that Back
 * sends the task home. Each test gets a freshly built and started LoginActivity from setUp.
 * Results are read from the intents the shadow activity recorded, so nothing is really launched.
 */
package com.beldetec.ruralrevitalizationplatform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.beldetec.ruralrevitalizationplatform.R;
import com.beldetec.ruralrevitalizationplatform.bean.AppItemBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity activity;
    private GridView gridView;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so BaseActivity has already
        // bound the views and run initView and initData before any test reads the grid.
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        gridView = activity.findViewById(R.id.gridView);
    }

    @Test
    public void launchShowsTheFiveTilesInOrderUnderATransparentLightStatusBar() {
        // Tiles 4 and 5 have the same display name and differ only by package, so the package
        // check is what tells them apart.
        String[] names = {"涉海渔船监管", "12316", "辽宁农机补贴", "兽医云平台", "兽医云平台"};
        String[] packages = {"com.bdxt.shipcontrolln", "com.jinnongcall", "com.subsidy_liaoning", "plus.H58595390", "plus.H58595391"};
        int[] icons = {R.drawable.ic_app_1, R.drawable.ic_app_4, R.drawable.ic_app_5, R.drawable.ic_app_6, R.drawable.ic_app_7};
        ListAdapter adapter = gridView.getAdapter();
        assertEquals(5, adapter.getCount());
        for (int i = 0; i < 5; i++) {
            assertEquals(packages[i], ((AppItemBean) adapter.getItem(i)).getPackageName());
            View tile = adapter.getView(i, null, gridView);
            assertEquals(names[i], ((TextView) tile.findViewById(R.id.textView_name)).getText().toString());
            ImageView icon = tile.findViewById(R.id.imageView_icon);
            // Robolectric's shadow drawable keeps the resource id it was created from, so the icon
            // is compared by id rather than by pixels.
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        // A transparent status bar together with the light flag means dark icons drawn over the
        // screen's own background.
        assertEquals(Color.TRANSPARENT, activity.getWindow().getStatusBarColor());
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
    }

    @Test
    public void tappingAnInstalledAppStartsItsLauncher() throws Exception {
        // Registering this component with a MAIN/LAUNCHER filter makes the shadow package manager
        // report com.jinnongcall as installed and launchable; its tile is position 1.
        ComponentName launcher = new ComponentName("com.jinnongcall", "com.jinnongcall.MainActivity");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(launcher, filter);

        // performItemClick calls the grid's item click listener directly, with no touch events, so
        // the started intent can be checked on the next line.
        gridView.performItemClick(null, 1, 0);

        // Only the component is compared, so extra flags or data on the started intent do not
        // affect the result.
        assertEquals(launcher, shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void tappingAMissingAppOpensItsDownloadUrl() {
        // Nothing is registered for com.subsidy_liaoning at position 2, so the tap has to fall
        // back to viewing that tile's download address.
        gridView.performItemClick(null, 2, 0);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://app.nongjibang.com/download/butieapp-liaoning_v1.0.3_c4.apk", intent.getDataString());
    }

    @Test
    public void backGoesHomeWithoutFinishing() {
        // Called directly; the expected result is BackUtil.pressHome's home intent rather than the
        // default finish.
        activity.onBackPressed();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, intent.getAction());
        assertTrue(intent.hasCategory(Intent.CATEGORY_HOME));
        // isFinishing stays false, so Back did not call finish and the activity stays in its task.
        assertFalse(activity.isFinishing());
    }
}
