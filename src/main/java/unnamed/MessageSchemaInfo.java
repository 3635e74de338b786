package unnamed;

/** What a message schema is built from: wire format, syntax and default instance. */
public interface MessageSchemaInfo {
    boolean isMessageSetWireFormat();

    int getSyntax();

    ProtoMessage getDefaultInstance();
}
