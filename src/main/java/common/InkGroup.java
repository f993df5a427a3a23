package common;

// The strokes of an ink part or of one of its trace groups.
public class InkGroup extends Group
{
}
