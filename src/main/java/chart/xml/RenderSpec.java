/*
 * The constructor keeps the builder it is given, so later changes to that builder reach the spec;
 * create stores a copy instead, which later changes to the original do not reach.
 */
package chart.xml;

import app.util.Rectangle;

// How a shape's outline is drawn in 3-D: stroke, camera rotation, angle, half size and distance.
public class RenderSpec
{
	public final Builder values;

	public RenderSpec(Builder values)
	{
		this.values = values;
	}

	public static RenderSpec create(Builder builder)
	{
		return new RenderSpec(builder.copy());
	}

	public static class Builder implements Cloneable
	{
		public byte version;
		public boolean enabled;
		public int mode;
		public float strokeWidth, strokeOffset;
		public float rotationX, rotationY, rotationZ;
		public boolean flat;
		public float angle;
		public float halfWidth, halfHeight;
		public float distance;
		public Rectangle bounds;

		public Builder(byte version)
		{
			this.version = version;
		}

		public Builder copy()
		{
			try
			{
				// Object.clone copies field by field, so bounds in the copy is the same Rectangle
				// as in the original.
				return (Builder) clone();
			}
			catch (CloneNotSupportedException e)
			{
				throw new IllegalStateException(e);
			}
		}
	}
}
