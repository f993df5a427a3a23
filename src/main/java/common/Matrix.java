package common;

// The renderers' name for the drawing tree's affine transform.
public final class Matrix extends app.util.Matrix
{
}
