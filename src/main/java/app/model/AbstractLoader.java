/*
 * Declares an empty abstract base class, with no fields or methods.
 */
package app.model;

public abstract class AbstractLoader {
}
