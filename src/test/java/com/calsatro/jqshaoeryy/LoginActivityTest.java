/*
 * Checks what LoginActivity does after sign-in, depending on the saved current book. With book 1
 * it shows and stores the book's info, then after a delay starts Main2Activity with three content
 * flags and finishes. With book 0 it starts BookActivity, whose list comes from the local server
 * and whose item click saves the chosen book and moves on to WelcomeActivity. With a book the
 * server does not have, it also ends at BookActivity. Each test starts from Session.signIn, which
 * resets the server and the settings.
 */
package com.calsatro.jqshaoeryy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.calsatro.jqshaoeryy.application.MyApplication;
import com.calsatro.jqshaoeryy.book.BookActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import util.AccountUtils;

/** Start, job 3: the current book's info, or choosing a textbook first. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void withACurrentBookShowsItsInfoThenOpensTheMainScreen() throws Exception {
        Session.signIn(1);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Runs the main looper until LoginActivity has set its book field from the server's reply.
        Wait.until(() -> login.book != null);

        assertEquals("剑桥英语 一级 上册", login.titleTextView.getText().toString());
        assertTrue(AccountUtils.getBookJson(login).contains("剑桥英语 一级 上册"));
        assertEquals("0", AccountUtils.getActivationFlag(login));
        // Main2Activity is started only after a delay, so the main looper's clock is advanced 2000
        // ms before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Intent main = nextStarted(login);
        assertEquals(Main2Activity.class.getName(), main.getComponent().getClassName());
        assertEquals("1", main.getStringExtra("hasdiandu"));
        assertEquals("1", main.getStringExtra("haskewen"));
        assertEquals("1", main.getStringExtra("haslianxi"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void withNoBookTheServersTextbooksAreListedAndChoosingOneSavesIt() throws Exception {
        Session.signIn(0);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent choose = nextStarted(login);
        assertEquals(BookActivity.class.getName(), choose.getComponent().getClassName());

        BookActivity books = Robolectric.buildActivity(BookActivity.class, choose).setup().get();
        // The server data gives three rows: row 0 is a heading and row 2 a book. Clicking position
        // 2 must store 2 as the current book, both in the app settings and in the "CurBook"
        // preference.
        Wait.until(() -> books.adapter.getCount() == 3);
        assertEquals("【剑桥英语】", books.adapter.getItem(0));
        assertEquals("剑桥英语 一级 下册 一级 下册", books.adapter.getItem(2));
        books.binding.listView.performItemClick(null, 2, 2);

        assertEquals(2, MyApplication.appSettings.currentBook);
        assertEquals(2, RuntimeEnvironment.getApplication().getSharedPreferences("kaouyu", 0).getInt("CurBook", 0));
        assertEquals(WelcomeActivity.class.getName(), nextStarted(books).getComponent().getClassName());
    }

    @Test
    public void aBookTheServerDoesNotKnowLeadsToTheTextbookList() throws Exception {
        Session.signIn(99);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The server has no book 99, so Session.signIn skips LoginActivity's first run, and this
        // run is awaited until it finishes rather than until a book is set.
        Wait.until(login::isFinishing);
        assertEquals(BookActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }
}
