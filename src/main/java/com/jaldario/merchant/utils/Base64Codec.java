package com.jaldario.merchant.utils;

/**
 * Standard Base64 alphabet with '=' padding. encode never emits line breaks, and decode ignores
 * spaces, tabs, CR and LF.
 */
public final class Base64Codec {

    // bits per byte
    private static final int BYTE_BITS = 8;

    // bits in two bytes
    private static final int TWO_BYTE_BITS = 16;

    // bits per 3 bytes == 4 base64 encoded six bit groups
    private static final int GROUP_BITS = 24;

    // encoded characters per group
    private static final int CHARS_PER_GROUP = 4;

    // size of the encode table
    private static final int ENCODE_TABLE_SIZE = 64;

    // size of the decode table, limit of the ASCII range
    private static final int ASCII_LIMIT = 128;

    // sign bit of a byte
    private static final int SIGN_BIT = -128;

    // base64 encoded pad character
    private static char PAD = '=';

    // table for converting from a base64 encoded byte to the original
    private static byte[] decodeTable = new byte[ASCII_LIMIT];

    // table for converting from a 6 bit value to a base64 encoded byte
    private static char[] encodeTable = new char[ENCODE_TABLE_SIZE];

    // Initialize decode and encode tables.
    static {
        // initialize all the entries in the table to invalid (-1)
        for (int i = 0; i < ASCII_LIMIT; i++) {
            // (byte) 0xff is -1, the marker isBase64Char tests for. '=' keeps this value, so pad
            // never counts as a data character.
            decodeTable[i] = (byte) 0xff;
        }
        // set up the mappings from all uppercase byte to a base64 encoded value
        for (int i = 'Z'; i >= 'A'; i--) {
            decodeTable[i] = (byte) (i - 'A');
        }
        // set up the mappings from all lowercase byte to a base64 encoded value
        for (int i = 'z'; i >= 'a'; i--) {
            decodeTable[i] = (byte) (i - 'a' + 26);
        }
        // set up the mappings from all numeric byte to a base64 encoded value
        for (int i = '9'; i >= '0'; i--) {
            decodeTable[i] = (byte) (i - '0' + 52);
        }
        // set up the mapping for the plus and forward slash characters
        decodeTable['+'] = 62;
        decodeTable['/'] = 63;

        // set up the mappings from a 6 bit value to a base64 encode char
        for (int i = 0; i <= 25; i++) {
            encodeTable[i] = (char) ('A' + i);
        }
        for (int i = 26, j = 0; i <= 51; i++, j++) {
            encodeTable[i] = (char) ('a' + j);
        }
        for (int i = 52, j = 0; i <= 61; i++, j++) {
            encodeTable[i] = (char) ('0' + j);
        }
        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }

    /**
     * Determines if a byte is whitespace according to Base64.
     *
     * @param c the byte to check for whitespace.
     * @return true if the byte is whitespace, false otherwise.
     */
    private static boolean isWhitespace(char c) {
        return c == ' ' || c == '\r' || c == '\n' || c == '\t';
    }

    /**
     * Determines if a character is the pad character used by Base64.
     *
     * @param c the byte to check for being pad.
     * @return true if the byte is the pad character, false otherwise.
     */
    private static boolean isPad(char c) {
        return c == PAD;
    }

    /**
     * Determines if byte value is a valid non-pad character according to Base64.
     *
     * @param c the byte to check for base64 validity.
     * @return true if byte is a valid, non-pad, character, false otherwise.
     */
    private static boolean isBase64Char(char c) {
        // The range test comes first, so characters at 128 or above never index past the 128-entry
        // table.
        return (c < ASCII_LIMIT) && (decodeTable[c] != -1);
    }

