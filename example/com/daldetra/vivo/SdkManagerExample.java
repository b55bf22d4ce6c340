/*
 * Drives the app the way the game's script would, through reflection, and prints what happens.
 * play first starts two local HTTP servers, the order server and an image host for one queued
 * native ad, so that every network call the activities make gets an answer; only then does it
 * launch. After each call it idles the main looper for about two seconds and opens every activity
 * that the main activity started, because Robolectric records started intents rather than
 * launching them. A toast is printed only when the shown-toast count grew during that call.
 */
package com.daldetra.vivo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.pay.VivoOrderServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Plays the Unity game's sdkManager script: launches the app from its manifest, points the order
 * setting at the local order stand-in, calls the MainActivity methods named in -Dcalls (name or
 * name:int, comma-separated), opens the activities MainActivity starts, and prints the log lines
 * and toasts.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkManagerExample {
    @Test
    public void play() throws Exception {
        // This is set before anything launches, so every payment in the run posts to the server
        // that was just started.
        Constans.VIVO_ORDER_URL = VivoOrderServer.start();
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/bg_install_btn.png"));
        // The ad has only an icon URL (no image URL, appStatus 0), so the card comes up in its app
        // form with icon, title and description, as MainActivityTest checks.
        VivoNativeAd.ADS.add(new NativeResponse("Tip Jar", "Say thanks to the game's makers", host(png), null, 0,
                BitmapFactory.decodeByteArray(png, 0, png.length)));
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity main = open(launch);
        // For example, -Dcalls=showNativeAd:2,doPay gives two calls. An unset property gives a
        // single empty entry, which is skipped.
        for (String call : System.getProperty("calls", "").split(",")) {
            if (call.isEmpty()) continue;
            String[] nameArg = call.split(":");
            System.out.println("> sdkManager calls " + call);
            int toasts = ShadowToast.shownToastCount();
            // A name:int entry needs a public method that takes an int. Otherwise getMethod throws
            // and ends the run, as parseInt does for a non-number. Parts after a second colon are
            // ignored.
            if (nameArg.length > 1) main.getClass().getMethod(nameArg[0], int.class).invoke(main, Integer.parseInt(nameArg[1]));
            else main.getClass().getMethod(nameArg[0]).invoke(main);
            idle();
            // Only the intents that main started are drained here. Activities that an opened
            // activity starts are not opened.
            for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) open(next);
            if (ShadowToast.shownToastCount() > toasts) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static Activity open(Intent intent) throws Exception {
        System.out.println("> opens " + intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        idle();
        return activity;
    }

    /** Runs the main thread's work for two seconds, while the network answers. */
    static void idle() throws InterruptedException {
        // Twenty rounds of 100 ms. Each round runs the queued main-thread work, then sleeps so
        // background threads can post their results.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    /** Serves these bytes at a local http address, as an ad's image host would. */
    static String host(byte[] body) throws IOException {
        // Port 0 picks a free port, which is read back below. The server is never stopped, so it
        // lasts until the JVM exits.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path and every method gets the same bytes with status 200.
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }
}
