package core;

/**
 * What owns a drawing's shapes.
 */
public interface DrawingOwner
{
}
