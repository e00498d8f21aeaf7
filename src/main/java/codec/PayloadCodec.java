package codec;

/** Turns a text payload into what goes over the socket. */
public interface PayloadCodec {
    String encode(String payload);
}
