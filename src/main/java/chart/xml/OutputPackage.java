package chart.xml;

import core.PackagePart;
import java.util.ArrayList;
import java.util.Arrays;

// The parts a document export writes beside its content (pictures).
public class OutputPackage
{
	static final String[] EXTENSIONS = { "", "", "emf", "wmf", "", "jpg", "png", "bmp", "gif", "tif" };

	public ArrayList<PackagePart> parts = new ArrayList<>();

	// Stores the first length bytes as a new picture part; returns its name.
	public String addImage(byte[] data, int length, int format)
	{
		String ext = format >= 0 && format < EXTENSIONS.length && !EXTENSIONS[format].isEmpty() ? EXTENSIONS[format] : "png";
		String name = "Pictures/image" + (parts.size() + 1) + "." + ext;
		parts.add(new PackagePart(name, Arrays.copyOf(data, length)));
		return name;
	}
}
