package common;

// A layer put before its parent's other children.
public class PrependLayer extends Layer
{
}
