/*
 * Data holder for one word and its exercises. Public fields carry media URLs and textbook text.
 * Private fields with accessors carry the word's ids, texts, media file names, related-word texts,
 * three task strings with int counterparts, counters, boxed flags and a nested list of Exercise
 * objects. Nothing computes or validates a value: each accessor reads or writes exactly one field.
 */
package com.calsatro.timing.word;

import java.util.ArrayList;
import java.util.List;

/**
 * One word of a unit with its media, study state and exercises. Passed between screens as JSON
 * (fastjson), so it keeps a public no-arg constructor and bean accessors. The boxed flags are
 * null until set.
 */
public class Word {

    /**
     * These strings are read and written directly because no accessor touches them; they start
     * null and hold whatever the caller last assigned.
     */
    public String audio0url, audio1url, videourl, photourl, videobrushurl, example_audiourl;
    public String textbook, textbook_audio, textbook_audiourl, forms, notes;
    /**
     * exercount starts at 0, and no code here ties it to the size of exercises.
     */
    public int exercount;

    /**
     * Ids are held as strings, and nothing here parses them.
     */
    private String book_id;
    private String unit_id;
    private String word_id;
    private String en;
    private String zh;
    private String phonetic;
    private String audio_0;
    private String audio_1;
    private String video;
    private String animate;
    private String photo;
    /**
     * From video_brush through spelling there are only setters, so these values can be written but
     * no method here returns them.
     */
    private String video_brush;
    private String antonym;
    private String synonym;
    private String homonym;
    private String derived;
    private String collocation;
    private String difference;
    private String spelling;
    private String example;
    private String example_audio;
    /**
     * task1 to task3 are strings and itask1 to itask3 are separate ints; nothing here keeps the
     * two sets in step.
     */
    private String task1;
    private String task2;
    private String task3;
    private int itask1;
    private int itask2;
    private int itask3;
    /**
     * The counters start at 0 and change only through their setters; no method here increments
     * them.
     */
    private int tishinum;
    private int errnum;
    private int rightnum;
    /**
     * The boxed Booleans start null, so unboxing a getter such as getIf_do() before its setter has
     * run throws NullPointerException; Boolean.TRUE.equals(...) reads null as false.
     */
    private Boolean if_selelct;
    private Boolean if_do;
    private Boolean if_finish;
    private Boolean if_show_jiangbei1;
    private Boolean if_show_jiangbei2;
    /**
     * examples has only a setter, and its element type is Object, so nothing limits what the list
     * holds.
     */
    private ArrayList<Object> examples;
    /**
     * The getter and the setter pass the same list reference, so changes made through the returned
     * list show up in this word.
     */
    private List<Exercise> exercises;

