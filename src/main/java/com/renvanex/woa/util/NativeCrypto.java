/*
 * Converts between bytes and Base64 text using an alphabet string. encode maps each 3-byte block
 * to four characters and pads a short last block with '='. decode reverses this, and decodeGroup
 * turns each group of four 6-bit values back into up to three bytes.
 */
package com.renvanex.woa.util;

public class NativeCrypto
{
  /**
   * Encodes only the first length bytes of data. The result is 4 * ceil(length / 3) characters;
   * for example, length 4 gives 8.
   */
  public static String encode(byte[] data, int length)
  {
    char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/ ".toCharArray();
    if (length == 0)
    {
      return "";
    }
    else
    {
      StringBuffer buff = new StringBuffer("");
      for (int i = 0; i < length; i += 3)
      {
        byte b0 = data[i];
        int j = i + 1;
        byte b1;
        if (j >= length)
          b1 = 0;
        else
          b1 = data[j];
        int n = i + 2;
        byte b2;
        if (n >= length)
          b2 = 0;
        else
          b2 = data[n];
        buff.append(alphabet[(0x3F & b0 >> 2)]);
        buff.append(alphabet[(0x30 & b0 << 4) + (0xF & b1 >> 4)]);
        char c;
        // With length 1, only two characters come from b0 and the block ends "=="; with length 2,
        // b1 adds a third character and the block ends with a single '='.
        if (n < length)
        {
          buff.append(alphabet[(0x3C & b1 << 2) + (0x3 & b2 >> 6)]);
          c = alphabet[(b2 & 0x3F)];
        }
        else
        {
          c = '=';
          if (j < length)
            buff.append(alphabet[(0x3C & b1 << 2) + (0x3 & b2 >> 6)]);
          else
            buff.append('=');
        }
        buff.append(c);
      }
      return buff.toString();
    }
  }
  
  private static void decodeGroup(byte[] group, byte[] output, int offset)
  {
    output[offset] = ((byte)(group[0] << 2 | group[1] >>> 4));
    // These bounds checks stop the last group from writing past rawData when padding has shortened
    // it.
    if (offset + 1 < output.length)
    {
      output[(offset + 1)] = ((byte)((0xF & group[1]) << 4 | group[2] >>> 2));
      if (offset + 2 < output.length)
        output[(offset + 2)] = ((byte)((0x3 & group[2]) << 6 | group[3]));
    }
  }
  
  public static byte[] decode(String encoded)
  {
    // Throws for any length that is not a multiple of four, including strings that have lost their
    // padding.
    if (encoded.length() % 4 != 0)
      throw new RuntimeException("valid   Base64   codes   have   a   multiple   of   4   characters ");
    int numGroups = encoded.length() / 4;
    int missedCharacters = 0;
    if (encoded.endsWith("=="))
      missedCharacters = 2;
    else if (encoded.endsWith("="))
      missedCharacters = 1;
    // Each group yields three bytes, less one per trailing '='; for example, an 8-character string
    // ending in one '=' gives 2*3-1 = 5 bytes.
    byte[] rawData = new byte[numGroups * 3 - missedCharacters];
    byte[] group = new byte[4];
    for (int i = 0; i < numGroups; i++)
    {
      for (int j = 0; j < group.length; j++)
      {
        // characters outside the alphabet, padding included, count as zero
        int index = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/ ".indexOf(encoded.charAt(j + i * 4));
        group[j] = ((byte)Math.max(0, index));
      }
      decodeGroup(group, rawData, i * 3);
    }
    return rawData;
  }
}
