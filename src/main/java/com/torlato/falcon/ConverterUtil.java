/*
 * Static helpers that turn stored integer settings and calendar indexes into display values:
 * whole-degree temperature conversion, month, weekday and color names by index, ordinal day
 * suffixes and 12- or 24-hour clock hours. Each lookup maps an index outside its range to a fixed
 * fallback instead of failing.
 */
package com.torlato.falcon;

public class ConverterUtil {
    public static final int INTERACTIVE_ON = 1;
    public static final int INTERACTIVE_OFF = 0;

    public static final int SMOOTH_OFF = 0;
    public static final int SMOOTH_ON = 1;

    public static final int FAHRENHEIT = 0;

    /**
     * Unlike the interactive and smooth flags, on is 0 here and off is 1.
     */
    public static final int DIGITALTIME_ON = 0;
    public static final int DIGITALTIME_OFF = 1;

    public static final int TIME_UNIT_12 = 0;
    public static final int TIME_UNIT_24 = 1;

    public static final String CELSIUS_STRING = "\u00b0C";
    public static final String FAHRENHEIT_STRING = "\u00b0F";
    public static final String monthJan = "Jan";

    /**
     * Integer arithmetic truncating toward zero: 70 gives 38 * 5 = 190 and 190 / 9 = 21; 0 gives
     * -160 / 9 = -17.
     */
    public static int convertFahrenheitToCelsius(int temp) {
        return (temp - 32) * 5 / 9;
    }
    /**
     * Also truncates: 21 gives 189 / 5 = 37, plus 32 is 69, so converting 70 to Celsius and back
     * yields 69.
     */
    public static int convertCelsiusToFahrenheit(int temp) {
        return (temp * 9) / 5 + 32;
    }

    /**
     * Index 0 is January; 11 and any value outside 0 to 10, negatives included, fall through to
     * "Dec". Short and full names are mixed, so the returned length varies.
     */
    public static String convertToMonth(int monthValue){
        String month;

        switch (monthValue){
            case 0: month = monthJan;
            break;
            case 1: month = "Feb";
                break;
            case 2: month = "March";
                break;
            case 3: month = "April";
                break;
            case 4: month = "May";
                break;
            case 5: month = "June";
                break;
            case 6: month = "July";
                break;
            case 7: month = "August";
                break;
            case 8: month = "Sept";
                break;
            case 9: month = "Oct";
                break;
            case 10: month = "Nov";
                break;
            default: month = "Dec";
        }
        return month;
    }

    /**
     * Index 0 is Sunday and 6 is Saturday; any other value also returns "Sat".
     */
    public static String convertToWeekDay(int weekDay){
        String day;

        switch (weekDay){
            case 0: day = "Sun";
                break;
            case 1: day = "Mon";
                break;
            case 2: day = "Tue";
                break;
            case 3: day = "Wed";
                break;
            case 4: day = "Thu";
                break;
            case 5: day = "Fri";
                break;
            case 6: day = "Sat";
                break;
            default: day = "Sat";
        }
        return day;
    }

    /**
     * Indexes 0 to 14 pick a lowercase color name; any other value falls back to "red", the same
     * as index 0.
     */
    public static String getColorName(int myColor){
        String colorName;
        switch (myColor){
            case 0: colorName = "red";
                break;
            case 1: colorName = "black";
                break;
            case 2: colorName = "blue";
                break;
            case 3: colorName = "gray";
                break;
            case 4: colorName = "green";
                break;
            case 5: colorName = "navy";
                break;
            case 6: colorName = "white";
                break;
            case 7: colorName = "cyan";
                break;
            case 8: colorName = "magenta";
                break;
            case 9: colorName = "yellow";
                break;
            case 10: colorName = "aqua";
                break;
            case 11: colorName = "maroon";
                break;
            case 12: colorName = "purple";
                break;
            case 13: colorName = "silver";
                break;
            case 14: colorName = "teal";
                break;
            default: colorName = "red";
        }
        return colorName;
    }

    /**
     * Only exactly 1, 2 and 3 get "st", "nd" and "rd"; every other value, including 0 and
     * negatives, yields "th".
     */
    public static String getDaySuffix(int myDay){
        String suffix;
        switch (myDay){
            case 1: suffix = "st";
                break;
            case 2: suffix = "nd";
                break;
            case 3: suffix = "rd";
                break;
            default: suffix = "th";
        }
        return suffix;
    }

    /**
     * In 12-hour mode the hour is taken modulo 12 and 0 becomes 12, so 0 gives 12, 12 gives 12 and
     * 13 gives 1; any mode other than TIME_UNIT_12 returns the hour unchanged.
     */
    public static int convertHour(int hour, int mode){
        int rightHour;
        if(mode == TIME_UNIT_12){
            rightHour = hour % 12;
            rightHour = (rightHour == 0) ? 12: rightHour;
        }else{
            rightHour = hour;
        }
        return rightHour;
    }
}
