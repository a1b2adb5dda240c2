/*
 * Receives messages from the Wearable message API, merges the fields they carry into process-wide
 * settings and weather values, and writes the whole merged set back as a data item at the
 * message's path. The path picks the branch: the weather path updates condition, temperature,
 * sunrise and sunset, and any other path updates the display settings. Before the first merge for
 * each branch, it loads the locally stored item through fetchConfig and blocks until that read
 * answers. A pendingWrites counter keeps the shared client connected until every write has been
 * answered.
 */
package com.torlato.falcon;

import static com.torlato.falcon.Consts.*;

import android.net.Uri;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;

public class WeatherMessageReceiverService extends WearableListenerService{

    private static final String TAG = WeatherMessageReceiverService.class.getSimpleName();

    /**
     * Static, so merged values outlive one service instance within the process; theme starts as
     * the int for "Red" and the others start at 0 until a stored item or message supplies them.
     */
    private static int theme = COLOR_VALUE_DEFAULT_AND_AMBIENT_SECOND_DIGITS;
    private static int smooth, digital_time, temperature_scale, time_unit, interactive, interval, batteryLevel;
    private static long sunset, sunrise;
    /**
     * path is overwritten by every message and read again later inside the result callbacks below.
     */
    private static String path, condition;
    private static int temperature;

    /**
     * Set by the data-item callback once the non-weather item has been loaded, covering both
     * configuration paths; volatile so the polling loop in onMessageReceived sees the write made
     * from the callback.
     */
    private static volatile boolean alreadyInitialize;

    /** The same for the stored weather. */
    private static volatile boolean alreadyInitializeWeather;

    /**
     * Per instance, unlike the values above, and shared by all messages this instance handles.
     */
    private GoogleApiClient mGoogleApiClient;

    /** Messages whose write has not been answered yet. Guarded by this service. */
    private int pendingWrites;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {

        Log.d(TAG, "onMessageReceived: " + messageEvent);

        // The client is created lazily on the first message and then reused. It is disconnected
        // after every write and reconnected here.
        // While another message's write is still waiting, it stays connected.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(WeatherMessageReceiverService.this)
                    .addApi(Wearable.API)
                    .build();
        }

        // Counted before any request is issued, under the same monitor as the decrement in the
        // write callback, so an earlier write finishing now cannot disconnect the client this
        // message is about to use.
        synchronized (this) {
            pendingWrites++;
        }
        if (!mGoogleApiClient.isConnected())
            mGoogleApiClient.connect();

        // The payload must be bytes produced from a DataMap; the data item is created at the
        // message's own path, so the copy read back on a later first load is the one written here.
        DataMap dataMap = DataMap.fromByteArray(messageEvent.getData());
        path = messageEvent.getPath();
        PutDataMapRequest putDataMapRequest = PutDataMapRequest.create(path);
        final DataMap config = putDataMapRequest.getDataMap();

