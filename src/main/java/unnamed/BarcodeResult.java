/*
 * Holds one decoded barcode: its text, raw bytes, corner points, format and an optional metadata
 * map. The metadata map starts as null and is filled either by adopting a caller's map whole or by
 * lazily creating an EnumMap for single entries. toString yields only the text.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.ResultPoint;

import java.util.EnumMap;
import java.util.Map;

public final class BarcodeResult
{

    public final BarcodeFormat format;
    public ResultPoint resultPoints[];
    public Map<ResultMetadataType, Object> resultMetadata;
    public final byte rawBytes[];
    public final String text;

    /**
     * This constructor fixes the format to AZTEC whatever the data.
     */
    public BarcodeResult(String s, byte abyte0[], ResultPoint points[])
    {
        format = BarcodeFormat.AZTEC;
        text = s;
        rawBytes = abyte0;
        resultPoints = points;
        resultMetadata = null;
    }

    public BarcodeResult(String s, byte abyte0[], ResultPoint points[], BarcodeFormat codeFormat)
    {
        System.currentTimeMillis();
        text = s;
        rawBytes = abyte0;
        resultPoints = points;
        format = codeFormat;
        resultMetadata = null;
    }

    public final void putAllMetadata(Map<ResultMetadataType, Object> map)
    {
        if (map != null)
        {
            Map<ResultMetadataType, Object> map1 = resultMetadata;
            // When no map exists yet, the caller's map itself is kept, so later putMetadata or
            // putAllMetadata calls write into that caller's map. A null argument changes nothing.
            if (map1 == null)
            {
                resultMetadata = map;
                return;
            } else
            {
                map1.putAll(map);
                return;
            }
        } else
        {
            return;
        }
    }

    public final void putMetadata(ResultMetadataType key, Object obj)
    {
        // The EnumMap is created on first use and keyed by ResultMetadataType.
        if (resultMetadata == null)
        {
            resultMetadata = new EnumMap<>(ResultMetadataType.class);
        }
        resultMetadata.put(key, obj);
    }

    @Override
    public final String toString()
    {
        return text;
    }
}
