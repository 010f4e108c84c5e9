package app.resources;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

import java.util.ArrayList;

import app.exercise.ExerciseMarker;
import app.exercise.QuestionInfo;
import exercise.TestRecord;

/**
 * This class handles texts with HTML markup.
 */

public abstract class HtmlText
{
    /**
     * All fields are shared static state that any class can overwrite. Those without an
     * initializer start as null, not empty, so readers must handle both cases.
     */
    public static String htmlField01;
    public static String htmlField02 = "";
    public static ExerciseMarker htmlField03;
    public static String htmlField04 = "";
    public static int htmlField05;
    public static String htmlField06 = "";
    public static String htmlField07;
    public static int htmlField08;
    /**
     * Raw ArrayList types, so element types are not checked at compile time.
     */
    public static ArrayList htmlField09;
    public static String htmlField10;
    public static String htmlField11 = "";
    public static String htmlField12 = "";
    public static ArrayList htmlField13;
    public static String htmlField14 = "";
    public static QuestionInfo htmlField15;

    /**
     * Hand-offs between screens: a screen sets them right before it starts the next one.
     */
    // word lists as JSON (word list, order play, word cards, dictation); lrWordsJson carries the
    // listen-and-write mode, "" for plain words
    public static String wordsJson = "";
    public static String lrWordsJson = "";
    public static String wordSource = "";
    public static String currentUnitId = "0";
    // dictation unit chosen on the listening tab
    public static String bookId = "";
    public static String unitId = "";
    public static String unitName = "";
    // point reading: first page, last open page and all pages as JSON
    public static int page;
    public static int max_page;
    public static String skill = "";
    // tests: the chosen unit, its questions, and the record chosen in the history
    public static QuestionInfo currentUnit;
    public static ArrayList pendingQuestions;
    public static ArrayList sessionQuestions;
    public static TestRecord selectedRecord;
    // hosts from the login reply
    public static String image_host = "";
    public static String network_host = "";
    public static String WECHAT_APP_ID = "";

    // Deprecated in SDK 24.
    @SuppressWarnings("deprecation")
    public static Spanned addHTMLMarkup(String stringToConvert)
    {
        // Turns HTML markup into styled text; the returned Spanned carries spans, not tags.
        Spanned stringOutput;

        // The two-argument Html.fromHtml exists only from API 24, so older devices must use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            // FROM_HTML_MODE_LEGACY keeps the block spacing of the one-argument call, so output
            // looks the same across API levels.
            stringOutput = Html.fromHtml(stringToConvert, Html.FROM_HTML_MODE_LEGACY);
        }
        else
        {
            stringOutput = Html.fromHtml(stringToConvert);
        }

        return stringOutput;
    }
}
