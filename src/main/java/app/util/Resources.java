/*
 * Collects what an HTML conversion writes beside the page. For each family name it keeps the
 * distinct characters used and whether right-to-left text appeared. It also stores image data
 * through the context under a numbered name, cropping and re-encoding the image first when margins
 * are given.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.HashSet;

// What a conversion saves beside the page: images, and the characters written in each font family.
public class Resources
{
	public RenderContext context;
	public HtmlOptions settings;
	public HashMap<String, StringBuilder> usedText = new HashMap<>();
	public HashSet<String> rightToLeftFamilies = new HashSet<>();

	public Resources(RenderContext context)
	{
		this.context = context;
		settings = context.options;
	}

	public void recordText(String text, FontFamily family, boolean rightToLeft)
	{
		StringBuilder used = usedText.computeIfAbsent(family.name, k -> new StringBuilder());
		// The stream is lazy, so a character repeated within the same text is already appended
		// when its repeat is tested; "abca" into an empty entry gives "abc".
		text.codePoints().filter(c -> used.indexOf(new String(Character.toChars(c))) < 0).forEach(used::appendCodePoint);
		if(rightToLeft)
			rightToLeftFamilies.add(family.name);
	}

	// Saves the image, cropped by its margins, and returns its URL.
	public String imageUrl(byte[] data, Margins crop)
	{
		if(!Margins.isNone(crop))
		{
			Bitmap image = BitmapFactory.decodeByteArray(data, 0, data.length);
			Rectangle r = crop.applyTo(new Rectangle(0, 0, image.getWidth(), image.getHeight()));
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			// Rounded sizes are kept at least one pixel, so a crop that leaves nothing still makes
			// a bitmap, which is saved as lossless PNG.
			Bitmap.createBitmap(image, Math.round(r.x), Math.round(r.y), Math.max(1, Math.round(r.width)), Math.max(1, Math.round(r.height)))
				.compress(Bitmap.CompressFormat.PNG, 100, png);
			data = png.toByteArray();
		}
		// Each call takes a new image id, and replace is false, so a name already saved keeps its
		// earlier data.
		return context.saveResource(Messages.format("img{0}.{1}", context.newId(1), ImageFormats.detect(data) == 5 ? "jpg" : "png"), data, false);
	}
}
