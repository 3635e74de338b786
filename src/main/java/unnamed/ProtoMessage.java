package unnamed;

/** A message instance, as StringMessageInfo holds its default one. */
public interface ProtoMessage {
}
