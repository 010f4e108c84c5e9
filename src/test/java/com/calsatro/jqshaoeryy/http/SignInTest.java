package com.calsatro.jqshaoeryy.http;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calsatro.jqshaoeryy.Wait;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void signInDeliversTheUserIdThatTheServerCreated() throws Exception {
        LocalServer server = LocalServer.get();
        server.reset();
        List<Message> replies = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.add(Message.obtain(msg));
            }
        };

        AsyncHttpPost.getInstance(handler).transform_login("0");
        Wait.until(() -> !replies.isEmpty());

        assertEquals(97, replies.get(0).what);
        int created = server.accounts.users.keySet().iterator().next();
        assertEquals(created, ((JSONArray) replies.get(0).obj).getInt(0));
    }
}
