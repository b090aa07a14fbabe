/*
 * Builds note markup from attachment resources and computes MD5 digests from streams.
 * toResourceTag hex-encodes a resource's body hash into an en-media tag together with its MIME
 * type. Hex encoding always emits two lowercase digits per byte, with an optional trailing space
 * after each.
 */
package cn.sharesdk.evernote;

import com.evernote.edam.type.Resource;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EvernoteUtil
{

  public static String toResourceTag(Resource resource)
  {
    byte[] bodyHash = resource.getData().getBodyHash();
    return "<en-media hash=\"" + bytesToHex(bodyHash) + "\" type=\"" + resource.getMime() + "\"/>";
  }

  public static String bytesToHex(byte[] bytes)
  {
    return bytesToHex(bytes, false);
  }

  public static String bytesToHex(byte[] bytes, boolean withSpaces)
  {
    StringBuilder builder = new StringBuilder();
    for (byte b : bytes)
    {
      // Masking with 0xFF turns a negative byte into 0..255, so -1 becomes 255 and prints as ff;
      // values under 16 get a leading zero, so 10 prints as 0a.
      int value = 0xFF & b;
      if (value < 16)
        builder.append('0');
      builder.append(Integer.toHexString(value));
      if (withSpaces)
        builder.append(' ');
    }
    return builder.toString();
  }

  public static byte[] md5(InputStream stream)
    throws IOException
  {
    MessageDigest digest;
    try
    {
      digest = MessageDigest.getInstance("MD5");
    }
    catch (NoSuchAlgorithmException e)
    {
      // A missing MD5 provider surfaces as an unchecked exception, not the declared IOException.
      throw new EvernoteUtilException("MD5 not supported", e);
    }
    byte[] buffer = new byte[1024];
    int read;
    while ((read = stream.read(buffer)) != -1)
      digest.update(buffer, 0, read);
    return digest.digest();
  }

  private static final class EvernoteUtilException extends RuntimeException
  {
    public EvernoteUtilException(String message, Throwable cause)
    {
      super(message, cause);
    }
  }
}
