package unnamed;

import java.util.List;

public final class ConfigIntSupplier implements ValueSupplier {

    public static final ConfigIntSupplier INSTANCE = new ConfigIntSupplier();

    @Override
    public final Object get() {
        // Reading the field makes sure the flag registry is initialized first.
        List flags = FlagRegistry.flags;
        // The config value is cast to int, so callers receive it as an Integer.
        return (int) ((ConfigValues) Config.valuesSupplier.get()).getValue();
    }
}
