/*
 * Drives WeatherMessageReceiverService end to end under Robolectric, printing rather than
 * asserting: it builds a weather DataMap and a settings DataMap and hands each to
 * onMessageReceived on a worker thread while the main looper is idled. It then reads both paths
 * back through the Wearable APIs. handOn and storedItem are shared with
 * WeatherMessageReceiverServiceTest, and both rely on posted main-thread work running only when
 * the test idles the main looper.
 */
package com.torlato.falcon;

import static com.torlato.falcon.Consts.*;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Does the host's part: creates the service, delivers a weather and a settings message as Play
 * services would, and prints the data item stored at each path.
 * Run with: mvn -B -q test -Dtest=ReceiveMessagesExample
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiveMessagesExample {

    @Test
    public void receiveWeatherAndSettings() throws InterruptedException {
        WeatherMessageReceiverService service =
                Robolectric.setupService(WeatherMessageReceiverService.class);

        DataMap weather = new DataMap();
        weather.putString(KEY_WEATHER_CONDITION, "Clear");
        weather.putInt(KEY_WEATHER_TEMPERATURE, 21);
        weather.putLong(KEY_WEATHER_SUNRISE, 1781935200000L);
        weather.putLong(KEY_WEATHER_SUNSET, 1781992800000L);
        // handOn returns only after its thread ends and the main looper is idled once more, so the
        // settings message below is never handled at the same time as this one.
        handOn(service, PATH_WEATHER_INFO, weather);

        DataMap settings = new DataMap();
        settings.putInt(KEY_CONFIG_THEME, 4);
        settings.putInt(KEY_CONFIG_TIME_UNIT, ConverterUtil.TIME_UNIT_24);
        settings.putInt(KEY_CONFIG_SMOOTH, ConverterUtil.SMOOTH_ON);
        handOn(service, PATH_CONFIG, settings);

        System.out.println(PATH_WEATHER_INFO + " " + storedItem(PATH_WEATHER_INFO));
        System.out.println(PATH_CONFIG + " " + storedItem(PATH_CONFIG));
    }

    /**
     * Hands the message on from a thread of its own, as Play services does, while the main thread
     * runs the calls and callbacks that the service waits for.
     */
    static void handOn(WeatherMessageReceiverService service, String path, DataMap message)
            throws InterruptedException {
        Thread worker = new Thread(
                () -> service.onMessageReceived(new MessageEvent(path, message.toByteArray())));
        worker.start();
        // Runs the main looper's queued work, then waits at most 10 ms for the worker, and
        // repeats, so the calls the worker posts and waits on get answered; a bare join would
        // block them.
        while (worker.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            worker.join(10);
        }
        // Runs whatever was posted between the last idle and the worker's end.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the data item stored at the path on the local node, or null where none is.
     */
    static DataMap storedItem(String path) {
        GoogleApiClient client = new GoogleApiClient.Builder(RuntimeEnvironment.getApplication())
                .addApi(Wearable.API)
                .build();
        // Connected before the calls run, because DataApi here answers a null item to a client
        // that is not connected.
        client.connect();
        // A one-element array, so the callback can set the result, since a lambda can't assign a
        // local variable.
        DataMap[] found = new DataMap[1];
        Wearable.NodeApi.getLocalNode(client).setResultCallback(nodeResult -> {
            Uri uri = new Uri.Builder()
                    .scheme("wear")
                    .authority(nodeResult.getNode().getId())
                    .path(path)
                    .build();
            Wearable.DataApi.getDataItem(client, uri).setResultCallback(itemResult -> {
                if (itemResult.getDataItem() != null) {
                    found[0] = DataMapItem.fromDataItem(itemResult.getDataItem()).getDataMap();
                }
            });
        });
        // One idle runs the node lookup, its callback, the item lookup that callback posts and
        // then that lookup's callback; found[0] is set only after this.
        shadowOf(Looper.getMainLooper()).idle();
        client.disconnect();
        return found[0];
    }
}
