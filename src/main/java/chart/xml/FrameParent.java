package chart.xml;

// What holds a drawing frame: another frame or the story it is anchored in.
public interface FrameParent
{
}