    /**
     * Encodes a byte array using Base64.
     *
     * @param data the byte array of binary data to encode.
     * @return a String containing the base64 encoded data, or null for null input.
     */
    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }

        // determine the number of bits of data passed
        final int dataBitCount = data.length * BYTE_BITS;

        // catch corner case where data is zero-length
        if (dataBitCount == 0) {
            return "";
        }

        // number of extra bits in the trailing partial group
        final int extraBitsInPartialGroup = dataBitCount % GROUP_BITS;

        // number of full groups of 24 bits in the passed data
        final int group24BitCount = dataBitCount / GROUP_BITS;

        // allocate encoded data buffer, with one more group for a partial one
        char[] encodedData = new char[(extraBitsInPartialGroup != 0 ? group24BitCount + 1 : group24BitCount) * CHARS_PER_GROUP];

        // index of the next source byte
        int dataIndex = 0;
        // index of the next encoded char
        int encodedIndex = 0;

        // Example: 5 bytes are 40 bits. That is one full 24-bit group with 16 bits left over, so
        // this loop runs once and the buffer holds 8 chars.
        for (int group24BitNum = 0; group24BitNum < group24BitCount; group24BitNum++) {
            // get three data bytes that constitute a 24 bit group of data
            byte byte1 = data[dataIndex++];
            byte byte2 = data[dataIndex++];
            byte byte3 = data[dataIndex++];

            // low 4 bits of the second byte and low 2 bits of the first byte
            byte byte2Low = (byte) (byte2 & 0x0f);
            byte byte1Low = (byte) (byte1 & 0x03);

            // shift right without carrying the sign bit along
            byte value1 = ((byte1 & SIGN_BIT) == 0) ? (byte) (byte1 >> 2) : (byte) (byte1 >> 2 ^ 0xc0);
            // Example: byte1 = 0xFF is -1, and -1 >> 2 is still -1. XOR with 0xc0 and the byte
            // cast leave 0x3F, i.e. 63.
            byte value2 = ((byte2 & SIGN_BIT) == 0) ? (byte) (byte2 >> 4) : (byte) (byte2 >> 4 ^ 0xf0);
            byte value3 = ((byte3 & SIGN_BIT) == 0) ? (byte) (byte3 >> 6) : (byte) (byte3 >> 6 ^ 0xfc);

            encodedData[encodedIndex++] = encodeTable[value1];
            // byte1Low << 4 fills the top two of the six bits above value2's four, so the index
            // stays within 0..63.
            encodedData[encodedIndex++] = encodeTable[value2 | byte1Low << 4];
            encodedData[encodedIndex++] = encodeTable[value3 | byte2Low << 2];
            // The mask keeps only the low six bits, which also drops the sign extension of a
            // negative byte.
            encodedData[encodedIndex++] = encodeTable[byte3 & 0x3f];
        }

        if (extraBitsInPartialGroup == BYTE_BITS) {
            // one trailing byte: two encoded chars and two pads
            byte byte1 = data[dataIndex];
            byte byte1Low = (byte) (byte1 & 0x03);
            byte value1 = ((byte1 & SIGN_BIT) == 0) ? (byte) (byte1 >> 2) : (byte) (byte1 >> 2 ^ 0xc0);

            encodedData[encodedIndex++] = encodeTable[value1];
            // The char's low four bits are always zero here; decode rejects the string if they are
            // not.
            encodedData[encodedIndex++] = encodeTable[byte1Low << 4];
            encodedData[encodedIndex++] = PAD;
            encodedData[encodedIndex] = PAD;
        } else if (extraBitsInPartialGroup == TWO_BYTE_BITS) {
            // two trailing bytes: three encoded chars and one pad
            byte byte1 = data[dataIndex];
            byte byte2 = data[dataIndex + 1];
            byte byte2Low = (byte) (byte2 & 0x0f);
            byte byte1Low = (byte) (byte1 & 0x03);
            byte value1 = ((byte1 & SIGN_BIT) == 0) ? (byte) (byte1 >> 2) : (byte) (byte1 >> 2 ^ 0xc0);
            byte value2 = ((byte2 & SIGN_BIT) == 0) ? (byte) (byte2 >> 4) : (byte) (byte2 >> 4 ^ 0xf0);

            encodedData[encodedIndex++] = encodeTable[value1];
            encodedData[encodedIndex++] = encodeTable[value2 | byte1Low << 4];
            encodedData[encodedIndex++] = encodeTable[byte2Low << 2];
            encodedData[encodedIndex] = PAD;
        }

        // get a string from the encoded data array
        return new String(encodedData);
    }

    /**
     * Decodes a Base64 encoded string.
     *
     * @param encodedString the base64 encoded string.
     * @return a byte array containing the decoded data, or null if the input is null or not valid base64.
     */
    public static byte[] decode(String encodedString) {
        if (encodedString == null) {
            return null;
        }

        // get the chars of the base64 encoded string
        final char[] encodedBuffer = encodedString.toCharArray();

        // find the number of actual base64 encoded characters (strip whitespace)
        final int numberOfEncodedChars = stripWhitespace(encodedBuffer);

        // verify that the number of actual characters is
        // divisible by 4.  if it is not, this is not valid base64
        if (numberOfEncodedChars % CHARS_PER_GROUP != 0) {
            // Unpadded input such as "QQ" is rejected here.
            return null;
        }

        // number of groups of four encoded characters
        final int quadCount = numberOfEncodedChars / CHARS_PER_GROUP;
        // Empty or whitespace-only input decodes to an empty array, not null.
        if (quadCount == 0) {
            return new byte[0];
        }

        // declare data buffer based on number of encoded characters
        final byte[] decodedData = new byte[quadCount * 3];

        // index into the encoded character buffer
        int bufferIndex = 0;
        // index into the decoded data buffer
        int decodedIndex = 0;

        // value of each of the four encoded bytes
        byte encodedByte1;
        byte encodedByte2;
        byte encodedByte3;
        byte encodedByte4;

        int quadNum;
        // All quads but the last are decoded here and must not contain '='; a pad in the middle
        // returns null.
        for (quadNum = 0; quadNum < quadCount - 1; quadNum++) {
            char char1 = encodedBuffer[bufferIndex++];
            char char2 = encodedBuffer[bufferIndex++];
            char char3 = encodedBuffer[bufferIndex++];
            char char4 = encodedBuffer[bufferIndex++];

            if (!isBase64Char(char1) || !isBase64Char(char2)
                    || !isBase64Char(char3) || !isBase64Char(char4)) {
                return null;
            }

            // get the values of the four encoded bytes via lookup
            encodedByte1 = decodeTable[char1];
            encodedByte2 = decodeTable[char2];
            encodedByte3 = decodeTable[char3];
            encodedByte4 = decodeTable[char4];

            decodedData[decodedIndex++] = (byte) (encodedByte1 << 2 | encodedByte2 >> 4);
            // >> binds tighter than &, so this takes the top four of char3's six bits. Table
            // values are never negative, so no sign bits leak in.
            decodedData[decodedIndex++] = (byte) ((encodedByte2 & 0x0f) << 4 | encodedByte3 >> 2 & 0x0f);
            // The byte cast keeps only the low two bits of encodedByte3 << 6.
            decodedData[decodedIndex++] = (byte) (encodedByte3 << 6 | encodedByte4);
        }

        // the last group may carry padding
        char char1 = encodedBuffer[bufferIndex++];
        if (!isBase64Char(char1)) {
            return null;
        }
        char char2 = encodedBuffer[bufferIndex++];
        if (!isBase64Char(char2)) {
            return null;
        }
        encodedByte1 = decodeTable[char1];
        encodedByte2 = decodeTable[char2];

        char char3 = encodedBuffer[bufferIndex++];
        char char4 = encodedBuffer[bufferIndex];

        if (isBase64Char(char3) && isBase64Char(char4)) {
            encodedByte3 = decodeTable[char3];
            encodedByte4 = decodeTable[char4];

            decodedData[decodedIndex++] = (byte) (encodedByte1 << 2 | encodedByte2 >> 4);
            decodedData[decodedIndex++] = (byte) ((encodedByte2 & 0x0f) << 4 | encodedByte3 >> 2 & 0x0f);
            decodedData[decodedIndex] = (byte) (encodedByte3 << 6 | encodedByte4);
            return decodedData;
        }

        if (isPad(char3) && isPad(char4)) {
            // the last bits must be unused
            if ((encodedByte2 & 0x0f) != 0) {
                return null;
            }

            // After the loop quadNum is quadCount - 1, so quadNum * 3 equals decodedIndex, the
            // count of bytes already decoded.
            byte[] lastDecodedData = new byte[quadNum * 3 + 1];
            System.arraycopy(decodedData, 0, lastDecodedData, 0, quadNum * 3);
            lastDecodedData[decodedIndex] = (byte) (encodedByte1 << 2 | encodedByte2 >> 4);
            return lastDecodedData;
        }

        // "xyz=" holds two bytes, so the low two bits of the third char are unused and must be
        // zero.
        if (!isPad(char3) && isPad(char4)) {
            encodedByte3 = decodeTable[char3];

            // the last bits must be unused
            if ((encodedByte3 & 0x03) != 0) {
                return null;
            }

            byte[] lastDecodedData = new byte[quadNum * 3 + 2];
            System.arraycopy(decodedData, 0, lastDecodedData, 0, quadNum * 3);
            lastDecodedData[decodedIndex] = (byte) (encodedByte1 << 2 | encodedByte2 >> 4);
            lastDecodedData[decodedIndex + 1] = (byte) ((encodedByte2 & 0x0f) << 4 | encodedByte3 >> 2 & 0x0f);
            return lastDecodedData;
        }

        // Reached for '=' followed by a data char, or an invalid char in either of the last two
        // positions.
        return null;
    }

    /**
     * Removes whitespace from a character input buffer.
     *
     * @param buffer the buffer from which to strip whitespace.
     * @return an int value specifying the number of non-whitespace bytes.
     */
    private static int stripWhitespace(char[] buffer) {
        // number of non-whitespace bytes in the passed buffer
        int nonWhitespaceCount = 0;

        // Compacts the array in place; entries past the returned count are stale.
        if (buffer != null) {
            // loop over the buffer, placing non-whitespace characters at the beginning
            for (char ch : buffer) {
                if (!isWhitespace(ch)) {
                    buffer[nonWhitespaceCount++] = ch;
                }
            }
        }
        return nonWhitespaceCount;
    }

}
