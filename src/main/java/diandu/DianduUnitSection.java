package diandu;

/** One point-reading section of a lesson (old server). */
public class DianduUnitSection {
}
