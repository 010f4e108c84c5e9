package diandu;

/** One text section of a unit (old server). */
public class TextSection {
}
