/*
 * Defines a boolean flag and a long flag in a static initializer when the class loads. isReady
 * returns the boolean flag's current value, which is defined with true. reset does nothing.
 */
package unnamed;

public final class SsaidRemovalGate implements unnamed.Resettable2 {

    public static final BooleanFlag ssaidRemovalFlag;

    static {
        FlagBuilder builder = new FlagBuilder(FlagConfig.get());
        ssaidRemovalFlag = (BooleanFlag) builder.defineBoolean("measurement.service.ssaid_removal", true);
        builder.defineLong("measurement.id.ssaid_removal", 0L);
    }

    @Override
    public void reset() {

    }

    @Override
    public boolean isReady() {
        return ((Boolean)ssaidRemovalFlag.get()).booleanValue();
    }
}
