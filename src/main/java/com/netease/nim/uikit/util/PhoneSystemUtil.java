/*
 * Gathers device details for reports: the first IPv4 address on any network interface, a text of
 * maker, model and Android version from Build, and a flat string map made from a JSON object with
 * Gson.
 */
package com.netease.nim.uikit.util;

import android.content.Context;
import android.os.Build;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * What a report tells of the phone: its address on the network and its make.
 */
public class PhoneSystemUtil {

    /**
     * The first IPv4 address of the phone's network interfaces (not the loopback); "" when it has none.
     */
    public static String getIPAddress(Context context) {
        try {
            // Interfaces and addresses are walked in the order the system lists them, so with
            // several networks up the address returned depends on that order. Any failure, such as
            // a null interface list or a SocketException, gives "".
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // IPv6 addresses are passed over; if a device has only those, the result is
                    // "".
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The phone's maker, model and Android version, e.g. "Xiaomi MI 8 Android 10".
     */
    public static String getHandSetInfo(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    /**
     * A JSON object's fields as texts (null for text that is no object).
     */
    public static HashMap<String, String> toHashMap(String json) {
        try {
            JsonObject object = JsonParser.parseString(json).getAsJsonObject();
            HashMap<String, String> map = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                JsonElement value = entry.getValue();
                // JSON null fields are left out of the map. Primitives give their text, e.g. 3
                // gives "3" and true gives "true", and arrays or objects give their JSON text,
                // e.g. "[1,2]".
                if (!value.isJsonNull()) {
                    map.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
                }
            }
            return map;
        } catch (Exception e) {
            return null;
        }
    }
}
