/*
 * Holds a single public double ratio with a plain getter and setter.
 */
package app.model;

public class RatioHolder {

    public double ratio;

    public double getRatio() {
        return ratio;
    }

    public void setRatio(double ratio) {
        this.ratio = ratio;
    }
}
