/*
 * Declares an empty abstract base type with no fields or methods.
 */
package app.exercise;

public abstract class BaseItem {
}
