/*
 * Lists the four QR error correction levels, each holding a two-bit value; allLevels builds a new
 * array in L, M, Q, H order on every call.
 */
package app.qrcode;

/**
 * Error correction levels, each with its bit value.
 */

public enum ErrorCorrectionLevel
{
    L(0x01),
    M(0x00),
    Q(0x03),
    H(0x02);

    public final int bits;

    ErrorCorrectionLevel(int bits)
    {
        this.bits = bits;
    }

    public static ErrorCorrectionLevel[] allLevels()
    {
        return new ErrorCorrectionLevel[]{L, M, Q, H};
    }

    public int getBits()
    {
        return bits;
    }
}
