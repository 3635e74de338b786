/*
 * Maps extension keys to generated extensions and hands out a shared empty registry on demand. A
 * key matches only the same container object, by identity, together with the same number. The
 * no-argument constructor gives a fresh mutable map, and the boolean constructor gives an
 * immutable empty one.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ExtensionRegistry {
   public static volatile ExtensionRegistry cachedInstance;
   public static volatile ExtensionRegistry alternateInstance;
   /**
    * Built with the immutable empty map; getInstance caches and returns this object.
    */
   public static final ExtensionRegistry EMPTY = new ExtensionRegistry(true);
   public final Map<ExtensionKey, GeneratedMessage.GeneratedExtension<?, ?>> extensions;

   public static final class ExtensionKey {
      public final Object container;
      public final int number;

      public ExtensionKey(Object container, int number) {
         this.container = container;
         this.number = number;
      }

      @Override
      public final boolean equals(Object o) {
         if (!(o instanceof ExtensionKey)) {
            return false;
         } else {
            ExtensionKey other = (ExtensionKey)o;
            // Compares containers with ==, so two equal but distinct container objects give
            // different keys.
            return this.container == other.container && this.number == other.number;
         }
      }

      @Override
      public final int hashCode() {
         // The char constant is 65535; an identity hash of 2 and number 5 give 131075.
         return System.identityHashCode(this.container) * '\uffff' + this.number;
      }
   }

   public ExtensionRegistry() {
      this.extensions = new HashMap<>();
   }

   /**
    * The argument is not read; it only selects this empty, immutable variant.
    */
   public ExtensionRegistry(boolean ignored) {
      this.extensions = Collections.emptyMap();
   }

   // Lazily publishes the empty registry using double-checked locking
   public static ExtensionRegistry getInstance() {
      ExtensionRegistry result = cachedInstance;
      if (result == null) {
         synchronized(ExtensionRegistry.class) {
            result = cachedInstance;
            if (result == null) {
               cachedInstance = result = EMPTY;
            }
         }
      }

      return result;
   }
}
