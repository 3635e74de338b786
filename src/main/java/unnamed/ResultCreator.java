package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Describes how to create instances of {@link at0} from parcels.
 */
public final class ResultCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        // rl marks where this object's data ends; fields are read until the parcel position
        // reaches it.
        int rl = kd0.n(in);
        IBinder binder = null;
        boolean managed = false;
        boolean restored = false;
        wc status = null;
        int versionCode = 0;
        int header;
        // Fields may arrive in any order. An id that never appears keeps its default of 0, null or
        // false.
        while (in.dataPosition() < rl) {
            header = in.readInt();
            // the low 16 bits of the header hold the field id
            switch (0xFFFF & header) {
                case 1:
                    versionCode = kd0.j(in, header);
                    break;
                case 3:
                    status = kd0.b(in, header, wc.CREATOR);
                    break;
                case 4:
                    managed = kd0.h(in, header);
                    break;
                case 5:
                    restored = kd0.h(in, header);
                    break;
                case 2:
                    binder = kd0.i(in, header);
                    break;
                default:
                    // Every id other than 1 to 5 goes to kd0.m.
                    kd0.m(in, header);
            }
        }
        // kd0.g is called with the same end position after all fields are read.
        kd0.g(in, rl);
        return new at0(versionCode, binder, status, managed, restored);
    }

    @Override
    public final Object[] newArray(int size) { return new at0[size]; }
}
