/*
 * Binding that holds either a resource reference or a path geometry. Initializing resolves the
 * reference and stores a handle to it in the holder.
 */
package app.util;

public final class ResourceBinder extends Binding {
    public ResourceRef delegate;

    public ResourceBinder(ResourceRef delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void initialize(BindTarget containerWrapper) {
        // The target must be a Containers.Holder, or the cast throws ClassCastException.
        Containers.Holder wrapper = (Containers.Holder) containerWrapper;
        ResolvedResource resolved = Resolvers.resolve(delegate);
        wrapper.content = new ResourceHandle(resolved);
    }

    @Override
    public final Binding copy(BindScope scope) {
        // Without a delegate the copy shares the same path object; otherwise the reference is
        // copied and bound to the new scope.
        if (delegate == null)
            return new ResourceBinder(path);
        ResourceRef innerCopy = delegate.copy();
        innerCopy.bind(scope);
        return new ResourceBinder(innerCopy);
    }

    // As a clip operand: the path to combine with the clip, null for the whole plane.
    public PathGeometry path;

    public ResourceBinder(PathGeometry path) {
        this.path = path;
    }
}
