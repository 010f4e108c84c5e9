package com.calsatro.jqshaoeryy.kewen;

/** One sentence of a lesson text (old server). */
public class KewenText2 {
}
