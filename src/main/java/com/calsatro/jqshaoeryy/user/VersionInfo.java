package com.calsatro.jqshaoeryy.user;

/** The old server's reply to a version query. */
public class VersionInfo {
}
