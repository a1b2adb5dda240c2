// Stand-in for Google Play services' wearable API: a message from another node.
package com.google.android.gms.wearable;

/**
 * The real MessageEvent also gives the sender's node id.
 */
public class MessageEvent {

    private final String path;
    private final byte[] data;

    public MessageEvent(String path, byte[] data) {
        this.path = path;
        this.data = data;
    }

    public String getPath() {
        return path;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public String toString() {
        return "MessageEvent{path=" + path + ", " + data.length + " bytes}";
    }
}
