/*
 * An abstract class with no members, holding no data or behavior.
 */
package app.resources;

public abstract class EmptyMarkerA { }
