package com.calsatro.jqshaoeryy.user;

/** One order in the old server's order list. */
public class Order {
}
