// Stand-in for Google Play services' wearable API: data items kept in memory for the life of the
// process, each at wear://<local node id><path>.
package com.google.android.gms.wearable;

import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;

public class DataApi {

    /**
     * Nothing here reaches other nodes, whereas Play services syncs each data item to the
     * connected nodes.
     */
    private static final Map<Uri, DataItem> items = new HashMap<>();

    /**
     * Stores the item only if the client is still connected when the call runs, replacing one
     * stored at the same Uri.
     */
    public PendingResult<DataItemResult> putDataItem(GoogleApiClient client, PutDataRequest request) {
        Uri uri = new Uri.Builder()
                .scheme("wear")
                .authority(NodeApi.LOCAL_NODE.getId())
                .path(request.path)
                .build();
        DataItem item = new DataItem(uri, request.data);
        return new PendingResult<>(() -> {
            if (client.isConnected()) {
                items.put(uri, item);
            }
            return new DataItemResult(client, item);
        });
    }

    /**
     * Answers the item stored at the Uri, or a null item where none is.
     */
    public PendingResult<DataItemResult> getDataItem(GoogleApiClient client, Uri uri) {
        return new PendingResult<>(() -> new DataItemResult(client, items.get(uri)));
    }

    public static class DataItemResult {

        private final Status status;
        private final DataItem dataItem;

        DataItemResult(GoogleApiClient client, DataItem dataItem) {
            this.status = new Status(client.isConnected());
            this.dataItem = client.isConnected() ? dataItem : null;
        }

        public Status getStatus() {
            return status;
        }

        public DataItem getDataItem() {
            return dataItem;
        }
    }
}
