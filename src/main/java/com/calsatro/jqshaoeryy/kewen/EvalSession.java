/*
 * Holds an evaluation session as a three-level tree of plain mutable objects. The session has a
 * title, a count, a current position and a list of sentences. Each sentence has an id, text,
 * pinyin and a list of word items. Each word item has text, reference and result text, timing,
 * audio and recording locations, flags, and a list of per-phoneme score records. No method
 * validates, parses or copies anything: every setter stores the reference it receives, and every
 * score is kept as a string.
 */
package com.calsatro.jqshaoeryy.kewen;

import java.util.ArrayList;
import java.util.List;

public class EvalSession {
    /**
     * Position within sentences. Nothing here keeps it between 0 and sentences.size() - 1, so
     * readers must bounds-check before indexing.
     */
    public int currentIndex;
    public ArrayList<Sentence> sentences;
    public String title;
    /**
     * Set on its own. setTotalCount does not compare it with the size of sentences, so the two can
     * disagree.
     */
    public int totalCount;

    /**
     * One sentence of the session. Its words list stays null until setWords is called, because
     * nothing here creates it.
     */
    public static class Sentence {
        public String id;
        public String pinyin;
        public String text;
        public List<WordItem> words;

        /**
         * The unit the user records. In the recording flow, getText sizes the countdown,
         * getRecordPath names the output file, and isScored decides whether a finished recording
         * is evaluated.
         */
        public static class WordItem {
            public String audioUrl;
            public ArrayList<PhonemeScore> phonemes;
            public String recordPath;
            /**
             * startTime and endTime are doubles whose unit this class does not fix; both default
             * to 0.0.
             */
            public double startTime;
            public String text;
            public double endTime;
            public String pinyin;
            public String refText;
            /**
             * Defaults to false, so a recording of an item that never had setScored(true) shows
             * the not-scored message instead of being evaluated.
             */
            public boolean scored;
            public String resultText;
            public String meaning;
            public boolean enabled;
            public boolean visible;

            /**
             * Starts enabled and visible. Every other field keeps its Java default (null, 0.0 or
             * false) until it is assigned.
             */
            public WordItem() {
                this.enabled = true;
                this.visible = true;
            }

            public void setAudioUrl(String str) {
                this.audioUrl = str;
            }

            /**
             * Stores the caller's list itself, so later changes to that list show through
             * getPhonemes.
             */
            public void setPhonemes(ArrayList<PhonemeScore> arrayList) {
                this.phonemes = arrayList;
            }

            /**
             * Holds only a name fragment. The recording flow prefixes it with textrecord_, places
             * it under the kewen_stt folder, and appends _out.pcm and .wav for the raw and
             * converted files.
             */
            public void setRecordPath(String str) {
                this.recordPath = str;
            }

            public void setText(String text) {
                this.text = text;
            }

            public String getAudioUrl() {
                return this.audioUrl;
            }

            public ArrayList<PhonemeScore> getPhonemes() {
                return this.phonemes;
            }

            public String getRecordPath() {
                return this.recordPath;
            }

            /**
             * Must be non-null before recording starts, because its length sizes the countdown.
             */
            public String getText() {
                return this.text;
            }

            public void setRefText(String refText) {
                this.refText = refText;
            }

            public void setResultText(String resultText) {
                this.resultText = resultText;
            }

            public String getRefText() {
                return this.refText;
            }

            public String getResultText() {
                return this.resultText;
            }

            public void setMeaning(String meaning) {
                this.meaning = meaning;
            }

            public void setScored(boolean isScored) {
                this.scored = isScored;
            }

            public boolean isScored() {
                return this.scored;
            }

            /**
             * Per-phoneme result. Every score, position and duration is kept as the raw string it
             * was given, so callers parse numbers themselves and must handle null for any field
             * never set.
             */
            public static class PhonemeScore {
                public String accuracy;
                public String errorMessage;
                public String fluency;
                public String integrity;
                public String phoneme;
                public String hint;
                public String extra;
                public String symbol;
                public String pinyin;
                public String beginPos;
                public String tone;
                public String totalScore;
                public String endPos;
                public String dpMessage;
                public String content;
                public String rejectType;
                public String level;
                public String timeLength;
                public String syllable;
                public String standardScore;
                public String word;
                public String toneScore;

                public void setWord(String word) {
                    this.word = word;
                }

                public String getLevel() {
                    return this.level;
                }

                public void setTone(String tone) {
                    this.tone = tone;
                }

                public void setTimeLength(String timeLength) {
                    this.timeLength = timeLength;
                }

                public String getStandardScore() {
                    return this.standardScore;
                }

                public void setAccuracy(String accuracy) {
                    this.accuracy = accuracy;
                }

                public void setFluency(String fluency) {
                    this.fluency = fluency;
                }

                public void setHint(String hint) {
                    this.hint = hint;
                }

                public void setSymbol(String symbol) {
                    this.symbol = symbol;
                }

                public void setStandardScore(String standardScore) {
                    this.standardScore = standardScore;
                }

                public void setPhoneme(String phoneme) {
                    this.phoneme = phoneme;
                }

                public String getContent() {
                    return this.content;
                }

                public void setLevel(String level) {
                    this.level = level;
                }

                public String getFluency() {
                    return this.fluency;
                }

                public String getBeginPos() {
                    return this.beginPos;
                }

                public String getEndPos() {
                    return this.endPos;
                }

                public String getToneScore() {
                    return this.toneScore;
                }

                public void setTotalScore(String totalScore) {
                    this.totalScore = totalScore;
                }

                public void setToneScore(String toneScore) {
                    this.toneScore = toneScore;
                }

                public String getAccuracy() {
                    return this.accuracy;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public void setPinyin(String pinyin) {
                    this.pinyin = pinyin;
                }

                public void setExtra(String extra) {
                    this.extra = extra;
                }

                public void setIntegrity(String integrity) {
                    this.integrity = integrity;
                }

                public String getTotalScore() {
                    return this.totalScore;
                }

                public String getPhoneme() {
                    return this.phoneme;
                }

                public void setDpMessage(String dpMessage) {
                    this.dpMessage = dpMessage;
                }

                public String getIntegrity() {
                    return this.integrity;
                }

                public void setSyllable(String syllable) {
                    this.syllable = syllable;
                }
            }
        }

        public void setWords(List<WordItem> list) {
            this.words = list;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }

        public String getText() {
            return this.text;
        }

        public List<WordItem> getWords() {
            return this.words;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return this.id;
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalCount(int count) {
        this.totalCount = count;
    }

    public void setCurrentIndex(int index) {
        this.currentIndex = index;
    }

    /**
     * Keeps the caller's list itself; totalCount and currentIndex are not updated to match it.
     */
    public void setSentences(ArrayList<Sentence> list) {
        this.sentences = list;
    }
}
