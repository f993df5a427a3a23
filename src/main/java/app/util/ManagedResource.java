package app.util;

/**
 * Resource that is released when it is disposed.
 */
public abstract class ManagedResource implements Disposable {

    abstract public int getSize();

    abstract public String getName();

    abstract public String getDescription();

	abstract public void release();

	@Override
	public void dispose() {
		// Disposal only calls release, so subclasses put their cleanup there.
		release();
	}

}
