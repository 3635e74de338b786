/*
 * Looks up Gson type adapters per class and reports which classes are supported.
 */
package unnamed;

import com.google.gson.TypeAdapter;

public interface AdapterRegistry {
    TypeAdapter getAdapter(Class<?> cls);
    boolean supportsType(Class<?> cls);
}
