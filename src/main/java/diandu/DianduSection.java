package diandu;

/** One point-reading section of a unit (old server). */
public class DianduSection {
}
