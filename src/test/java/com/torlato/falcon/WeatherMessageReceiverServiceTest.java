/*
 * Checks how WeatherMessageReceiverService turns weather and settings messages into stored data
 * items, including partial messages and a restarted process. Before each test, and wherever a test
 * needs a restart, resetStaticFields puts the service's mutable statics back to their start
 * values, while the data items stay in DataApi's static map. Messages go in through send, which
 * runs the service on a worker thread and idles the main looper, and results are read back with
 * storedItem.
 */
package com.torlato.falcon;

import static com.torlato.falcon.Consts.*;
import static com.torlato.falcon.ReceiveMessagesExample.handOn;
import static com.torlato.falcon.ReceiveMessagesExample.storedItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Each test uses paths of its own: the stored data items outlive a test, as Play services' store
 * outlives the app's process.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherMessageReceiverServiceTest {

    /**
     * A new instance for each test, created after the statics are reset.
     */
    private WeatherMessageReceiverService service;

    @Before
    public void startInFreshProcess() throws Exception {
        resetStaticFields();
        service = Robolectric.setupService(WeatherMessageReceiverService.class);
    }

    /** Gives the service's static fields the values that a new process starts with. */
    private static void resetStaticFields() throws Exception {
        for (Field field : WeatherMessageReceiverService.class.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            // Constants are skipped, and so are instance fields, since a new service object starts
            // with its own.
            if (!Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)) {
                continue;
            }
            field.setAccessible(true);
            Class<?> type = field.getType();
            // Zero, false or null by type; a static of another primitive type, such as double,
            // would get null, which Field.set rejects with an IllegalArgumentException.
            field.set(null, type == int.class ? (Object) 0 : type == long.class ? (Object) 0L
                    : type == boolean.class ? (Object) false : null);
        }
        // theme alone starts at a non-zero value, the default second-digit color, so it is set
        // again after the loop; getDeclaredField throws if the service has no field of that name.
        Field theme = WeatherMessageReceiverService.class.getDeclaredField("theme");
        theme.setAccessible(true);
        theme.setInt(null, COLOR_VALUE_DEFAULT_AND_AMBIENT_SECOND_DIGITS);
    }

    private void send(String path, DataMap message) throws InterruptedException {
        handOn(service, path, message);
    }

    @Test
    public void weatherMessageIsStoredAndAPartialOneKeepsOmittedFields() throws Exception {
        DataMap weather = new DataMap();
        weather.putString(KEY_WEATHER_CONDITION, "Rain");
        weather.putInt(KEY_WEATHER_TEMPERATURE, 12);
        weather.putLong(KEY_WEATHER_SUNRISE, 1000L);
        weather.putLong(KEY_WEATHER_SUNSET, 2000L);
        // Taken before sending, so the stored update time must fall between this and the time read
        // after storedItem.
        long before = System.currentTimeMillis();
        send(PATH_WEATHER_INFO, weather);

        DataMap stored = storedItem(PATH_WEATHER_INFO);
        assertEquals("Rain", stored.getString(KEY_WEATHER_CONDITION));
        assertEquals(12, stored.getInt(KEY_WEATHER_TEMPERATURE));
        assertEquals(1000L, stored.getLong(KEY_WEATHER_SUNRISE));
        assertEquals(2000L, stored.getLong(KEY_WEATHER_SUNSET));
        // The message carries no update time; the service is expected to add one when it stores
        // the item.
        long updated = stored.getLong(KEY_WEATHER_UPDATE_TIME);
        assertTrue(updated >= before && updated <= System.currentTimeMillis());

        DataMap partial = new DataMap();
        partial.putInt(KEY_WEATHER_TEMPERATURE, -3);
        // Only the temperature is sent; condition, sunrise and sunset are expected to keep their
        // stored values.
        send(PATH_WEATHER_INFO, partial);

        stored = storedItem(PATH_WEATHER_INFO);
        assertEquals("Rain", stored.getString(KEY_WEATHER_CONDITION));
        assertEquals(-3, stored.getInt(KEY_WEATHER_TEMPERATURE));
        assertEquals(1000L, stored.getLong(KEY_WEATHER_SUNRISE));
        assertEquals(2000L, stored.getLong(KEY_WEATHER_SUNSET));

        // Acts as a process restart: with the statics reset, the omitted fields are still expected
        // to come back from what was stored.
        resetStaticFields();
        partial.putInt(KEY_WEATHER_TEMPERATURE, 4);
        send(PATH_WEATHER_INFO, partial);

        stored = storedItem(PATH_WEATHER_INFO);
        assertEquals("Rain", stored.getString(KEY_WEATHER_CONDITION));
        assertEquals(4, stored.getInt(KEY_WEATHER_TEMPERATURE));
        assertEquals(1000L, stored.getLong(KEY_WEATHER_SUNRISE));
        assertEquals(2000L, stored.getLong(KEY_WEATHER_SUNSET));
    }

    @Test
    public void messagesHandedOnBeforeAWriteIsAnsweredAreAllStored() throws Exception {
        String path = PATH_CONFIG + "Pending";
        DataMap settings = new DataMap();
        settings.putInt(KEY_CONFIG_THEME, 1);
        // Goes through send first, so a stored item exists before the two messages below arrive.
        send(path, settings);

        // Both are handed on before the main thread answers the first one's write.
        service.onMessageReceived(new MessageEvent(path, settings.toByteArray()));
        // The second event gets bytes of its own, because toByteArray copies the map on each call,
        // so the first event still carries theme 1.
        settings.putInt(KEY_CONFIG_THEME, 2);
        service.onMessageReceived(new MessageEvent(path, settings.toByteArray()));
        // Runs both messages' pending work in the order it was posted; the later message's theme,
        // 2, is expected to be what stays.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, storedItem(path).getInt(KEY_CONFIG_THEME));
    }

    @Test
    public void settingsMessageWithNothingStoredIsAFullSnapshotKeepingOmittedKeys() throws Exception {
        String path = PATH_CONFIG;
        DataMap settings = new DataMap();
        settings.putInt(KEY_CONFIG_TEMPERATURE_SCALE, ConverterUtil.FAHRENHEIT);
        settings.putInt(KEY_CONFIG_THEME, 3);
        settings.putInt(KEY_CONFIG_TIME_UNIT, ConverterUtil.TIME_UNIT_24);
        settings.putInt(KEY_CONFIG_DIGITALTIME, ConverterUtil.DIGITALTIME_OFF);
        settings.putInt(KEY_CONFIG_INTERACTIVE, ConverterUtil.INTERACTIVE_ON);
        settings.putInt(KEY_CONFIG_REQUIRE_INTERVAL, 30);
        // With nothing stored yet at this path, this first message is expected to count as the
        // full set of settings.
        send(path, settings);

        DataMap partial = new DataMap();
        partial.putInt(KEY_CONFIG_SMOOTH, ConverterUtil.SMOOTH_ON);
        // Only smooth is sent; every other key is expected to keep the value from the first
        // message.
        send(path, partial);

        DataMap stored = storedItem(path);
        assertEquals(ConverterUtil.FAHRENHEIT, stored.getInt(KEY_CONFIG_TEMPERATURE_SCALE));
        assertEquals(3, stored.getInt(KEY_CONFIG_THEME));
        assertEquals(ConverterUtil.TIME_UNIT_24, stored.getInt(KEY_CONFIG_TIME_UNIT));
        assertEquals(ConverterUtil.DIGITALTIME_OFF, stored.getInt(KEY_CONFIG_DIGITALTIME));
        assertEquals(ConverterUtil.INTERACTIVE_ON, stored.getInt(KEY_CONFIG_INTERACTIVE));
        assertEquals(ConverterUtil.SMOOTH_ON, stored.getInt(KEY_CONFIG_SMOOTH));
        assertEquals(30, stored.getInt(KEY_CONFIG_REQUIRE_INTERVAL));
        // No message sent a battery key, yet the stored settings are expected to hold one.
        assertTrue(stored.containsKey(KEY_CONFIG_BATTERY));
    }

    @Test
    public void batteryIsReadOnlyFromTheSlimPath() throws Exception {
        DataMap battery = new DataMap();
        battery.putInt(KEY_CONFIG_BATTERY, 80);
        send(PATH_CONFIG_BATTERY, battery);
        assertEquals(80, storedItem(PATH_CONFIG_BATTERY).getInt(KEY_CONFIG_BATTERY));

        String otherPath = PATH_CONFIG + "Other";
        battery.putInt(KEY_CONFIG_BATTERY, 10);
        // The 10 sent on another settings path is expected to be dropped and the 80 from the
        // battery path stored instead.
        send(otherPath, battery);
        assertEquals(80, storedItem(otherPath).getInt(KEY_CONFIG_BATTERY));
    }

    @Test
    public void storedSettingsFillOmittedKeysOnAProcessFirstMessage() throws Exception {
        String path = PATH_CONFIG + "Stored";
        DataMap settings = new DataMap();
        settings.putInt(KEY_CONFIG_THEME, 7);
        settings.putInt(KEY_CONFIG_SMOOTH, ConverterUtil.SMOOTH_ON);
        send(path, settings);

        // Acts as a process restart after the settings were stored, leaving the stored item in
        // place.
        resetStaticFields();
        // An empty weather message comes first, so the settings message below is the new process's
        // first settings message but not its first message.
        send(PATH_WEATHER_INFO, new DataMap());
        DataMap timeUnit = new DataMap();
        timeUnit.putInt(KEY_CONFIG_TIME_UNIT, ConverterUtil.TIME_UNIT_24);
        // Only the time unit is sent; theme 7 and smooth are expected to come back from the stored
        // item even though the statics were reset.
        send(path, timeUnit);

        DataMap stored = storedItem(path);
        assertEquals(7, stored.getInt(KEY_CONFIG_THEME));
        assertEquals(ConverterUtil.SMOOTH_ON, stored.getInt(KEY_CONFIG_SMOOTH));
        assertEquals(ConverterUtil.TIME_UNIT_24, stored.getInt(KEY_CONFIG_TIME_UNIT));
    }
}
