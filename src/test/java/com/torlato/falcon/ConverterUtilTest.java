/*
 * Checks the ConverterUtil helpers only by their expected outputs: temperatures in both
 * directions, month, weekday and day-suffix labels with their out-of-range fallbacks, color names
 * by number, and an hour shown in 12- or 24-hour mode.
 */
package com.torlato.falcon;

import static com.torlato.falcon.ConverterUtil.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ConverterUtilTest {

    @Test
    public void temperaturesConvertBothWaysTruncating() {
        assertEquals(10, convertFahrenheitToCelsius(50));
        assertEquals(0, convertFahrenheitToCelsius(33));
        // (0 − 32) × 5 / 9 is about −17.8, and −17 is expected, so the fraction is cut toward zero
        // rather than floored.
        assertEquals(-17, convertFahrenheitToCelsius(0));
        assertEquals(33, convertCelsiusToFahrenheit(1));
        // 33 °F is expected to give 0 °C, and 0 °C to give 32 °F, so this round trip loses a
        // degree.
        assertEquals(32, convertCelsiusToFahrenheit(convertFahrenheitToCelsius(33)));
    }

    @Test
    public void calendarLabelsFallBackOutOfRange() {
        assertEquals("Jan", convertToMonth(0));
        assertEquals("Sept", convertToMonth(8));
        assertEquals("Dec", convertToMonth(11));
        assertEquals("Dec", convertToMonth(-1));

        assertEquals("Sun", convertToWeekDay(0));
        assertEquals("Wed", convertToWeekDay(3));
        assertEquals("Sat", convertToWeekDay(7));

        assertEquals("st", getDaySuffix(1));
        assertEquals("nd", getDaySuffix(2));
        assertEquals("rd", getDaySuffix(3));
        assertEquals("th", getDaySuffix(21));
    }

    @Test
    public void colorNamesFallBackToRed() {
        assertEquals("black", getColorName(1));
        assertEquals("teal", getColorName(14));
        assertEquals("red", getColorName(15));
    }

    @Test
    public void hoursShowIn12And24HourMode() {
        // Hour 0, midnight, is expected to show as 12 in 12-hour mode.
        assertEquals(12, convertHour(0, TIME_UNIT_12));
        assertEquals(12, convertHour(12, TIME_UNIT_12));
        assertEquals(1, convertHour(13, TIME_UNIT_12));
        assertEquals(13, convertHour(13, TIME_UNIT_24));
    }
}
