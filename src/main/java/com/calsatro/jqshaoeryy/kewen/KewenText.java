package com.calsatro.jqshaoeryy.kewen;

/** The text of a lesson (old server). */
public class KewenText {
}
