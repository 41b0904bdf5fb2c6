/*
 * Before each test a new PhoneSession with empty extras and Play services is assigned to s, and
 * after the test that session is closed, so no test sees another's state.
 */
package com.valdenia.pbank.app;

import com.valdenia.pbank.app.start.PhoneSession;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;

/** The tests' one helper: the app launched on a phone with Play services, destroyed after each test. */
abstract class AppOnPhone {
    PhoneSession s;

    @Before
    public void open() throws Exception {
        s = new PhoneSession(new JSONObject(), true);
    }

    @After
    public void close() throws Exception {
        s.close();
    }

    /** The page's successful answer to call "1" with a JSON value. */
    static String ok(String value) {
        return "window.NativeBridge.onResponse(\"1\",true," + value + ")";
    }
}
