package chart.xml;

import app.font.Units;
import app.time.Timing;
import app.util.ArrayOps;
import app.util.Frame;
import app.util.Messages;
import app.util.Rectangle;
import app.util.StringValidator;

public class ShapeElement extends LayoutElement
{
  public String text;
  public String name;
  public String label;
  public String caption;
  public boolean			timeCached;
  public long				cachedTime= 0;
  public TextStyle		cachedStyle;

  public ShapeElement( TreeNode n, String s )
  {
    super( n );

    text= sanitize( s );
    if (text != null)
    {
      char[] chars= text.toCharArray();
      ArrayOps.reverseChars( chars, chars.length );
      String reverse= new String( chars );
      Messages.register(text, reverse);
    }

    this.name= null;
    this.label= null;

    TextInfo info= getShape().findTextInfo(false, 88, 3, 72, 37);

    if (info == null)
    {
      ElementNode shape= getShape();
      info= shape instanceof TextInfo ? (TextInfo) shape : null;
    }

    if (info != null)
    {
      if (StringValidator.hasText( info.getName() ))
      { this.name= info.getName(); }
      if (StringValidator.hasText( info.getLabel() ))
      { this.label= info.getLabel(); }
      if (StringValidator.hasText( info.getCaption() ))
      { this.caption= info.getCaption(); }
      if (this.name == null)
      { this.label= null; }
    }
  }

  public static String sanitize( String s )
  {
    if (s == null)
    { return null; }
    return
      s.replace('\0','\u0020').
      replace('\u0007','\u0020').
      replace('\u00a0','\u0020');
  }

  @Override
  public final String getText()
  {
    if (text == null)
      text= sanitize( getShape().getRawText() );
    return text;
  }

  public final Frame getFrame()
  {
    return getShape().styles.getFrame();
  }

  public final Rectangle createBounds()
  {
    return new Rectangle( getX(), getTop(), getShape().getWidth() / 1000f, getShape().getHeight() / 1000f );
  }

  @Override
  public final void setTime( long v ){ cachedTime= v; timeCached= true; }

  @Override
  public final float getLeft()
  {
    TreeNode treeNode= owner;
    if (treeNode == null)
      return 0;
    else
      return super.getLeft();
  }

  @Override
  public final float getTop()
  {
    TreeNode treeNode= owner;
    if (treeNode == null)
      return 0;
    else
      return super.getTop();
  }

  @Override
  public long getTimestamp()
  {
    if( !timeCached ) {
      cachedTime= Units.toTime( Timing.combine( getShape().getStartTime(), getShape().getTimeBase() ) );
      timeCached= true;
    }
    return cachedTime;
  }

  public final float getElapsed() {
    if (isPastEnd())
      return 0;
    if (isDuringShow())
      return (((ChainableWidget)getShape().getGroup()).getEndTime() - getShape().getStartTime()) / 1000f;
    else
      return getDuration();
  }

  public boolean isEditable()
  {
    return true;
  }

  public boolean canEdit()
  {
    return true;
  }

  public boolean isAnimated()
  {
    return false;
  }

  public boolean isRenderable()
  {
    return getShape().styles.mode != 0 && !isHiddenInShow() && !isPastEnd()
           && (getShape().styles.mode != 2 || getShape().getShapeType() != 10754 && getShape().getShapeType() != 12803
                                                              && getShape().getShapeType() != 9747
                                                    && getShape().getShapeType() != 10770 && getShape().getShapeType() != 10782 );
  }

  public boolean isShown() {
    if (getShape().styles.visibility == 0)
      return false;
    if (getDuration() == 0)
      return false;
    if (isHiddenInShow())
      return false;
    return !isPastEnd();
  }

  /**
   * Whether the timed shape sits on the last step of its group while the group is not shown.
   */
  public final boolean isHiddenInShow() {
    boolean isLastStep = getShape().getStep() == ((ChainableWidget)getShape().getGroup()).getLastStep();
    return getShape().isTimed() && !getShape().getState().shown && isLastStep;
  }

