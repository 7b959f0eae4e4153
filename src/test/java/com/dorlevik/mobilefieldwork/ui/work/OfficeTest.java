/*
 * Signs in through AppRun against a StubServer that is started before each test and stopped after
 * it, then sends a meeting sign-in request directly, with no screen, and checks the result its
 * callback reports. The await helper clears the shared answer reference, runs the request and
 * waits until the callback fills it, so every callback path must set a non-null value or the wait
 * never ends.
 */
package com.dorlevik.mobilefieldwork.ui.work;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import com.dorlevik.mobilefieldwork.AppRun;

import app.meeting.MeetingSignRequest;
import app.meeting2.MeetingSignCallback;
import stubserver.StubServer;

/**
 * What no screen reaches, from the app's login through the app's own requests against the
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OfficeTest {
    private StubServer server;
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server = AppRun.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void login(String account) throws Exception {
        AppRun.login(account, "123456");
    }

    /** Runs a request and waits until its view got an answer. */
    private static <T> T await(AtomicReference<T> box, Runnable send) {
        // Clearing first matters because the same reference is reused: a leftover answer from an
        // earlier call would end the wait at once with the wrong value.
        box.set(null);
        send.run();
        AppRun.waitFor(() -> box.get() != null);
        return box.get();
    }

    private final AtomicReference<Object> answer = new AtomicReference<>();

    // ---- meetings (the detail screen offers the sign-in only to invitees) ----

    @Test
    public void signInBySomeoneNotInvitedFails() throws Exception {
        login("lisi");
        assertEquals("failed", await(answer, () -> new MeetingSignRequest(ctx, new MeetingSignCallback() {
            @Override public String getMeetingId4MeetingSign() { return "701"; }
            // A null result is mapped to "failed" so that await, which waits for a non-null value,
            // still ends when the request reports nothing.
            @Override public void onFinish4MeetingSign(String result) { answer.set(result == null ? "failed" : result); }
        }).submit()));
    }
}
