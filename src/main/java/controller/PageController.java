package controller;

/** Controls a point-reading page; the page only keeps a reference to it. */
public class PageController {
}
