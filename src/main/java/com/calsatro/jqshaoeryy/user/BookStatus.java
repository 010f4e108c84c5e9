package com.calsatro.jqshaoeryy.user;

/** The old server's reply to a book status query. */
public class BookStatus {
}
