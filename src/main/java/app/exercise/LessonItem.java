/*
 * Holds a lesson entry's answer text, analysis text and an enabled flag, each read and written
 * through plain getters and setters with no checks.
 */
package app.exercise;

public class LessonItem {
    public String answer;
    public String analysis;
    public boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getAnswer() {
        return answer;
    }

    public String getAnalysis() {
        return analysis;
    }
    public void setAnalysis(String analysis) {
        this.analysis = analysis;

    }
}
