/*
 * Anything that can be turned into a raw byte array.
 */
package app.socket;

public interface BinaryPayload
{
    byte[] toBytes();
}
