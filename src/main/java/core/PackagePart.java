package core;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URI;

// A part of a package: its name (path inside the package), bytes, content type and relationships.
public final class PackagePart
{
	public String name;
	public byte[] data;
	public String contentType;
	public Relationships relationships = new Relationships();

	public PackagePart(String name, byte[] data)
	{
		this.name = name;
		this.data = data;
	}

	public InputStream getStream()
	{
		return new ByteArrayInputStream(data);
	}

	// The relationship's target as a package path, resolved against this part's folder.
	public String getTargetPath(Relationship relationship)
	{
		return URI.create("/" + name).resolve(relationship.target).getPath().substring(1);
	}
}
