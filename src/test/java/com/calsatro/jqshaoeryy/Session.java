package com.calsatro.jqshaoeryy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.calsatro.jqshaoeryy.application.MyApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.settings.AppSettings;
import localserver.LocalServer;
import util.AccountUtils;

/**
 * Starts a test as a signed-in user: a fresh server state, then the app's own sign-in on WelcomeActivity
 * and LoginActivity's book info, as a start with the book chosen goes before the main screen opens.
 */
public final class Session {

    public static LocalServer signIn(int book) throws Exception {
        LocalServer server = LocalServer.get();
        server.reset();
        AppSettings.instance = null;
        MyApplication.appSettings = AppSettings.getInstance();
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("kaouyu", 0).edit().putInt("CurBook", book).commit();
        AccountUtils.saveAgreeFlag(app, 1);
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        Wait.until(() -> MyApplication.appSettings.pageIndex > 0);
        welcome.pause().stop().destroy();
        if (server.books.book(book) != null) {
            ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
            Wait.until(() -> AccountUtils.getBookJson(app).contains("name"));
            login.pause().stop().destroy();
        }
        shadowOf(app).clearNextStartedActivities();
        return server;
    }
}
