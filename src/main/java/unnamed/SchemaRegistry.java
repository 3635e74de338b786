/*
 * A singleton that builds and caches one SchemaHandler per message class. getSchema checks the
 * class, asks the factory's description source for its MessageDescription, then picks handlers by
 * two choices: lite versus full message class, and message set versus regular layout together with
 * the syntax value. The result is stored in a concurrent map with putIfAbsent. Concurrent first
 * calls for one class may each build a handler, but every caller receives the one that was stored
 * first.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public final class SchemaRegistry
{

    public static final SchemaRegistry INSTANCE = new SchemaRegistry();
    public final ConcurrentHashMap cache = new ConcurrentHashMap<>();
    public final MessageFactory factory;

    public SchemaRegistry()
    {
        factory = new MessageFactory();
    }

    public final <T> SchemaHandler<T> getSchemaForMessage(T message)
    {
        // The lookup uses the runtime class, so a subclass instance gets the subclass's schema,
        // not that of the declared type.
        return (SchemaHandler<T>)getSchema(message.getClass());
    }

    public final <T> SchemaHandler<T> getSchema(Class<T> messageType)
    {
        Charset charset = PrimitiveUtil.CHARSET;
        Objects.requireNonNull(messageType, "messageType");
        // A cached handler is returned at once, with nothing built.
        SchemaHandler schema = (SchemaHandler)cache.get(messageType);
        if (schema == null)
        {
            MessageFactory messagefactory = factory;
            Objects.requireNonNull(messagefactory);
            Class<?> fullClass = SchemaSupport.fullMessageClass;
            // A class that is not lite passes only if it extends the full message class. When that
            // class is null, any class passes this check.
            if (!BaseLiteMessage.class.isAssignableFrom(messageType))
            {
                Class generatedClass = SchemaSupport.fullMessageClass;
                if (generatedClass != null && !generatedClass.isAssignableFrom(messageType))
                {
                    throw new IllegalArgumentException("Message classes must extend GeneratedMessage or GeneratedMessageLite");
                }
            }
            MessageDescription description = messagefactory.descriptionSource.describe(messageType);
            // Message sets take only an unknown-field handler, an extension handler and the
            // default instance; no list, map or instance creator handlers are used.
            if (description.isMessageSet())
            {
                if (BaseLiteMessage.class.isAssignableFrom(messageType))
                {
                    LiteUnknownFieldHandler unknownFields = SchemaSupport.liteUnknownFields;
                    LiteExtensionHandler loadedExtensions = ExtensionHandlers.lite;
                    LiteExtensionHandler extensions = ExtensionHandlers.lite;
                    MessageInstance defaultInstance = description.getDefaultInstance();
                    schema = new MessageSetSchemaHandler<>(unknownFields, extensions, defaultInstance);
                } else
                {
                    UnknownFieldHandler unknownFields = SchemaSupport.unknownFields;
                    ExtensionHandler extensions = ExtensionHandlers.full;
                    if (extensions == null)
                    {
                        // Only the full branch checks that extensions are loaded; the lite branch
                        // passes its extension handler on unchecked.
                        throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
                    }
                    MessageInstance defaultInstance = description.getDefaultInstance();
                    schema = new MessageSetSchemaHandler<>(unknownFields, extensions, defaultInstance);
                }
            } else
            {
                boolean flag = BaseLiteMessage.class.isAssignableFrom(messageType);
                LiteExtensionHandler liteExtensions = null;
                ExtensionHandler extensions;
                MapFieldHandler mapFields;
                ListFieldHandler listFields;
                UnknownFieldHandler unknownFields;
                InstanceCreator instanceCreator;
                if (flag)
                {
                    LiteInstanceCreator liteCreator;
                    LiteListFieldHandler liteListFields;
                    LiteUnknownFieldHandler liteUnknownFields;
                    // Syntax 1 is the only case that attaches lite extensions; any other value
                    // leaves them null.
                    if (description.getSyntax() == 1)
                    {
                        liteCreator = InstanceCreators.lite;
                        liteListFields = ListFieldHandler.lite;
                        liteUnknownFields = SchemaSupport.liteUnknownFields;
                        LiteExtensionHandler loadedExtensions = ExtensionHandlers.lite;
                        liteExtensions = ExtensionHandlers.lite;
                    } else
                    {
                        liteCreator = InstanceCreators.lite;
                        liteListFields = ListFieldHandler.lite;
                        liteUnknownFields = SchemaSupport.liteUnknownFields;
                    }
                    LiteMapFieldHandler liteMapFields = MapFieldHandlers.lite;
                    extensions = liteExtensions;
                    mapFields = liteMapFields;
                    listFields = liteListFields;
                    unknownFields = liteUnknownFields;
                    instanceCreator = liteCreator;
                } else
                {
                    FullListFieldHandler fullListFields;
                    if (description.getSyntax() == 1)
                    {
                        instanceCreator = InstanceCreators.full;
                        fullListFields = ListFieldHandler.full;
                        unknownFields = SchemaSupport.unknownFields;
                        extensions = ExtensionHandlers.full;
                        if (extensions == null)
                        {
                            throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
                        }
                    } else
                    {
                        instanceCreator = InstanceCreators.full;
                        fullListFields = ListFieldHandler.full;
                        // Full messages with any syntax other than 1 use a different unknown-field
                        // handler from the syntax-1 case and get no extension handler.
                        unknownFields = SchemaSupport.unknownFieldsWithoutExtensions;
                        extensions = null;
                    }
                    mapFields = MapFieldHandlers.full;
                    listFields = fullListFields;
                }
                // Lite and full regular messages both reach here with the same six kinds of input;
                // only the sources of those inputs differ.
                schema = MessageSchemaHandler.create(description, instanceCreator, listFields, unknownFields, extensions, mapFields);
            }
            // Another thread may have registered a schema for this type in the meantime
            SchemaHandler existing = (SchemaHandler)cache.putIfAbsent(messageType, schema);
            if (existing != null)
            {
                schema = existing;
            }
        }
        return schema;
    }
}