    public String getBook_id() {
        return book_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public String getUnit_id() {
        return unit_id;
    }

    public void setUnit_id(String unit_id) {
        this.unit_id = unit_id;
    }

    public String getWord_id() {
        return word_id;
    }

    public void setWord_id(String word_id) {
        this.word_id = word_id;
    }

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public String getZh() {
        return zh;
    }

    public void setZh(String zh) {
        this.zh = zh;
    }

    public String getPhonetic() {
        return phonetic;
    }

    public void setPhonetic(String phonetic) {
        this.phonetic = phonetic;
    }

    public String getAudio_0() {
        return audio_0;
    }

    public void setAudio_0(String audio_0) {
        this.audio_0 = audio_0;
    }

    public String getAudio_1() {
        return audio_1;
    }

    public void setAudio_1(String audio_1) {
        this.audio_1 = audio_1;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getAnimate() {
        return animate;
    }

    public void setAnimate(String animate) {
        this.animate = animate;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setVideo_brush(String video_brush) {
        this.video_brush = video_brush;
    }

    public void setAntonym(String antonym) {
        this.antonym = antonym;
    }

    public void setSynonym(String synonym) {
        this.synonym = synonym;
    }

    public void setHomonym(String homonym) {
        this.homonym = homonym;
    }

    public void setDerived(String derived) {
        this.derived = derived;
    }

    public void setCollocation(String collocation) {
        this.collocation = collocation;
    }

    public void setDifference(String difference) {
        this.difference = difference;
    }

    public void setSpelling(String spelling) {
        this.spelling = spelling;
    }

    public String getExample() {
        return example;
    }

    public void setExample(String example) {
        this.example = example;
    }

    public String getExample_audio() {
        return example_audio;
    }

    public void setExample_audio(String example_audio) {
        this.example_audio = example_audio;
    }

    public String getTask1() {
        return task1;
    }

    public void setTask1(String task1) {
        this.task1 = task1;
    }

    public String getTask2() {
        return task2;
    }

    public void setTask2(String task2) {
        this.task2 = task2;
    }

    public String getTask3() {
        return task3;
    }

    public void setTask3(String task3) {
        this.task3 = task3;
    }

    public int getItask1() {
        return itask1;
    }

    public void setItask1(int itask1) {
        this.itask1 = itask1;
    }

    public int getItask2() {
        return itask2;
    }

    public void setItask2(int itask2) {
        this.itask2 = itask2;
    }

    public int getItask3() {
        return itask3;
    }

    public void setItask3(int itask3) {
        this.itask3 = itask3;
    }

    public int getTishinum() {
        return tishinum;
    }

    public void setTishinum(int tishinum) {
        this.tishinum = tishinum;
    }

    public int getErrnum() {
        return errnum;
    }

    public void setErrnum(int errnum) {
        this.errnum = errnum;
    }

    public int getRightnum() {
        return rightnum;
    }

    public void setRightnum(int rightnum) {
        this.rightnum = rightnum;
    }

    public Boolean getIf_selelct() {
        return if_selelct;
    }

    public void setIf_selelct(Boolean if_selelct) {
        this.if_selelct = if_selelct;
    }

    public Boolean getIf_do() {
        return if_do;
    }

    public void setIf_do(Boolean if_do) {
        this.if_do = if_do;
    }

    public Boolean getIf_finish() {
        return if_finish;
    }

    public void setIf_finish(Boolean if_finish) {
        this.if_finish = if_finish;
    }

    public Boolean getIf_show_jiangbei1() {
        return if_show_jiangbei1;
    }

    public void setIf_show_jiangbei1(Boolean if_show_jiangbei1) {
        this.if_show_jiangbei1 = if_show_jiangbei1;
    }

    public Boolean getIf_show_jiangbei2() {
        return if_show_jiangbei2;
    }

    public void setIf_show_jiangbei2(Boolean if_show_jiangbei2) {
        this.if_show_jiangbei2 = if_show_jiangbei2;
    }

    public void setExamples(ArrayList<Object> examples) {
        this.examples = examples;
    }

    /**
     * Null until setExercises runs, because no empty list is created by default.
     */
    public List<Exercise> getExercises() {
        return exercises;
    }

    public void setExercises(List<Exercise> exercises) {
        this.exercises = exercises;
    }

    /**
     * One exercise of a word, from the server's exercise columns: answer, question, options
     * (option lines or image names), hint (per-option image URL bases), media ("url^file"), tip,
     * translation, suffix, reference. The pages split media into audioUrl and audioFile.
     */
    public static class Exercise {

        /**
         * hint, translation, suffix, remark and answer are public; answer and translation also
         * have getters, but only translation has a setter, so answer is written through the field.
         */
        public String hint, translation, suffix, remark, answer;
        /**
         * audioUrl has a setter but no getter, so it is read through the field.
         */
        public String audioUrl;

        /**
         * exerciseId, wordId, tip, index and userAnswer have only setters; no method here reads
         * them back.
         */
        private String exerciseId;
        private String wordId;
        private String type;
        private String question;
        private String options;
        /**
         * Setting media leaves audioFile and audioUrl unchanged; each is a separate field with its
         * own setter.
         */
        private String media;
        private String tip;
        /**
         * index is held as a string, not an int position, and nothing here parses it.
         */
        private String index;
        private String audioFile;
        private String userAnswer;

        public void setExerciseId(String exerciseId) {
            this.exerciseId = exerciseId;
        }

        public void setWordId(String wordId) {
            this.wordId = wordId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public String getOptions() {
            return options;
        }

        public void setOptions(String options) {
            this.options = options;
        }

        public String getMedia() {
            return media;
        }

        public void setMedia(String media) {
            this.media = media;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public String getAnswer() {
            return answer;
        }

        public String getTranslation() {
            return translation;
        }

        public void setTranslation(String translation) {
            this.translation = translation;
        }

        public void setAudioUrl(String audioUrl) {
            this.audioUrl = audioUrl;
        }

        public String getAudioFile() {
            return audioFile;
        }

        public void setAudioFile(String audioFile) {
            this.audioFile = audioFile;
        }

        public void setUserAnswer(String userAnswer) {
            this.userAnswer = userAnswer;
        }
    }
}
