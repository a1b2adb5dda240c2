// Stand-in for Google Play services' wearable API: a data item's path and bytes, to be stored.
package com.google.android.gms.wearable;

public class PutDataRequest {

    final String path;
    final byte[] data;

    PutDataRequest(String path, byte[] data) {
        this.path = path;
        this.data = data;
    }
}
