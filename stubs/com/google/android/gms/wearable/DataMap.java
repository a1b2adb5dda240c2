// Stand-in for Google Play services' wearable API: keyed int, long and String values, with a byte
// form of the stand-in's own: per entry the key, a type tag and the value.
package com.google.android.gms.wearable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

public class DataMap {

    private static final byte INT = 'I';
    private static final byte LONG = 'J';
    private static final byte STRING = 'S';
    private static final byte NULL = 'N';

    /**
     * Only int, long and String values are kept here, while the real DataMap also holds booleans,
     * floats, doubles, arrays, assets and nested DataMaps.
     */
    private final Map<String, Object> values = new TreeMap<>();

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putLong(String key, long value) {
        values.put(key, value);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public int getInt(String key) {
        Object value = values.get(key);
        return value instanceof Integer ? (Integer) value : 0;
    }

    public long getLong(String key) {
        Object value = values.get(key);
        return value instanceof Long ? (Long) value : 0L;
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : null;
    }

    public boolean containsKey(String key) {
        return values.containsKey(key);
    }

    public byte[] toByteArray() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                out.writeUTF(entry.getKey());
                Object value = entry.getValue();
                if (value instanceof Integer) {
                    out.writeByte(INT);
                    out.writeInt((Integer) value);
                } else if (value instanceof Long) {
                    out.writeByte(LONG);
                    out.writeLong((Long) value);
                } else if (value instanceof String) {
                    out.writeByte(STRING);
                    out.writeUTF((String) value);
                } else {
                    out.writeByte(NULL);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    public static DataMap fromByteArray(byte[] bytes) {
        DataMap dataMap = new DataMap();
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes))) {
            while (in.available() > 0) {
                String key = in.readUTF();
                byte type = in.readByte();
                if (type == INT) {
                    dataMap.putInt(key, in.readInt());
                } else if (type == LONG) {
                    dataMap.putLong(key, in.readLong());
                } else if (type == STRING) {
                    dataMap.putString(key, in.readUTF());
                } else {
                    dataMap.putString(key, null);
                }
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Not a DataMap's bytes", e);
        }
        return dataMap;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
