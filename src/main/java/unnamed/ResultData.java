package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.Feature;

/** What ResultCreator2 reads from a parcel (play-services-basement keeps its own class's constructor package-private). */
public final class ResultData {
    public final Bundle bundle;
    public final Feature[] resultItems;
    public final int value;

    public ResultData(Bundle bundle, Feature[] resultItems, int value) {
        this.bundle = bundle;
        this.resultItems = resultItems;
        this.value = value;
    }
}
