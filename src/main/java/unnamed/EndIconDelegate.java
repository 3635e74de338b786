package unnamed;

import com.google.android.material.textfield.TextInputLayout;

/** Holds the TextInputLayout whose end icon is animated (material keeps its own EndIconDelegate package-private). */
public class EndIconDelegate {
    public final TextInputLayout textInputLayout;

    public EndIconDelegate(TextInputLayout textInputLayout) {
        this.textInputLayout = textInputLayout;
    }
}
