package com.calsatro.jqshaoeryy.listen;

import com.calsatro.timing.word.WordLRActivity;

/**
 * Online dictation: the spelling drill of WordLRActivity over the words LWordListActivity hands
 * over in HtmlText.wordsJson (its selection, or its play list in play order). Each word is heard
 * and spelt from the letter tiles.
 */
public class LWordLRActivity extends WordLRActivity {
}
