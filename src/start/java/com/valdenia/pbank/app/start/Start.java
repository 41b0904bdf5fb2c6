/*
 * Builds launch extras and a Play services switch from the command line, then starts a
 * PhoneSession. It prints every script the session produces: first on load, then for each
 * non-blank input line, then once more after input ends and on close. JUnit runs only the run
 * method, and the exit code is 0 only when that method passed.
 */
package com.valdenia.pbank.app.start;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Starts the app in Robolectric and plays the page and the phone from standard input, one line a
 * message; prints each script that the app runs in the WebView. Arguments: launch extras as
 * key=value, and --no-play-services for a phone without Google Play services.
 */
@RunWith(RobolectricTestRunner.class)
public final class Start {
    public static void main(String[] args) {
        // The test below runs in Robolectric's own class loader, so the arguments go by a property.
        System.setProperty("start.arguments", String.join("\n", args));
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(Request.method(Start.class, "run"));
        result.getFailures().forEach(failure -> failure.getException().printStackTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        JSONObject extras = new JSONObject();
        boolean playServices = true;
        // An empty property splits into one empty string, which the isEmpty check skips.
        for (String argument : System.getProperty("start.arguments", "").split("\n")) {
            if (argument.isEmpty()) {
                continue;
            } else if (argument.equals("--no-play-services")) {
                playServices = false;
            } else {
                // The key ends at the first '=' and the value is the rest, so a=b=c gives key a
                // and value b=c.
                extras.put(argument.substring(0, argument.indexOf('=')), argument.substring(argument.indexOf('=') + 1));
            }
        }
        PhoneSession session = new PhoneSession(extras, playServices);
        System.out.println("# loaded " + session.webView().getUrl());
        session.scripts().forEach(System.out::println);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = input.readLine()) != null; ) {
            if (!line.isBlank()) {
                session.handle(line.trim()).forEach(System.out::println);
            }
        }
        // Gives answers that come later one more pump before the session is closed.
        session.pump(3000).forEach(System.out::println);
        session.close().forEach(System.out::println);
        System.out.println("# destroyed");
    }
}