        // The weather path checks the weather flag and every other path checks the shared
        // configuration flag, so the first weather message and the first configuration message
        // each trigger a load.
        if (path.equals(PATH_WEATHER_INFO) ? !alreadyInitializeWeather : !alreadyInitialize) {
            // Load the stored values once before merging in the received ones
            Wearable.NodeApi.getLocalNode(mGoogleApiClient).setResultCallback(
                    new ResultCallback<NodeApi.GetLocalNodeResult>() {
                        @Override
                        public void onResult(NodeApi.GetLocalNodeResult getLocalNodeResult) {
                            String localNode = getLocalNodeResult.getNode().getId();
                            Uri uri = new Uri.Builder()
                                    .scheme("wear")
                                    .path(path)
                                    .authority(localNode)
                                    .build();
                            Wearable.DataApi.getDataItem(mGoogleApiClient, uri)
                                    .setResultCallback(new ResultCallback<DataApi.DataItemResult>() {
                                        @Override
                                        public void onResult(DataApi.DataItemResult dataItemResult) {
                                            // A failed read or an absent item leaves the current
                                            // values in place, yet the flag below is still set so
                                            // the waiting loop can finish.
                                            if (dataItemResult.getStatus().isSuccess()) {
                                                if (dataItemResult.getDataItem() != null) {
                                                    DataItem dataItem = dataItemResult.getDataItem();
                                                    DataMapItem dataMapItem = DataMapItem.fromDataItem(dataItem);
                                                    // Shadows the outer config; the fields are copied
                                                    // into the static values, not into the request being
                                                    // built.
                                                    DataMap config = dataMapItem.getDataMap();
                                                    fetchConfig(config);
                                                }
                                            }
                                            if (path.equals(PATH_WEATHER_INFO))
                                                alreadyInitializeWeather = true;
                                            else
                                                alreadyInitialize = true;
                                        }
                                    });
                        }
                    });

            // Polls every 100 ms until the callback sets the flag for this path, so the merge
            // below starts from the stored values rather than the defaults; an interrupt is only
            // printed and the wait continues.
            while (path.equals(PATH_WEATHER_INFO) ? !alreadyInitializeWeather : !alreadyInitialize) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        // Only keys present in the message overwrite the kept values; for example, a message
        // holding just Temperature 21 keeps the last condition, sunrise and sunset and stores them
        // again alongside 21.
        if(path.equals(PATH_WEATHER_INFO)){
            if (dataMap.containsKey(KEY_WEATHER_CONDITION)) {
                condition = dataMap.getString(KEY_WEATHER_CONDITION);
            }
            if(dataMap.containsKey(KEY_WEATHER_TEMPERATURE)){
                temperature = dataMap.getInt(KEY_WEATHER_TEMPERATURE);
            }
            if(dataMap.containsKey(KEY_WEATHER_SUNRISE)){
                sunrise = dataMap.getLong(KEY_WEATHER_SUNRISE);
            }
            if(dataMap.containsKey(KEY_WEATHER_SUNSET)){
                sunset = dataMap.getLong(KEY_WEATHER_SUNSET);
            }

            // The update time is this device's clock when the message is handled, not a value from
            // the sender.
            config.putLong(KEY_WEATHER_UPDATE_TIME, System.currentTimeMillis());
            config.putString(KEY_WEATHER_CONDITION, condition);
            config.putInt(KEY_WEATHER_TEMPERATURE, temperature);
            config.putLong(KEY_WEATHER_SUNRISE, sunrise);
            config.putLong(KEY_WEATHER_SUNSET, sunset);
            Log.d(TAG, "Putting in config in WeatherMessageReceiverService: "+ config);
        }else{
            // Same merge rule as the weather branch, applied to the display settings.
            if(dataMap.containsKey(KEY_CONFIG_TEMPERATURE_SCALE)){
                temperature_scale = dataMap.getInt(KEY_CONFIG_TEMPERATURE_SCALE);
            }
            if(dataMap.containsKey(KEY_CONFIG_THEME)){
                theme = dataMap.getInt(KEY_CONFIG_THEME);
                Log.d(TAG, "Message received WMRS: " + theme);
            }
            if(dataMap.containsKey(KEY_CONFIG_TIME_UNIT)){
                time_unit = dataMap.getInt(KEY_CONFIG_TIME_UNIT);
            }
            if(dataMap.containsKey(KEY_CONFIG_DIGITALTIME)){
                digital_time = dataMap.getInt(KEY_CONFIG_DIGITALTIME);
            }
            if(dataMap.containsKey(KEY_CONFIG_INTERACTIVE)){
                interactive = dataMap.getInt(KEY_CONFIG_INTERACTIVE);
            }
            if(dataMap.containsKey(KEY_CONFIG_SMOOTH)){
                smooth = dataMap.getInt(KEY_CONFIG_SMOOTH);
            }
            if(dataMap.containsKey(KEY_CONFIG_REQUIRE_INTERVAL)){
                interval = dataMap.getInt(KEY_CONFIG_REQUIRE_INTERVAL);
            }
            // The battery key is taken from the message only on the exact battery path; on any
            // other configuration path it is ignored.
            if(path.equals(PATH_CONFIG_BATTERY)){
                if(dataMap.containsKey(KEY_CONFIG_BATTERY)){
                    batteryLevel = dataMap.getInt(KEY_CONFIG_BATTERY);
                }
            }

            // Every configuration item gets all eight keys, so the last battery level is also
            // written to items at other configuration paths.
            config.putInt(KEY_CONFIG_TEMPERATURE_SCALE, temperature_scale);
            config.putInt(KEY_CONFIG_THEME, theme);
            config.putInt(KEY_CONFIG_TIME_UNIT, time_unit);
            config.putInt(KEY_CONFIG_DIGITALTIME, digital_time);
            config.putInt(KEY_CONFIG_INTERACTIVE, interactive);
            config.putInt(KEY_CONFIG_SMOOTH, smooth);
            config.putInt(KEY_CONFIG_REQUIRE_INTERVAL, interval);
            config.putInt(KEY_CONFIG_BATTERY, batteryLevel);
        }
        // Disconnects once the write completes. The next message reconnects through the check
        // above.
        // While another message's write is still waiting, it stays connected.
        Wearable.DataApi.putDataItem(mGoogleApiClient, putDataMapRequest.asPutDataRequest())
                .setResultCallback(new ResultCallback<DataApi.DataItemResult>() {
                    @Override
                    public void onResult(DataApi.DataItemResult dataItemResult) {
                        Log.d(TAG, "SaveConfig: " + dataItemResult.getStatus() + ", " +
                                (dataItemResult.getDataItem() != null
                                        ? dataItemResult.getDataItem().getUri() : null));
                        synchronized (WeatherMessageReceiverService.this) {
                            // Runs under the same monitor as the increment, so a message that has
                            // just started keeps the count above zero and the client connected.
                            if (--pendingWrites == 0)
                                mGoogleApiClient.disconnect();
                        }
                    }
                });
    }

