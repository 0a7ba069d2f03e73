package com.daldevia.base.widget.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TitleBarTest {

    /** A bar built in code keeps its context (back, with no listener, finishes the host) and is bold only if title_text_bold says so. */
    @Test
    public void codeBuiltBarIsNotForcedBoldAndBackFinishesTheActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TitleBar bar = new TitleBar(activity);
        assertFalse(bar.titleView.getPaint().isFakeBoldText());
        bar.backLayout.performClick();
        assertTrue(activity.isFinishing());
    }
}
