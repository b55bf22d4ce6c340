/*
 * Computes the MD5 signature used both on the app's order form and on VivoOrderServer's answer.
 * getVivoSign builds the sorted key=value text and md5 turns a string into lower-case hex.
 */
package com.daldetra.vivo;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class VivoSignUtils
{
    // vivo's MD5 rule: the non-empty params but signature and signMethod, sorted by key,
    // joined as k=v with &, then &md5(appKey); the MD5 of that, lower-case hex
    public static String getVivoSign(Map<String, String> params, String appKey) {
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts keys in case-sensitive String order ("Z" before "a"), and copying leaves
        // the caller's map untouched. A null key would throw here.
        for (Map.Entry<String, String> e : new TreeMap<String, String>(params).entrySet()) {
            String k = e.getKey(), v = e.getValue();
            if (v == null || v.isEmpty() || k.equals("signature") || k.equals("signMethod")) continue;
            sb.append(k).append('=').append(v).append('&');
        }
        // For example, {appId=7, orderDesc=""} with key "k" signs "appId=7&" + md5("k"). An empty
        // map signs md5("k") alone.
        return md5(sb.append(md5(appKey)).toString());
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            // %02x keeps a leading zero for bytes below 16 and prints negative bytes as their
            // unsigned value, so the result is always 32 characters.
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
