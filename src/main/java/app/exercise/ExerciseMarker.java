package app.exercise;

/**
 * Type of a shared exercise slot in HtmlText; it carries no data of its own.
 */
public class ExerciseMarker {
}
