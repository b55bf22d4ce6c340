// Stand-in for vivo's order server, on 127.0.0.1: answers a posted order form with a new order.
package com.vivo.pay;

import com.daldetra.vivo.Constans;
import com.daldetra.vivo.VivoSignUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class VivoOrderServer {
    public static volatile Map<String, String> lastForm, lastAnswer;

    /** Starts the server on a free port; returns its order address. */
    public static String start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/vivoPay/getVivoOrderNum", VivoOrderServer::order);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/vivoPay/getVivoOrderNum";
    }

    private static void order(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) form.put(decode(kv[0]), decode(kv[1]));
        }
        lastForm = form;
        Map<String, String> answer = new HashMap<>();
        answer.put("respCode", "200");
        for (String key : "version signMethod signature storeId appId storeOrder orderTime orderAmount orderTitle orderDesc".split(" ")) {
            // This stub only checks that each field is present and non-empty; it does not verify
            // the posted signature against the app key, as a real order service would. The
            // answer's signature is computed over respCode, orderAmount and vivoOrder.
            if (form.getOrDefault(key, "").isEmpty()) {
                answer.put("respCode", "400");
                answer.put("respMsg", "missing " + key);
            }
        }
        if (!answer.containsKey("respMsg")) {
            answer.put("orderAmount", form.get("orderAmount"));
            answer.put("vivoOrder", UUID.randomUUID().toString().replace("-", ""));
            answer.put("vivoSignature", VivoSignUtils.getVivoSign(answer, Constans.VIVO_APPKEY));
        }
        lastAnswer = answer;
        byte[] body = new JSONObject(answer).toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
