/*
 * Holds a message's default instance, schema text and object table, and decodes a flags integer
 * from the leading characters of the text. Flag bit 2 marks message-set wire format, and flag bit
 * 1 selects syntax 1, otherwise syntax 2.
 */
package unnamed;

public final class StringMessageInfo implements MessageSchemaInfo {
    public final ProtoMessage info;
    public final String text;
    public final Object[] objects;
    public final int flags;

    public StringMessageInfo(ProtoMessage defaultInstance, String text, Object[] objects) {
        this.info = defaultInstance;
        this.text = text;
        this.objects = objects;
        char charAt = text.charAt(0);
        // A first char below 55296 is the whole value. Otherwise each char adds its low 13 bits,
        // and the first char below 55296 ends the number. Example: 57345 then 2 gives 1, then 1 |
        // (2 << 13) = 16385.
        if (charAt < 55296) {
            this.flags = charAt;
            return;
        }
        // Flags span several chars, 13 bits per char
        int value = charAt & 8191;
        int index = 1;
        int shift = 13;
        while (true) {
            int nextIndex = index + 1;
            char next = text.charAt(index);
            if (next < 55296) {
                this.flags = value | (next << shift);
                return;
            }
            value |= (next & 8191) << shift;
            shift += 13;
            index = nextIndex;
        }
    }

    @Override
    public final boolean isMessageSetWireFormat() {
        return (this.flags & 2) == 2;
    }

    @Override
    public final int getSyntax() {
        return (this.flags & 1) == 1 ? 1 : 2;
    }

    @Override
    public final ProtoMessage getDefaultInstance() {
        return this.info;
    }
}
