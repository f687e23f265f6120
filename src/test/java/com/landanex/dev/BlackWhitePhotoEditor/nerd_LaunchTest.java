/*
 * Checks that the package's launcher is nerd_splashActivity, that it inflates its layout, and that
 * its manifest entry carries AppTheme1.
 */
package com.landanex.dev.BlackWhitePhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;


import com.landanex.dev.BlackWhitePhotoEditor.nerd_activity.nerd_splashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class nerd_LaunchTest {

    @Test
    public void launcherStartsWithItsLayoutAndTheme() throws Exception {
        nerd_splashActivity splash = Robolectric.buildActivity(nerd_splashActivity.class).setup().get();
        // The ProgressBar view is found only if the splash layout was inflated.
        assertNotNull(splash.findViewById(R.id.ProgressBar));
        // Reads the activity's manifest entry, which holds the theme declared there.
        ActivityInfo info = splash.getPackageManager().getActivityInfo(splash.getComponentName(), PackageManager.GET_META_DATA);
        assertEquals(R.style.AppTheme1, info.getThemeResource());
        // The package's launch intent resolves to the splash class, so the manifest makes it the
        // launcher entry.
        assertEquals(nerd_splashActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(splash.getPackageName()).getComponent().getClassName());
    }
}
