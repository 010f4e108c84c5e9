/*
 * Holds one mutable string in a static field shared by the whole process.
 */
package com.calsatro.jqshaoeryy;

public class BdSave {
    public static String sentence_token = "";
}
