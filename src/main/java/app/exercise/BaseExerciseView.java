/*
 * Declares an empty abstract class with no fields or methods of its own.
 */
package app.exercise;

public abstract class BaseExerciseView {

}
