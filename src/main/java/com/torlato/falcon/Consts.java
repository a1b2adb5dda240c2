/*
 * Holds the shared data-layer keys and paths for the watch face and its services, and turns four
 * default color names into packed color ints when the class loads. The receiver service uses the
 * key strings as DataMap entry names. It uses the path strings to decide which entries a message
 * carries.
 */
package com.torlato.falcon;

import android.graphics.Color;

public class Consts {

    public static final String COLOR_NAME_DEFAULT_AND_AMBIENT_BACKGROUND = "Black";

    public static final String COLOR_NAME_DEFAULT_AND_AMBIENT_HOUR_DIGITS = "White";

    public static final String COLOR_NAME_DEFAULT_AND_AMBIENT_MINUTE_DIGITS = "White";

    public static final String COLOR_NAME_DEFAULT_AND_AMBIENT_SECOND_DIGITS = "Red";

    /**
     * Resolved once during class initialization through parseColor below; for instance "Black" is
     * lowered to "black" before Android parses it.
     */
    public static final int COLOR_VALUE_DEFAULT_AND_AMBIENT_BACKGROUND =
            parseColor(COLOR_NAME_DEFAULT_AND_AMBIENT_BACKGROUND);

    public static final int COLOR_VALUE_DEFAULT_AND_AMBIENT_HOUR_DIGITS =
            parseColor(COLOR_NAME_DEFAULT_AND_AMBIENT_HOUR_DIGITS);

    public static final int COLOR_VALUE_DEFAULT_AND_AMBIENT_MINUTE_DIGITS =
            parseColor(COLOR_NAME_DEFAULT_AND_AMBIENT_MINUTE_DIGITS);

    public static final int COLOR_VALUE_DEFAULT_AND_AMBIENT_SECOND_DIGITS =
            parseColor(COLOR_NAME_DEFAULT_AND_AMBIENT_SECOND_DIGITS);

    public static final String COLON_STRING = ":";

    /**
     * Read from the runtime package of this class, so it follows the package declaration above.
     */
    public static final String PACKAGE_NAME = Consts.class.getPackage().getName();

    public static final String KEY_BACKGROUND_COLOR = "BACKGROUND_COLOR";
    public static final String KEY_HOURS_COLOR = "HOURS_COLOR";
    public static final String KEY_MINUTES_COLOR = "MINUTES_COLOR";
    public static final String KEY_WEATHER_SUNRISE = "Sunrise";
    public static final String KEY_WEATHER_SUNSET = "Sunset";
    public static final String KEY_WEATHER_TEMPERATURE = "Temperature";
    public static final String KEY_WEATHER_CONDITION = "Condition";
    public static final String KEY_WEATHER_UPDATE_TIME = "Update_Time";
    public static final String KEY_CONFIG_TIME_UNIT = "TimeUnit";
    public static final String KEY_CONFIG_DIGITALTIME = "DigitalTime";
    public static final String KEY_CONFIG_SMOOTH = "Smooth";
    public static final String KEY_CONFIG_THEME = "Theme";
    public static final String KEY_CONFIG_INTERACTIVE = "Interactive";
    public static final String KEY_CONFIG_TEMPERATURE_SCALE = "TemperatureScale";
    public static final String KEY_CONFIG_REQUIRE_INTERVAL = "RequireInterval";
    public static final String KEY_CONFIG_BATTERY = "Battery";
    public static final String KEY_CONFIG_BATTERY_REQUIRE_INTERVAL = "BatteryRequireInterval";
    public static final String KEY_BATTERY_UPDATE_TIME = "Battery_Update_Time";

    /**
     * The receiver service treats an exact match with this path as weather data and every other
     * path as configuration.
     */
    public static final String PATH_WEATHER_INFO = "/WeatherWatchFace/WeatherInfo";
    public static final String PATH_CONFIG = "/WeatherWatchFace/Config/";
    /**
     * Shares the PATH_CONFIG prefix, but the service compares paths for equality, so only this
     * exact path makes it read the battery key from a message.
     */
    public static final String PATH_CONFIG_BATTERY = "/WeatherWatchFace/Config/Slim";
    public static final String PATH_WEATHER_REQUIRE = "/WeatherService/Require";
    public static final String PATH_BATTERY_REQUIRE = "/WeatherService/BatteryRequire";


    /**
     * Lowercases the name first so capitalized names like those above are accepted;
     * Color.parseColor throws IllegalArgumentException for a name it does not know, which would
     * fail class initialization.
     */
    private static int parseColor(String colorName) {
        return Color.parseColor(colorName.toLowerCase());
    }
}
