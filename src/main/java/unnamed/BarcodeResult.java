package unnamed;

import java.util.EnumMap;
import java.util.Map;

public final class BarcodeResult
{

    public final CodeFormat format;
    public ScanPoint resultPoints[];
    public Map<MetadataKey, Object> resultMetadata;
    public final byte rawBytes[];
    public final String text;

    /**
     * This constructor always sets the format to AZTEC.
     */
    public BarcodeResult(String s, byte abyte0[], ScanPoint points[])
    {
        format = CodeFormat.AZTEC;
        text = s;
        rawBytes = abyte0;
        resultPoints = points;
        resultMetadata = null;
    }

    public BarcodeResult(String s, byte abyte0[], ScanPoint points[], CodeFormat codeFormat)
    {
        System.currentTimeMillis();
        text = s;
        rawBytes = abyte0;
        resultPoints = points;
        format = codeFormat;
        resultMetadata = null;
    }

    /**
     * A null map is ignored. If no metadata exists yet, the given map itself is adopted, not
     * copied, so later putMetadata calls write into the caller's map.
     */
    public final void putAllMetadata(Map<MetadataKey, Object> map)
    {
        if (map != null)
        {
            Map<MetadataKey, Object> map1 = resultMetadata;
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

    public final void putMetadata(MetadataKey key, Object obj)
    {
        // The EnumMap is created on first use and keyed by MetadataKey.
        if (resultMetadata == null)
        {
            resultMetadata = new EnumMap<>(MetadataKey.class);
        }
        resultMetadata.put(key, obj);
    }

    @Override
    public final String toString()
    {
        return text;
    }
}
