/*
 * Builds reflection-based JSON adapters for object types. create collects the class's fields into
 * an ordered map of name to BoundField, walking up the superclass chain, and pairs that map with
 * an object constructor in Adapter. Adapter reads by constructing an instance and sending each
 * member name to its bound field. It writes by emitting every bound field whose shouldWrite
 * accepts the value. excludeField decides, separately for each direction, whether a field takes
 * part. Names come from SerializedName and its alternates, or else from the naming policy.
 */
package unnamed;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class ReflectiveTypeAdapterFactory implements TypeAdapterFactory {
    public final ObjectConstructorFactory constructorConstructor;
    public final FieldNamingStrategy fieldNamingPolicy;
    public final Excluder excluder;
    public final JsonAdapterFactory jsonAdapterFactory;

    @Override
    @SuppressWarnings({"unchecked"})
    public final <T> TypeAdapter2<T> create(Gson gson, TypeToken<T> type) {
        Class<? super T> raw = type.rawType;

        // isAssignableFrom is false only for primitive classes such as int.class. Returning null
        // means this factory declines the type.
        if (!Object.class.isAssignableFrom(raw)) {
            return null; // it's a primitive!
        }

        ObjectConstructor<T> constructor = constructorConstructor.get(type);
        return new Adapter<T>(constructor, createBoundFields(gson, type, raw));
    }

    // Returns true when the field takes part in serialization (or deserialization).
    public final boolean excludeField(Field field, boolean serialize) {
        Excluder excluder = this.excluder;
        // A class-level rejection applies only to the direction being asked about. The other
        // direction is judged by its own call.
        if (excluder.excludeClass(field.getType(), serialize)) {
            return false;
        }
        boolean excluded;
        // Transient or static modifiers, a synthetic field, or a true result from the excluder's d
        // check on the field type each exclude the field. The strategies are not consulted in that
        // case.
        if ((field.getModifiers() & (Modifier.TRANSIENT | Modifier.STATIC)) != 0
                || field.isSynthetic()
                || excluder.d(field.getType())) {
            excluded = true;
        } else {
            excluded = false;
            List<ExclusionStrategy> strategies = serialize
                    ? excluder.serializationStrategies
                    : excluder.deserializationStrategies;
            // Strategies run only for fields that passed the checks above, and the first whose b()
            // returns true excludes the field. Example: one serialization strategy returning true
            // and an empty deserialization list give false for serialize and true for deserialize.
            if (!strategies.isEmpty()) {
                Objects.requireNonNull(field);
                for (ExclusionStrategy strategy : strategies) {
                    if (strategy.b()) {
                        excluded = true;
                        break;
                    }
                }
            }
        }
        return !excluded;
    }

    /**
     * The LinkedHashMap keeps insertion order, so subclass fields come before superclass fields.
     * Within a class, fields follow the order getDeclaredFields returns, and written JSON follows
     * the same order.
     */
    private Map<String, BoundField> createBoundFields(
            Gson context, TypeToken<?> type, Class<?> raw) {
        Map<String, BoundField> result = new LinkedHashMap<>();
        // An interface gets an empty map, so its adapter writes an empty JSON object.
        if (raw.isInterface()) {
            return result;
        }

        // The original declared type is kept for the duplicate-name message, while type moves up
        // to each superclass at the end of the loop.
        Type declaredType = type.type;
        while (raw != Object.class) {
            Field[] fields = raw.getDeclaredFields();
            for (Field field : fields) {
                boolean serialize = excludeField(field, true);
                boolean deserialize = excludeField(field, false);
                // A field excluded in both directions gets no binding. A field kept in either
                // direction is bound with separate serialize and deserialize flags.
                if (!serialize && !deserialize) {
                    continue;
                }
                field.setAccessible(true);
                Type fieldType = TypeResolver.resolve(type.type, raw, field.getGenericType());
                List<String> fieldNames = null;
                SerializedName annotation = field.getAnnotation(SerializedName.class);
                if (annotation == null) {
                    String name = fieldNamingPolicy.translateName(field);
                    fieldNames = Collections.singletonList(name);
                } else {
                    String serializedName = annotation.value();
                    String[] alternates = annotation.alternate();
                    // The primary name always comes first, so it is the name that gets serialized.
                    // Example: value "a" with alternates {"b","c"} gives the names [a, b, c].
                    if (alternates.length == 0) {
                        fieldNames = Collections.singletonList(serializedName);
                    } else {
                        fieldNames = new ArrayList<>(alternates.length + 1);
                        fieldNames.add(serializedName);
                        for (String alternate : alternates) {
                            fieldNames.add(alternate);
                        }
                    }
                }

                BoundField previous = null;
                // Each name gets its own BoundField over the same Java field. Only the first may
                // serialize, while every name shares the deserialize flag, so on read the input
                // may use any alternate.
                for (int i = 0, size = fieldNames.size(); i < size; ++i) {
                    String name = fieldNames.get(i);
                    if (i != 0) serialize = false; // only serialize the default name
                    TypeToken<?> fieldTypeToken = new TypeToken<>(fieldType);
                    boolean isPrimitive = PrimitiveTypes.PRIMITIVE_TO_WRAPPER_TYPE.containsKey(fieldTypeToken.rawType);
                    // A JsonAdapter annotation takes precedence. If it yields no adapter, the Gson
                    // context's adapter for the field type is used, and jsonAdapterPresent records
                    // which case applied.
                    JsonAdapter annotation2 = field.getAnnotation(JsonAdapter.class);
                    TypeAdapter2<?> adapter = null;
                    if (annotation2 != null) {
                        adapter = jsonAdapterFactory.getAdapter(constructorConstructor, context,
                                fieldTypeToken, annotation2);
                    }
                    boolean jsonAdapterPresent = adapter != null;
                    if (adapter == null) adapter = context.getAdapter(fieldTypeToken);

                    BoundField boundField = new ReflectiveFieldBinding(name, serialize,
                            deserialize, field, jsonAdapterPresent, adapter, context,
                            fieldTypeToken, isPrimitive);
                    // put returns any binding already stored under that name, and previous keeps
                    // the first such clash among this field's names.
                    BoundField replaced = result.put(name, boundField);
                    if (previous == null) previous = replaced;
                }
                // A clash means two bindings want one JSON name. Example: a subclass and its
                // superclass each declaring a non-transient field "id", or an alternate equal to
                // another name. The map has already been overwritten when this throws.
                if (previous != null) {
                    throw new IllegalArgumentException(declaredType
                            + " declares multiple JSON fields named " + previous.name);
                }
            }
            type = new TypeToken<>(TypeResolver.resolve(type.type, raw, raw.getGenericSuperclass()));
            raw = type.rawType;
        }
        return result;
    }

    /**
     * The naming policy is fixed to FieldNamingPolicy.IDENTITY instead of being a parameter, so
     * every adapter from this factory names unannotated fields the same way.
     */
    public ReflectiveTypeAdapterFactory(ObjectConstructorFactory constructorConstructor,
                                        Excluder excluder,
                                        JsonAdapterFactory jsonAdapterFactory) {
        this.constructorConstructor = constructorConstructor;
        this.fieldNamingPolicy = FieldNamingPolicy.IDENTITY;
        this.excluder = excluder;
        this.jsonAdapterFactory = jsonAdapterFactory;
    }

    public static final class Adapter<T> extends TypeAdapter2<T> {
        public final ObjectConstructor<T> objectConstructor;
        public final Map<String, BoundField> boundFields;

        public Adapter(ObjectConstructor<T> constructor, Map<String, BoundField> boundFields) {
            this.objectConstructor = constructor;
            this.boundFields = boundFields;
        }

        @Override
        public final T read(JsonReader in) throws IOException {
            // 9 is the null token
            if (in.peek() == 9) {
                in.nextNull();
                return null;
            }

            // The instance is built before the object is opened. An IllegalStateException from
            // reading the members becomes a JsonSyntaxException.
            T instance = objectConstructor.construct();

            try {
                in.beginObject();
                while (in.hasNext()) {
                    String name = in.nextName();
                    BoundField field = boundFields.get(name);
                    // Unknown names and fields not deserialized are consumed with skipValue, which
                    // keeps the reader positioned at the next member.
                    if (field == null || !field.deserialized) {
                        in.skipValue();
                    } else {
                        field.readField(in, instance);
                    }
                }
            } catch (IllegalStateException e) {
                throw new JsonSyntaxException(e);
            } catch (IllegalAccessException e) {
                // Access errors are treated as impossible because createBoundFields called
                // setAccessible on every bound field.
                throw new AssertionError(e);
            }
            in.endObject();
            return instance;
        }

        @Override
        public final void write(JsonWriter out, T value) throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }

            out.beginObject();
            try {
                for (BoundField boundField : boundFields.values()) {
                    // Each bound field decides for itself whether it is written. The name is
                    // emitted only when a value follows, so skipped fields leave no dangling key.
                    if (boundField.shouldWrite(value)) {
                        out.name(boundField.name);
                        boundField.writeField(out, value);
                    }
                }
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
            out.endObject();
        }
    }

    /**
     * Ties one JSON member name to one Java field, with separate flags for the two directions.
     * Each abstract method receives the object being written or filled.
     */
    public static abstract class BoundField {
        public final String name;
        public final boolean serialized;
        public final boolean deserialized;

        public BoundField(String name, boolean serialized, boolean deserialized) {
            this.name = name;
            this.serialized = serialized;
            this.deserialized = deserialized;
        }

        public abstract boolean shouldWrite(Object value) throws IOException, IllegalAccessException;

        public abstract void writeField(JsonWriter writer, Object value) throws IOException, IllegalAccessException;

        public abstract void readField(JsonReader reader, Object target) throws IOException, IllegalAccessException;
    }
}
