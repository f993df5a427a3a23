/*
 * Holds image output settings with defaults: one channel, channel byte (byte)128, which is -128,
 * offset 0, quality 80 and 96 by 96 resolution. The image and page number start as null.
 */
package app.util;

import android.graphics.Bitmap;

public final class ImageSettings {
   public byte channel;
   public Bitmap image;
   public Integer numberOfChannels;
   public Integer offset;
   public Integer pageNumber;
   public Integer quality;
   public double xResolution;
   public double yResolution;

   public ImageSettings() {
      this.channel = (byte)128;
      this.numberOfChannels = 1;
      this.offset = 0;
      this.quality = 80;
      this.xResolution = 96.0;
      this.yResolution = 96.0;
   }
}
