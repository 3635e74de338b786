package unnamed;

import java.util.Map;

/**
 * Decodes a BinaryBitmap. decodeWithHints also takes per-call DecodeHintType options.
 */
public interface CodeReader {
    BarcodeResult decode(BinaryBitmap binaryBitmap) throws NotFoundException, ChecksumException, ExceptionFactory;

    BarcodeResult decodeWithHints(BinaryBitmap binaryBitmap, Map<DecodeHintType, ?> map) throws NotFoundException, ChecksumException, ExceptionFactory;

    void reset();
}
