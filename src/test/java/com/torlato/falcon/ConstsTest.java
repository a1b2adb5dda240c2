/*
 * Checks under Robolectric that each default color constant in Consts equals the
 * android.graphics.Color value its name gives: a black background, white hour and minute digits,
 * and red second digits.
 */
package com.torlato.falcon;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConstsTest {

    @Test
    public void defaultColorsResolveFromTheirNames() {
        assertEquals(Color.BLACK, Consts.COLOR_VALUE_DEFAULT_AND_AMBIENT_BACKGROUND);
        assertEquals(Color.WHITE, Consts.COLOR_VALUE_DEFAULT_AND_AMBIENT_HOUR_DIGITS);
        assertEquals(Color.WHITE, Consts.COLOR_VALUE_DEFAULT_AND_AMBIENT_MINUTE_DIGITS);
        assertEquals(Color.RED, Consts.COLOR_VALUE_DEFAULT_AND_AMBIENT_SECOND_DIGITS);
    }
}