  /**
   * Whether the effect starts after the end time of the group.
   */
  public final boolean isPastEnd() {
    return getShape().isTimed() && getShape().getStartTime() > ((ChainableWidget)getShape().getGroup()).getEndTime();
  }

  /**
   * Whether the effect starts before the end time of the group and runs past it.
   */
  public final boolean isDuringShow() {
    if (getShape().isTimed() && getShape().getStartTime() <= ((ChainableWidget)getShape().getGroup()).getEndTime()) {
      int endTime = (getShape().getStartTime() + getShape().getEffectDuration());
      return endTime > ((ChainableWidget)getShape().getGroup()).getEndTime();
    }
    return false;
  }

  public final float getDuration() {
    return getShape().getEffectDuration() / 1000f;
  }

  /** Returns the text style of the shape, cached after the first call. */
  public final TextStyle getStyle()
  {
    if (cachedStyle == null)
    {
      byte cls= 2;

      if (getShape().isTimed())
      {
        if (!getShape().getGroup().getMaster().getState().shown)
        {
          cls= 0;
        } else if (((ChainableWidget)getShape().getGroup()).linked)
        {
          cls= 1;
        }
      }
      if (getShape().getStyleRef() == null || getShape().getStyleRef().styleId == Integer.MIN_VALUE)
      {
        cachedStyle= getShape().styles.cache[cls];
        if (cachedStyle == null)
        {
          cachedStyle= getShape().styles.create(getShape().styles.defaultId, cls);
          getShape().styles.cache[cls]= cachedStyle;
        }
      } else
      {
        cachedStyle= getShape().styles.create(getShape().getStyleRef().styleId, cls);
      }
    }

    return cachedStyle;
  }

  public Rectangle getAbsoluteBounds()
  {
    return Units.toRectangle(getShape().getBounds());
  }

  public final ElementNode getShape()
  {
    TreeNode treeNode= owner;
    return treeNode instanceof ElementNode ? (ElementNode)treeNode : null;
  }

  // As a run of laid-out text: its link, its place (left, baseline; block coordinates, points)
  // unless set, and its clip.
  public String href;
  public String tooltip;
  public String target;
  public long position;
  public boolean positioned;
  public app.util.Rectangle clipBounds = app.util.Rectangle.EMPTY;

  public long getPosition()
  {
    if (positioned)
      return position;
    return geometry.PointMath.pack( getShape().left / 1000f, getShape().baseline / 1000f );
  }

  public void setPosition( long position )
  {
    this.position= position;
    positioned= true;
  }

  // the width the text takes in its font
  public float getAdvance()
  {
    return getShape().format.getMeasurer().measureWidth( getText() );
  }

  // the width laid out for the run
  public float getExtent()
  {
    return getShape().getWidth() / 1000f;
  }

  public float getHeight()
  {
    return getShape().getHeight() / 1000f;
  }

  public app.util.Rectangle getBounds()
  {
    long p= getPosition();
    float top= geometry.PointMath.getY( p ) - getShape().getAscent() / 1000f;
    return new app.util.Rectangle( Float.intBitsToFloat( (int) p ), top, getExtent(), getHeight() );
  }

  // from ascent to descent: the part the run's shading covers
  public app.util.Rectangle getBackgroundBounds()
  {
    app.util.Rectangle r= getBounds();
    return new app.util.Rectangle( r.x, r.y, r.width, ( getShape().getAscent() + getShape().getDescent() ) / 1000f );
  }

  public app.util.Rectangle getClipBounds()
  {
    return clipBounds;
  }

  public boolean hasStrikeout()
  {
    return getExtent() > 0 && (getStyle().isStrikethrough() || getStyle().isDoubleStrikethrough());
  }

  public boolean isUnderlined()
  {
    return getStyle().getUnderlineType() != 0;
  }

  // the last run of its line: an open underline ends with it
  public boolean endsUnderline()
  {
    return getShape().next == null;
  }

  public boolean isVisible()
  {
    return !getStyle().hidden;
  }

  public boolean isRightToLeft()
  {
    return getShape().format.direction != 0;
  }
}
