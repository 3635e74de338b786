/*
 * Ties two levels to an item index and rejects any level below 0 or above 10 at construction with
 * a ZXing FormatException. Every instance therefore holds levels within 0 to 10 inclusive.
 */
package unnamed;

import com.google.zxing.FormatException;

public final class DualLevel extends ItemBase {
    public final int levelA;
    public final int levelB;

    public DualLevel(int itemIndex, int levelA, int levelB) throws FormatException {
        super(itemIndex);

        if (levelA < 0 || levelA > 10) {
            throw FormatException.getFormatInstance();
        }

        if (levelB < 0 || levelB > 10) {
            throw FormatException.getFormatInstance();
        }

        this.levelA = levelA;
        this.levelB = levelB;
    }
}
