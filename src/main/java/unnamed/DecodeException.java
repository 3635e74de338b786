package unnamed;

import java.io.IOException;

/** Thrown when bytes can't be decoded (as protobuf's InvalidProtocolBufferException; protobuf isn't served). */
public class DecodeException extends IOException {
}
