package common;

/**
 * What a signature transform is applied to.
 */
public interface TransformTarget
{
}
