/*
 * Checks EvernoteUtil's digest and hex helpers: the MD5 of "abc" in lowercase hex, the en-media
 * tag built from a resource's body hash and MIME type, and the spaced form of bytesToHex.
 */
package cn.sharesdk.evernote;

import static org.junit.Assert.assertEquals;

import com.evernote.edam.type.Data;
import com.evernote.edam.type.Resource;

import org.junit.Test;

import java.io.ByteArrayInputStream;

public class EvernoteUtilTest
{
  @Test
  public void tagsResourceByItsBodyHash() throws Exception
  {
    byte[] hash = EvernoteUtil.md5(new ByteArrayInputStream("abc".getBytes()));
    assertEquals("900150983cd24fb0d6963f7d28e17f72", EvernoteUtil.bytesToHex(hash));
    Data data = new Data();
    data.setBodyHash(hash);
    Resource resource = new Resource();
    resource.setData(data);
    resource.setMime("image/png");
    assertEquals("<en-media hash=\"900150983cd24fb0d6963f7d28e17f72\" type=\"image/png\"/>", EvernoteUtil.toResourceTag(resource));
  }

  @Test
  public void padsAndSpacesHex()
  {
    // Each byte is read unsigned and padded to two digits, so 10 gives 0a and -1 gives ff, and
    // every byte, the last included, is followed by a space.
    assertEquals("0a ff ", EvernoteUtil.bytesToHex(new byte[] { 10, -1 }, true));
  }
}
