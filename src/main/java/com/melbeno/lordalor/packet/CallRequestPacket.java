/*
 * Bundles the valid call values, a pass flag, a compulsory-color flag, a special number and a
 * withCall value into one message.
 */
package com.melbeno.lordalor.packet;

public class CallRequestPacket {
    public int[] valid;
    public boolean canPass;
    public boolean compulsoryColor;
    public int specialNumber;
    public int withCall;

    /**
     * The four-argument form sets withCall to 0.
     */
    public CallRequestPacket(int[] valid, boolean canPass, boolean compulsoryColor, int specialNumber) {
        this(valid, canPass, compulsoryColor, specialNumber, 0);
    }

    public CallRequestPacket(int[] valid, boolean canPass, boolean compulsoryColor, int specialNumber, int withCall) {
        // The valid array is stored by reference, not copied, so later changes by the caller show
        // through.
        this.valid = valid;
        this.canPass = canPass;
        this.compulsoryColor = compulsoryColor;
        this.specialNumber = specialNumber;
        this.withCall = withCall;
    }

    public CallRequestPacket() {
    }
}
