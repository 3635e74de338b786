/*
 * Rebuilds a ResultData from a SafeParcelable-formatted Parcel by reading tagged fields until the
 * object's end offset, then checks that the whole object was consumed.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Implementasi parcel untuk result item
 */
public final class ResultCreator2 implements Parcelable.Creator<ResultData> {
	@Override
	public final ResultData createFromParcel(Parcel parcel) {
		int len = SafeParcelReader.validateObjectHeader(parcel);
		Bundle bundle = null;
		Feature[] resultItems = null;
		int i = 0;
		while (parcel.dataPosition() < len) {
			int header = parcel.readInt();
			// The low 16 bits of each header hold the field id. Ids 1 to 3 fill the bundle,
			// feature array and int, and fields that are absent stay null or 0. Unknown ids are
			// skipped, so extra fields do not break reading.
			switch (65535 & header) {
				case 1:
					bundle = SafeParcelReader.createBundle(parcel, header);
					break;
				case 2:
					resultItems = SafeParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
					break;
				case 3:
					i = SafeParcelReader.readInt(parcel, header);
					break;
				case 4:
					ConnectionTelemetryConfiguration extraItem = SafeParcelReader.createParcelable(parcel, header, ConnectionTelemetryConfiguration.CREATOR);
					break;
				default:
					SafeParcelReader.skipUnknownField(parcel, header);
					break;
			}
		}
		SafeParcelReader.ensureAtEnd(parcel, len);
		return new ResultData(bundle, resultItems, i);
	}

	@Override
	public final ResultData[] newArray(int size) {
		return new ResultData[size];
	}
}
