/*
 * Checked Thrift exception whose package-private constructors wrap either a cause or a plain
 * message.
 */
package cn.sharesdk.evernote;

import com.evernote.thrift.TException;

public class FileDataException extends TException
{
  private static final long serialVersionUID = -5593330004785812438L;

  FileDataException(Exception cause)
  {
    super(cause);
  }

  FileDataException(String message)
  {
    super(message);
  }
}
