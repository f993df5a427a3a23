package chart.xml;

// The frames drawn inside a frame.
public class FrameCollection extends java.util.ArrayList<Frame>
{
}
