package com.teltelin.example;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Runs the example app with Robolectric as its Android host: starts ExampleActivity, starts each
 * activity that is started with its intent, hands each result back to the activity that asked for it,
 * and idles the main looper until the ad flow has finished.
 * <p>
 * Robolectric's WebView renders nothing, so the runner stands in for the renderer: it fetches each
 * URL that a WebView loads, with its headers, and reports the page as loaded. It prints the text
 * that the top screen shows as it changes, such as the countdown.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRunner {

    /** Kept here: the logging keeps its loggers weakly, and a collected one forgets its level. */
    private static final Logger OKHTTP_LOG = Logger.getLogger("okhttp3.OkHttpClient");

    /** An activity on the back stack, with the request that started it. */
    private static class Screen {
        final ActivityController<? extends Activity> controller;
        final IntentForResult started;
        String renderedUrl;
        String shownText = "";

        Screen(ActivityController<? extends Activity> controller, IntentForResult started) {
            this.controller = controller;
            this.started = started;
        }
    }

    @Test
    public void runExampleApp() throws Exception {
        OKHTTP_LOG.setLevel(Level.WARNING);
        ActivityController<ExampleActivity> app = Robolectric.buildActivity(ExampleActivity.class).setup();
        Deque<Screen> screens = new ArrayDeque<>();
        screens.push(new Screen(app, null));
        long end = System.currentTimeMillis() + 120_000;

        while (!app.get().isFlowFinished()) {
            if (System.currentTimeMillis() > end) {
                fail("The ad flow did not finish in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Screen top = screens.peek();
            IntentForResult started = shadowOf(top.controller.get()).getNextStartedActivityForResult();
            if (started != null) {
                Class<? extends Activity> type = Class.forName(started.intent.getComponent().getClassName())
                        .asSubclass(Activity.class);
                screens.push(new Screen(Robolectric.buildActivity(type, started.intent).setup(), started));
                continue;
            }
            render(top);
            Activity activity = top.controller.get();
            if (activity.isFinishing() && screens.size() > 1) {
                screens.pop();
                if (top.started.requestCode >= 0) {
                    shadowOf(screens.peek().controller.get()).receiveResult(top.started.intent,
                            shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                }
                top.controller.pause().stop().destroy();
            }
            Thread.sleep(50);
        }
    }

    private static void render(Screen screen) throws Exception {
        View root = screen.controller.get().getWindow().getDecorView();
        StringBuilder text = new StringBuilder();
        WebView web = find(root, text);
        if (text.length() > 0 && !text.toString().equals(screen.shownText)) {
            screen.shownText = text.toString();
            System.out.println("[screen] " + screen.shownText);
        }
        if (web == null) {
            return;
        }
        ShadowWebView shadow = shadowOf(web);
        String url = shadow.getLastLoadedUrl();
        if (url == null || url.equals(screen.renderedUrl)) {
            return;
        }
        screen.renderedUrl = url;
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestProperty("User-Agent", web.getSettings().getUserAgentString());
        Map<String, String> headers = shadow.getLastAdditionalHttpHeaders();
        if (headers != null) {
            headers.forEach(connection::setRequestProperty);
        }
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            in.readAllBytes();
        }
        if (shadow.getWebViewClient() != null) {
            shadow.getWebViewClient().onPageStarted(web, url, null);
            shadow.getWebChromeClient().onProgressChanged(web, 100);
            shadow.getWebViewClient().onPageFinished(web, url);
        }
    }

    /** Collects the shown text of the view tree, and returns its WebView if it has one. */
    private static WebView find(View view, StringBuilder text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(text.length() > 0 ? " | " : "").append(((TextView) view).getText());
        }
        WebView web = view instanceof WebView ? (WebView) view : null;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = find(group.getChildAt(i), text);
                web = web != null ? web : found;
            }
        }
        return web;
    }
}
