package androidx.savedstate;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import java.util.Map;

import unnamed.IterableMap;
import unnamed.StateOwner;

/**
 * Wraps the owner's saved-state registry; the registry is created here and keeps the owner's
 * instance.
 */
public final class b {
    public final StateOwner a;
    public final a b;

    public b(StateOwner owner) {
        a = owner;
        b = new a();
    }

    /**
     * Restores the registry from a previously saved bundle. Must be called while the owner's
     * lifecycle is still INITIALIZED and only once per registry.
     *
     * @param savedState a previously saved bundle or {@code null} if nothing was saved.
     */
    public final void a(Bundle savedState) {
        // Must run while the owner is still INITIALIZED; any later state throws before anything is
        // attached.
        Lifecycle lifecycle = a.getLifecycle();
        if (((LifecycleRegistry) lifecycle).b_3 != Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only "
                    + "during owner's initialization stage");
        }
        lifecycle.a(new Recreator(a));
        a registry = b;
        if (registry.c) {
            throw new IllegalStateException("SavedStateRegistry was already restored.");
        }
        if (savedState != null) {
            // Only the sub-bundle under this key is kept; with a null savedState the registry's
            // restored bundle is left unchanged.
            registry.b = savedState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
        }
        lifecycle.a(new SavedStateRegistry$1(registry));
        // Set last, so a second call fails at the check above.
        registry.c = true;
    }

    /**
     * Writes the restored state together with the state of every registered provider
     * into {@code outBundle}.
     *
     * @param outBundle the destination bundle.
     */
    public final void b(Bundle outBundle) {
        a registry = b;
        Bundle components = new Bundle();
        Bundle restored = registry.b;
        // Restored entries go in first, so a provider registered under the same key overwrites its
        // old entry.
        if (restored != null) {
            components.putAll(restored);
        }
        IterableMap.EntryIterator iterator = registry.a.entryIterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            components.putBundle((String) entry.getKey(), ((a.b) entry.getValue()).a());
        }
        // Written under the same key that a() reads, so the bundle can be restored later.
        outBundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", components);
    }
}
