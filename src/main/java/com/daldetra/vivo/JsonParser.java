/*
 * A null-tolerant string lookup on org.json objects. Numbers come back as their text, as PayTest
 * shows with 200.
 */
package com.daldetra.vivo;

import org.json.JSONObject;

public class JsonParser
{
    // the value as a string; "" for a null object or an absent key
    public static String getString(JSONObject json, String key) {
        return json == null ? "" : json.optString(key, "");
    }
}
