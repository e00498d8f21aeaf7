/*
 * Bundles a byte array named valid with two flags, canPass and compulsoryColor.
 */
package com.lordalor.packets;

public class CallRequestPacket {

    public byte[] valid;
    public boolean canPass;
    public boolean compulsoryColor;

    public CallRequestPacket() {}

    /**
     * The array is stored by reference, so later changes by the caller show through here.
     */
    public CallRequestPacket(byte[] valid, boolean canPass, boolean compulsoryColor) {
        this.valid = valid;
        this.canPass = canPass;
        this.compulsoryColor = compulsoryColor;
    }
}
