package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Describes how to create instances of {@link ResolveAccountResponse} from parcels.
 */
public final class ResultCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        // rl marks where this object's data ends; fields are read until the parcel position
        // reaches it.
        int rl = SafeParcelReader.validateObjectHeader(in);
        IBinder binder = null;
        boolean managed = false;
        boolean restored = false;
        ConnectionResult status = null;
        int versionCode = 0;
        int header;
        // Fields may arrive in any order. An id that never appears keeps its default of 0, null or
        // false.
        while (in.dataPosition() < rl) {
            header = in.readInt();
            // the low 16 bits of the header hold the field id
            switch (0xFFFF & header) {
                case 1:
                    versionCode = SafeParcelReader.readInt(in, header);
                    break;
                case 3:
                    status = SafeParcelReader.createParcelable(in, header, ConnectionResult.CREATOR);
                    break;
                case 4:
                    managed = SafeParcelReader.readBoolean(in, header);
                    break;
                case 5:
                    restored = SafeParcelReader.readBoolean(in, header);
                    break;
                case 2:
                    binder = SafeParcelReader.readIBinder(in, header);
                    break;
                default:
                    // Every id other than 1 to 5 goes to skipUnknownField.
                    SafeParcelReader.skipUnknownField(in, header);
            }
        }
        // ensureAtEnd is called with the same end position after all fields are read.
        SafeParcelReader.ensureAtEnd(in, rl);
        return new ResolveAccountResponse(versionCode, binder, status, managed, restored);
    }

    @Override
    public final Object[] newArray(int size) { return new ResolveAccountResponse[size]; }
}
