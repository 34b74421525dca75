package com.tallanex.rxzf.utils;

/**
 * ANSI X9.8 (ISO 9564 format 0) clear PIN block.
 */
public class PinBlock {

    /**
     * PIN field "0" + length + PIN padded with F, XOR PAN field "0000" + the 12 rightmost digits
     * of the card number without its check digit.
     */
    public static byte[] X98GetPinBlock(String pin, String pan) {
        StringBuilder pinField = new StringBuilder(String.format("0%X", pin.length())).append(pin);
        while (pinField.length() < 16) pinField.append('F');
        String digits = pan.substring(0, pan.length() - 1);
        digits = digits.length() > 12 ? digits.substring(digits.length() - 12) : String.format("%12s", digits).replace(' ', '0');
        byte[] block = StringTools.hexStringToBytes(pinField.toString());
        byte[] panField = StringTools.hexStringToBytes("0000" + digits);
        for (int i = 0; i < 8; i++) {
            block[i] ^= panField[i];
        }
        return block;
    }
}
