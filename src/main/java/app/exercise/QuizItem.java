package app.exercise;

/**
 * One test question as the exercise pages show it, from the eleven columns of the test list:
 * id, type, content, options (option lines, image names or a title), option image url bases,
 * answer, image or audio file name, question id, url base of that file, analysis (the spoken text
 * of a listening question) and translation. The page keeps the user's answer and whether it was
 * answered and right; firstPart/secondPart, question and answerInfo are parts of the content that
 * the pages split off.
 */
public class QuizItem {

    public String answerOptions;
    public String questionId;
    public String baseUrl;

    private String id;
    private String userId;
    private String unitId;
    private String bookCategory;
    private String type;
    private String typeName;
    private String index;
    private String content;
    private String options;
    private String answer;
    private String imageName;
    private String analysis;
    private String translation;
    private String userAnswer;
    private boolean answered;
    private boolean correct;
    private String firstPart;
    private String secondPart;
    private String question;
    private String answerInfo;
    // the content as the fill-in pages (types 11, 13) rewrite it for display; content itself stays
    // as loaded, because the submitted answers carry it as the key a review matches on
    private String sentence;

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setBookCategory(String bookCategory) {
        this.bookCategory = bookCategory;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public boolean isAnswered() {
        return answered;
    }

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }

    public boolean isCorrect() {
        return correct;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }

    public String getFirstPart() {
        return firstPart;
    }

    public void setFirstPart(String firstPart) {
        this.firstPart = firstPart;
    }

    public String getSecondPart() {
        return secondPart;
    }

    public void setSecondPart(String secondPart) {
        this.secondPart = secondPart;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswerInfo() {
        return answerInfo;
    }

    public void setAnswerInfo(String answerInfo) {
        this.answerInfo = answerInfo;
    }

    public String getSentence() {
        return sentence != null ? sentence : content;
    }

    public void setSentence(String sentence) {
        this.sentence = sentence;
    }

    public String getText() {
        return getSentence();
    }

    public void setText(String text) {
        setSentence(text);
    }
}
