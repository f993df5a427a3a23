package chart.xml;

import app.util.ByteSink;
import app.util.CharsetCoder;
import app.util.RecordWriter;

/**
 * A record holding a single encoded string followed by two zero bytes.
 */
final public class PlainTextRecord extends RecordBase {
  public String value;

  public PlainTextRecord( String text ) {
    this.value= text;
  }

  public final void write( RecordWriter out ) {
    byte[] bs= CharsetCoder.getDefault().encode(value == null ? "" : value);

    // The length counts the encoded bytes plus the two trailing zero bytes, so a null value writes
    // length 2.
    out.writeLength(bs.length + 2);
    ((ByteSink)out.sink).write(bs, 0, bs.length);
    out.writeByte((byte)0);
    out.writeByte((byte)0);
  }
}
