/*
 * Checks with Robolectric that the info screen, once built through its full lifecycle, shows each
 * rule and hint text listed in the string resources.
 */
package com.selvemex.rla.activity;

import static org.junit.Assert.assertNotNull;

import com.selvemex.rla.R;
import com.selvemex.rla.RlaTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class InfoActivityTest extends RlaTestCase {

    @Test
    public void showsTheRules() {
        InfoActivity activity = Robolectric.buildActivity(InfoActivity.class).setup().get();
        for (int rule : new int[] {R.string.activity_info_about, R.string.activity_info_easy_mode,
                R.string.activity_info_normal_mode, R.string.activity_info_hard_mode, R.string.activity_info_hints,
                R.string.activity_info_leigh_teabing_hint, R.string.activity_info_robert_langdon_hint,
                R.string.activity_info_sophie_neveu_hint, R.string.activity_info_other_settings}) {
            // Searches the whole window's view tree for each text, so the test fails on the first
            // resource whose text is not shown anywhere.
            assertNotNull(viewWithText(activity.getWindow().getDecorView(), activity.getString(rule)));
        }
    }
}
