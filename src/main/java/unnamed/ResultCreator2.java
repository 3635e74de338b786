package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Implementasi parcel untuk result item
 */
public final class ResultCreator2 implements Parcelable.Creator<ResultData> {
	@Override
	public final ResultData createFromParcel(Parcel parcel) {
		int len = ParcelReader.validateObjectHeader(parcel);
		Bundle bundle = null;
		ResultItem[] resultItems = null;
		// Stays 0 when field 3 is absent from the parcel.
		int i = 0;
		while (parcel.dataPosition() < len) {
			int header = parcel.readInt();
			// The low 16 bits of each header hold the field id; unknown ids are skipped rather
			// than rejected.
			switch (65535 & header) {
				case 1:
					bundle = ParcelReader.createBundleFromParcel(parcel, header);
					break;
				case 2:
					resultItems = ParcelReader.createTypedArrayList(parcel, header, ResultItem.CREATOR);
					break;
				case 3:
					i = ParcelReader.readInt(parcel, header);
					break;
				case 4:
					ExtraItem extraItem = ParcelReader.createExtraCustomParcel(parcel, header, ExtraItem.CREATOR);
					break;
				default:
					ParcelReader.skipCustomClass(parcel, header);
					break;
			}
		}
		// Checks that reading ended exactly at the object's declared end.
		ParcelReader.validateFlattenParcelable(parcel, len);
		return new ResultData(bundle, resultItems, i);
	}

	@Override
	public final ResultData[] newArray(int size) {
		return new ResultData[size];
	}
}