    /**
     * Copies each key the loaded item holds into the matching static field and leaves the rest
     * untouched; weather and configuration keys are checked alike, whichever path the item came
     * from.
     */
    protected void fetchConfig(DataMap config) {
        if (config.containsKey(KEY_WEATHER_CONDITION)) {
            condition = config.getString(KEY_WEATHER_CONDITION);
        }

        if(config.containsKey(KEY_WEATHER_TEMPERATURE)){
            temperature = config.getInt(KEY_WEATHER_TEMPERATURE);
        }

        if(config.containsKey(KEY_WEATHER_SUNRISE)){
            sunrise = config.getLong(KEY_WEATHER_SUNRISE);
        }

        if(config.containsKey(KEY_WEATHER_SUNSET)){
            sunset = config.getLong(KEY_WEATHER_SUNSET);
        }

        if (config.containsKey(KEY_CONFIG_TEMPERATURE_SCALE)) {
            temperature_scale = config.getInt(KEY_CONFIG_TEMPERATURE_SCALE);
        }
        if (config.containsKey(KEY_CONFIG_THEME)) {
            theme = config.getInt(KEY_CONFIG_THEME);
        }
        if (config.containsKey(KEY_CONFIG_TIME_UNIT)) {
            time_unit = config.getInt(KEY_CONFIG_TIME_UNIT);
        }
        if (config.containsKey(KEY_CONFIG_DIGITALTIME)) {
            digital_time = config.getInt(KEY_CONFIG_DIGITALTIME);
        }
        if (config.containsKey(KEY_CONFIG_INTERACTIVE)) {
            interactive = config.getInt(KEY_CONFIG_INTERACTIVE);
        }
        if (config.containsKey(KEY_CONFIG_SMOOTH)) {
            smooth = config.getInt(KEY_CONFIG_SMOOTH);
        }
        if (config.containsKey(KEY_CONFIG_REQUIRE_INTERVAL)) {
            interval = config.getInt(KEY_CONFIG_REQUIRE_INTERVAL);
        }

        // Accepted from any loaded item, unlike a message, where only the battery path supplies
        // it.
        if(config.containsKey(KEY_CONFIG_BATTERY)){
            batteryLevel = config.getInt(KEY_CONFIG_BATTERY);
        }
    }
}
