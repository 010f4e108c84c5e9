/*
 * Holds five fixed integer literals and seven raw resource IDs from R.raw: clip1 to clip4 and
 * rawAudio1 to rawAudio3.
 */
package app.resources;

import com.calsatro.jqshaoeryy.R;

public abstract class IdsQuinary
{
    public static int quinaryId01 = 2131623939;
    public static int quinaryId02 = 2131623940;
    public static int quinaryId03 = 2131623936;
    public static int quinaryId04 = 2131623938;
    public static int quinaryId05 = 2131623941;
    /**
     * Raw resources are opened as byte streams, not inflated like drawables or layouts.
     */
    public static int clip1 = R.raw.clip1;
    public static int clip2 = R.raw.clip2;
    public static int clip3 = R.raw.clip3;
    public static int clip4 = R.raw.clip4;
    public static int rawAudio1 = R.raw.raw_audio1;
    public static int rawAudio2 = R.raw.raw_audio2;
    public static int rawAudio3 = R.raw.raw_audio3;
}
