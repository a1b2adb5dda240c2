// Stand-in for Google Play services' wearable API: the entry points the app's code calls.
package com.google.android.gms.wearable;

public class Wearable {

    public static final Object API = new Object();

    public static final NodeApi NodeApi = new NodeApi();

    public static final DataApi DataApi = new DataApi();
}
