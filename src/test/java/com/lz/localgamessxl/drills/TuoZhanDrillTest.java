/*
 * Hosts the extension page by hand inside the index activity, after app setup and the agreed start
 * dialog, then taps its start tile and reads the started intent from Robolectric's shadow of the
 * index activity, expecting SdsActivity.
 */
package com.lz.localgamessxl.drills;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lz.localgamessxl.R;
import com.lz.localgamessxl.activity.IndexActivity;
import com.lz.localgamessxl.activity.SdsActivity;
import com.lz.localgamessxl.fragment.FragmentTuoZhan;
import com.lz.localgamessxl.start.StartTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The extension page (nothing adds it to the tabs): its start button unlocks the scene and starts the drill. */
@RunWith(RobolectricTestRunner.class)
public class TuoZhanDrillTest {

    @Test
    public void startGoesThroughTheUnlockToTheLightningDrill() {
        StartTestSupport.setUpApp();
        IndexActivity index = StartTestSupport.launchAndAgree();
        FragmentTuoZhan page = new FragmentTuoZhan();
        // commitNow attaches the page at once, so getView() below already returns its layout for
        // the click.
        index.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.setUserVisibleHint(true);

        page.getView().findViewById(R.id.rl_start_lx_sds).performClick();
        Intent started = shadowOf(index).getNextStartedActivity();
        assertEquals(SdsActivity.class.getName(), started.getComponent().getClassName());
    }
}
