/*
 * Draws the laid-out runs of one block into the render context's content, turning each run into
 * text nodes, colour effects, underline and strike lines, borders, links and form-field groups.
 * beginBlock must come first: it sets the block, fresh run and node lists, and either an isolated
 * layer or a moved origin, and it queues the list number as the first pending run. Runs queued in
 * pendingRuns are drawn in three passes by flushPendingRuns: markers and backgrounds, then text
 * with shared link groups, then decorations through renderRun. Fields, footnote references, line
 * ends and check boxes flush the queue before drawing themselves, so document order is kept.
 * finish flushes once more, closes any open underline span and the layer or origin, adds
 * pendingNodes, draws the block border and clears the per-block state; cursor, canMerge and
 * overflowNodes carry state between these calls.
 */
package chart.xml;

import geometry.PointMath;
import lists.ListUtils;
import app.util.ArrayOps;
import app.util.BorderStyle;
import render.ColorAdjuster;
import app.util.ColorValue;
import render.DestinationLink;
import render.FontUtils;
import render.GroupNode;
import app.util.LayoutItem;
import app.util.Messages;
import render.MetricScale;
import app.util.PartBorder;
import app.util.PartList;
import app.util.PartUtils;
import app.util.Matrix;
import app.util.Rectangle;
import render.RenderContext;
import app.util.NodeBase;
import app.util.Outlines;
import render.TextColorNode;
import render.TextElementIterator;
import app.util.TextMeasurer;
import app.util.TextNode;
import sizing.SizeMath;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

/**
 * Holds state for one block at a time: finish dereferences block.node, so it throws unless
 * beginBlock ran before it.
 */
public final class LayoutRenderer {

	/**
	 * Current block, set by beginBlock and cleared by finish; renderRun draws character borders
	 * only while this is non-null and clamps their height to the block height.
	 */
	public BlockElement block;
	
	/**
	 * False only while flushPendingRuns has a shared link group open; during that time
	 * createHyperlink returns null, so runs inside the group get no link of their own on top of
	 * the group's link.
	 */
	public boolean canMerge = true;
	
	/**
	 * Runs waiting to be drawn by flushPendingRuns; created by beginBlock, cleared after each
	 * flush and set to null by finish, and flushPendingRuns accepts null.
	 */
	public ArrayList<ShapeElement> pendingRuns;
	/**
	 * Nodes that finish adds to the context only after the block's layer is closed or its origin
	 * is reset.
	 */
	public ArrayList<NodeBase> pendingNodes;
	/**
	 * Strike lines of deferred form fields, filled by drawUnderline; renderField hands the list to
	 * the field's hook and sets this back to null, so each field gets only its own lines.
	 */
	public ArrayList<NodeBase> overflowNodes;
	
	/**
	 * Collects border boxes of neighbouring runs; renderRun opens it lazily and flushes it to the
	 * context when a run closes the border.
	 */
	public ShapeLayer shapeLayer;
	/**
	 * Carries the open underline span and the last decorated run from one renderRun call to the
	 * next; finish closes whatever span is still open.
	 */
	public UnderlineTracker cursor;
	
	public RenderContext context;
	public PdfBuilder builder;
	
	/**
	 * When false, right-to-left runs have their characters and glyph runs reversed in drawRunText;
	 * when true, renderText instead reverses the order of the per-character pieces of such runs.
	 */
	public boolean reversed;
	
	/**
	 * Makes the measurers for marks drawn in fixed fonts: Wingdings 3 for line-break arrows, Times
	 * New Roman for serif symbols and Arial for the labels of breaks.
	 */
	public StyleSet fontFactory;
	
	/**
	 * Creates a new border layer and underline tracker; block, pendingRuns and pendingNodes stay
	 * null until beginBlock.
	 */
	public LayoutRenderer(RenderContext context, PdfBuilder builder, StyleSet fontFactory, boolean reversed)
	{
		this.context = context;
		this.builder = builder;
		this.shapeLayer = new ShapeLayer(1);
		this.cursor = new UnderlineTracker(context);
		this.reversed = reversed;
		this.fontFactory = fontFactory;
	}
	
	/**
	 * Walks backwards past siblings that are not text and returns the first text sibling only when
	 * its format matches the node's; a text sibling with a different format ends the search with
	 * null. createTextNode chains these calls to cover the run of same-format text around a node.
	 */
	public static ElementNode findPreviousTextSibling(ElementNode node)
	{
		TreeNode cursor = node.getPrevious();
		
		while(true)
		{
			ElementNode sibling = (ElementNode)cursor;

			if (sibling == null)
			{
				return null;
			}

			// The first text sibling decides the result, so text with another format cuts the
			// chain even if matching text lies beyond it.
			if (ElementKinds.isText(sibling.getShapeType()))
			{
				if (sibling.format.matches(node.format))
				{
					return sibling;
				}
				
				return null;
			}
			
			cursor = sibling.getPrevious();
		}
	}
	
	/**
	 * Mirror of findPreviousTextSibling that walks forward with getNext, with the same rule that
	 * the first text sibling found decides the result.
	 */
	public static ElementNode findNextTextSibling(ElementNode node)
	{
		TreeNode cursor = node.getNext();
		
		while(true)
		{
			ElementNode sibling = (ElementNode)cursor;

			if (sibling == null)
			{
				return null;
			}

			if (ElementKinds.isText(sibling.getShapeType()))
			{
				if (sibling.format.matches(node.format))
				{
					return sibling;
				}
				
				return null;
			}
			
			cursor = sibling.getNext();
		}
	}
	
	/**
	 * Adds a filled rectangle only when the style has shading. The background bounds are moved
	 * into context space, and a clip is set only when the item's clip bounds differ from
	 * Rectangle.EMPTY.
	 */
	public final void addBackground(ShapeElement item)
	{
		if (!item.getStyle().getShading().isEmpty())
		{
			LayoutItem rect = LayoutItem.fromRect(context.transformRect(item.getBackgroundBounds()));
			
			if (!item.getClipBounds().equals(Rectangle.EMPTY))
			{
				rect.clip = Outlines.fromRect(item.getClipBounds());
			}
			
			rect.fill = new BorderStyle(item.getStyle().getShading());
			context.content.add(rect);
		}
	}
	
	/**
	 * Builds the item's link area from its bounds in context space. It returns null for an item
	 * without href and also while canMerge is false, because the group link opened in
	 * flushPendingRuns already covers the item.
	 */
	public final DestinationLink createHyperlink(ShapeElement item)
	{
		if (item.href != null && this.canMerge)
		{
			return new DestinationLink(context.transformRect(item.getBounds()), item.href, item.tooltip, item.target);
		}
		
		return null;
	}
	
	/**
	 * Adds a one-space text node with colour NONE at the item's transformed position and attaches
	 * the item's link; line ends and tab leaders use it when the builder shows marks.
	 */
	public final void addTextRun(ShapeElement item)
	{
		TextNode run = new TextNode(item.getShape().format.getMeasurer(), ColorValue.NONE,
				context.transformPoint(item.getPosition()), " ");
		
		run.link = createHyperlink(item);
		context.content.add(run);
	}

	/**
	 * Inner colour of a text node: outlined text uses the given colour, and all other text gets
	 * NONE.
	 */
	public static ColorValue selectColor(ShapeElement item, ColorValue autoColor)
	{
		return item.getStyle().isOutline() ? autoColor : ColorValue.NONE;
	}

	/**
	 * Outer colour of a text node: text that is not outlined keeps the given colour. Outlined text
	 * with a shadow takes the parent box colour, or BACKGROUND when that is empty, and outlined
	 * text without a shadow gets NONE.
	 */
	public static ColorValue resolveColor(ShapeElement item, ColorValue autoColor)
	{
		TextStyle style = item.getStyle();
		ColorValue color = autoColor;

		// outlined text takes the shadow colour or none at all
		if (style.isOutline())
		{
			if (style.hasShadow())
			{
				color = getBaseColor(item);

				if (color.isEmpty())
				{
					color = ColorValue.BACKGROUND;
				}
			}
			else
			{
				color = ColorValue.NONE;
			}
		}

		return color;
	}

	/**
	 * Draws the decorations of a run after its text: strike lines, the underline span, character
	 * borders and the text border. Callers pass applyFormat false when they applied the character
	 * format themselves (renderField, renderRect); the format is always reset at the end.
	 */
	public final void renderRun(ShapeElement item, boolean applyFormat)
	{
		if (applyFormat)
		{
			context.paint.apply(item.getStyle().getCharacterFormat());
		}

		if (item.hasStrikeout())
		{
			if (item.getStyle().isStrikethrough())
			{
				// Single strike: for form fields that use line metrics the line sits halfway
				// between ascent and descent (given in thousandths); otherwise it sits 0.23 of the
				// font size from the baseline, so a 10 pt run gets its line at y - 2.3.
				float y = PointMath.getY(item.getPosition());
				FormFieldElement fe = FormFieldElement.class.isInstance(item) ? (FormFieldElement)item : null;
				float offset;

				if (fe != null && fe.usesLineMetrics())
				{
					int descent = fe.getShape().getDescent();
					offset = (fe.getShape().getAscent() + descent) / 2 / 1000.0f;
				}
				else
				{
					offset = item.getStyle().getFontSize() * 0.23f;
				}

				drawUnderline(item, y - offset);
			}
			else if (item.getStyle().isDoubleStrikethrough())
			{
				// Double strike: two lines at the fractions in underlineOffsets, so a 10 pt run
				// gets lines at y - 1.8 and y - 2.8.
				for (int i = 0; i < 2; i++)
				{
					float offset = item.getStyle().getFontSize() * underlineOffsets[i];
					drawUnderline(item, PointMath.getY(item.getPosition()) - offset);
				}
			}
		}

		// Stored so that finish can close a span still open at the end of the block with its last
		// run.
		cursor.current = item;

		// With no span open, a new one starts only for a run with positive advance that is
		// underlined or has a forced underline.
		if (cursor.span == null)
		{
			if (item.getAdvance() > 0.0f && (item.isUnderlined()
					|| item.getStyle().isUnderlineForced()))
			{
				cursor.span = new UnderlineSpan(item, cursor.getColor(item.getStyle()));
			}
		}
		else
		{
			ColorValue brush = cursor.getColor(item.getStyle());

			UnderlineSpan span = cursor.span;

			// The span's kind is taken from its last run, so the comparison is always with the run
			// just before this one.
			int itemKind = UnderlineSpan.classify(item);
			int spanKind = UnderlineSpan.classify(span.last);

			// the open span only continues with the same kind of underline
			boolean continues = item.getStyle().isUnderlineForced() == span.style.isUnderlineForced()
					&& (item.getStyle().isUnderlineForced() || span.style.isUnderlineForced()
							|| item.getStyle().getUnderlineType() == span.style.getUnderlineType())
					&& itemKind == spanKind && itemKind != 2
					&& (itemKind != 1 || ColorValue.areEqual(item.getStyle().getUnderlineColor(),
							span.last.getStyle().getUnderlineColor()));

			// A continuing run only splits the span into a new segment when its brush or its
			// emboss, engrave or shadow flags differ from the span's, so each segment keeps one
			// look.
			if (continues && (item.getStyle().isUnderlineForced() || item.isUnderlined()))
			{
				UnderlineSpan current = cursor.span;
				boolean changed = !(ColorValue.areEqual(brush, current.color)
						&& item.getStyle().isEmbossed() == current.style.isEmbossed()
						&& item.getStyle().isEngraved() == current.style.isEngraved()
						&& item.getStyle().hasShadow() == current.style.hasShadow());

				if (changed)
				{
					cursor.span.endSegment(item, false);
					cursor.span.startSegment(item, brush);
				}
			}
			else
			{
				// Any other run closes the span; a new span starts here only when the run is
				// underlined, so a run with only a forced underline leaves cursor.span null.
				cursor.span.close(item, false, cursor.context);
				cursor.span = item.isUnderlined() ? new UnderlineSpan(item, brush) : null;
			}
		}

		// The span's metrics are running sums weighted by character count: thickness, offset or
		// the two line positions, plus the total character count in length.
		UnderlineSpan openSpan = cursor.span;

		if (openSpan != null)
		{
			openSpan.baseline = Math.max(openSpan.baseline, PointMath.getY(item.getPosition()));

			UnderlineMetrics byUT = openSpan.metrics;

			// A run without a forced underline must share the span's underline type, because its
			// metric factors are added to the same sums.
			if (!item.getStyle().isUnderlineForced() && item.getStyle().getUnderlineType() != byUT.type)
			{
				throw new IllegalArgumentException("Wrong underline type.\r\nParameter name: span");
			}

			// A run with null text counts as one character.
			int charCount = item.getText() == null ? 1 : item.getText().length();
			TextMeasurer fm = item.getShape().format.getMeasurer();

			float fontSize = item.getStyle().getFontSize();

			// When the style's font size differs from the shape's measurer, a measurer at the
			// style size is built so the metrics match the size actually drawn.
			MetricScale metrics = (fontSize != fm.fontSize
					? new TextMeasurer(fontSize, fm.flags, fm.font, fm.useVectorPath, fm.kerning, fm.hinting)
					: fm).getMetrics();

			int underlineType = item.getStyle().getUnderlineType();
			boolean forced = item.getStyle().isUnderlineForced();
			float thickness = byUT.thickness;
			float thicknessFactor;

			// A forced underline always uses the plain factor; otherwise the type picks the
			// factor, for example type 3 uses doubled and type 43 uses wavy, and any unlisted type
			// throws.
			if (forced)
			{
				thicknessFactor = metrics.plain;
			}
			else
			{
				switch (underlineType)
				{
				case 1:
				case 2:
				case 4:
				case 7:
				case 9:
				case 10:
				case 39:
					thicknessFactor = metrics.single;
					break;
				case 3:
					thicknessFactor = metrics.doubled;
					break;
				case 43:
					thicknessFactor = metrics.wavy;
					break;
				case 11:
				case 27:
					thicknessFactor = metrics.dashed;
					break;
				case 6:
				case 20:
				case 23:
				case 25:
				case 26:
				case 55:
					thicknessFactor = metrics.heavy;
					break;
				default:
					throw new IllegalStateException("Unexpected underline type.");
				}
			}

			// Example: four characters with a single factor of 0.05 added to a stored thickness of
			// 0.1 gives 0.05 * 4 + 0.1 = 0.3.
			float count = charCount;
			byUT.thickness = thicknessFactor * count + thickness;

			int st3 = item.getStyle().getUnderlineType();
			// Double (3) and wavy (43) underlines keep two line positions in byUT.lines instead of
			// one offset.
			boolean flag = (st3 == 3 || st3 == 43);

			if (!flag)
			{
				float offset = byUT.offset;
				float offsetFactor;

				if (forced)
				{
					offsetFactor = metrics.plain;
				}
				else
				{
					switch (underlineType)
					{
					case 1:
					case 2:
					case 4:
					case 7:
					case 9:
					case 10:
					case 39:
						offsetFactor = metrics.plain;
						break;
					case 6:
					case 20:
					case 23:
					case 25:
					case 26:
					case 55:
						offsetFactor = metrics.heavyOffset;
						break;
					case 11:
					case 27:
						offsetFactor = metrics.dashedOffset;
						break;
					default:
						throw new IllegalStateException("Unexpected underline type.");
					}
				}

				byUT.offset = offsetFactor * count + offset;
			}
			else
			{
				// Each of the two stored line positions gets its own factor times the character
				// count added, taken from doubleLines or wavyLines.
				float[] factors;

				if (underlineType != 3)
				{
					if (underlineType != 43)
					{
						throw new IllegalStateException("Unexpected underline type.");
					}

					factors = metrics.wavyLines;
				}
				else
				{
					factors = metrics.doubleLines;
				}

				float[] lines = byUT.lines;
				float first = lines[0];
				lines[0] = factors[0] * count + first;
				float second = lines[1];
				lines[1] = factors[1] * count + second;
			}

			// Updating last makes the next call compare its kind and underline colour against this
			// run.
			byUT.length += charCount;
			openSpan.last = item;
			
			openSpan.append(item, true);
		}

		// A run that ends the underline closes the span with true and clears it, so the next run
		// starts a new span.
		if (item.isUnderlined() && item.endsUnderline() && cursor.span != null)
		{
			cursor.span.close(item, true, cursor.context);
			cursor.span = null;
		}

		// A character border is drawn only when it is visible, a block is current and the shape
		// has a border; the box is clipped to y >= 0 and to the block height.
		Border bs = item.getStyle().getBorder();

		if (bs.isVisible() && block != null && item.getShape().hasBorder())
		{
			if (!shapeLayer.isOpen())
			{
				shapeLayer.open();
			}

			Rectangle rc = item.getBounds();

			float sx = rc.x;
			float sy = Math.max(0.0f, rc.y);
			float ex = rc.width;
			float ey = Math.min(block.getHeight(), rc.height);

			ShapeLayer layer = this.shapeLayer;
			Rectangle box = new Rectangle(context.transformPoint(PointMath.pack(sx, sy)), SizeMath.pack(ex, ey));
			// The left side is drawn only on a run that has border side 4 and the right side only
			// on a run that closes the border, so a run in the middle gets only top and bottom;
			// the closing run flushes the layer to the context.
			Border left = item.getShape().hasBorderSide((short)4) ? bs : Border.NONE;
			Border right;

			if (item.getShape().closesBorder())
			{
				right = bs;
			}
			else
			{
				right = Border.NONE;
			}

			layer.addBox(box, left, right, bs, bs);
			layer.setEdges(right, bs);

			if (item.getShape().closesBorder())
			{
				shapeLayer.flush(context);
			}
		}

		// Undoes the character format applied at the start or by the caller.
		context.resetFormat();

		// Form fields are left out of the text border here.
		if (!context.state.textBorder.isEmpty() && !(item instanceof FormFieldElement))
		{
			context.drawBorder(context.transformRect(item.getBounds()), context.state.textBorder);
		}
	}


	/**
	 * Draws the extra copies behind a run's main text: two offset copies for embossed or engraved
	 * text, or one shadow copy. Nothing is drawn while markup is active, and the copies get no
	 * wrapper. drawRunText calls this before it creates the main node.
	 */
	public final void drawEffects(ShapeElement item, long pos,
			String text, Matrix path, GlyphRun[] glyphs)
	{
		if (item.getShape().format.getMarkup().isActive())
		{
			return;
		}

		final TextStyle ca = item.getStyle();

		if (ca.isEmbossed() || ca.isEngraved())
		{
			// The base colour comes from the parent box, with BACKGROUND when it is empty; one
			// copy is 60% darker and the other has its lightness shifted.
			ColorValue brush = getBaseColor(item);

			if (brush.isEmpty())
			{
				brush = ColorValue.BACKGROUND;
			}

			ColorValue brush3 = dimColor(brush);
			ColorValue brush2 = adjustContrast(brush);
			ColorValue brush1;

			// engraved text draws the contrasting copy first, embossed text the dimmed one
			if (ca.isEngraved())
			{
				brush1 = brush3;
			}
			else
			{
				brush1 = brush2;
				brush2 = brush3;
			}

			// The two copies sit 0.8 apart on either side of the run position, one at +0.8 and the
			// other at -0.8.
			createTextNode(item, brush2, selectColor(item, brush2), pos, 0.8f, text, path, null,
					glyphs);
			createTextNode(item, brush1, selectColor(item, brush1), pos, -0.8f, text, path, null,
					glyphs);
		}
		else if (ca.hasShadow())
		{
			// The shadow sits 0.042 of the measurer font size away, so a 12 pt run gets 0.504.
			ColorValue brush = getHighlightColor(item);
			float dist = item.getShape().format.getMeasurer().fontSize * 0.042f;
			createTextNode(item, brush, brush, pos, dist, text, path, null, glyphs);
		}
	}

	/**
	 * Returns DEFAULT for an empty colour or a grey one whose three channels are equal. Otherwise
	 * lightness above 0.5 is scaled by 0.8 and the rest by 1.2, so both 0.6 and 0.4 become 0.48.
	 */
	public static ColorValue adjustContrast(ColorValue base)
	{
		ColorValue brush = ColorValue.DEFAULT;

		if (!base.isEmpty() && (base.getRed() != base.getGreen() || base.getGreen() != base.getBlue()))
		{
			ColorAdjuster cs = new ColorAdjuster(base);
			double lightness = cs.lightness;
			cs.setLightness(lightness * (lightness > 0.5 ? 0.8f : 1.2f));
			brush = cs.toColor();
		}

		return brush;
	}

	/**
	 * Keeps alpha and truncates each channel to 60%, so (200, 100, 50) becomes (120, 60, 30).
	 */
	public static ColorValue dimColor(ColorValue value)
	{
		return new ColorValue(
				value.getAlpha(),
				(int)(value.getRed() * 0.6f),
				(int)(value.getGreen() * 0.6f),
				(int)(value.getBlue() * 0.6f));
	}

	/**
	 * Colour of the format of the owner's parent box when it is a NodeBox; any other parent gives
	 * NONE.
	 */
	public static ColorValue getBaseColor(ShapeElement item)
	{
		return item.owner.getParentBox() instanceof NodeBox ?
			((NodeStyle)((NodeBox)item.owner.getParentBox()).style).getFormat().color : ColorValue.NONE;
	}

	/**
	 * The equality test runs first, so a dark base colour that equals the run's colour still gives
	 * DEFAULT and not BACKGROUND.
	 */
	public static ColorValue getHighlightColor(ShapeElement item)
	{
		ColorValue baseColor = getBaseColor(item);

		// A base colour equal to the run's own colour gives DEFAULT, and any channel below 56
		// gives BACKGROUND (white). Otherwise the colour is opaque grey 192.
		if (!baseColor.isEmpty() && ColorValue.areEqual(baseColor, item.getStyle().getColor()))
		{
			return ColorValue.DEFAULT;
		}

		if (!baseColor.isEmpty() && (baseColor.getRed() < 56
				|| baseColor.getGreen() < 56
				|| baseColor.getBlue() < 56))
		{
			return ColorValue.BACKGROUND;
		}

		return new ColorValue(255, 192, 192, 192);
	}

	/**
	 * Starts a block: it resets the run and node lists, then either pushes a layer at the block
	 * position (isolated containers) or moves the context origin there. finish undoes whichever of
	 * the two was done. The box's container type must not be null.
	 */
	public final void beginBlock(BlockElement element)
	{
		block = element;	
		
		pendingRuns = new ArrayList<ShapeElement>();

		if (((Container)block.node).isIsolated())
		{
			context.pushLayer(block.getPosition(), false).clip = 
					Outlines.fromRect(Rectangle.EMPTY);	
		}
		else	
		{
			context.origin = block.getPosition();
		}
			
		pendingNodes = new ArrayList<NodeBase>();

		Container container = (Container)block.node;
		ContainerType cct = ((NodeBox)container.box).getContainerType();
		Objects.requireNonNull(cct);
	
		// numbered lists get their number as the first run of the block
		if ((cct instanceof ListType) && container.getListNumber() > 0)
		{
			ListNode ln = ((NodeBox)container.box).getHead();
			ListHelper lType = ln.listType;

			NumberText elem = 
					new NumberText(Integer.toString(container.getListNumber()));
			elem.setFormat(StyleBuilder.build(lType.getLevel().format));
			elem.setParagraph(container);

			ListStyle ls = (ListStyle)ln.style;
			// A hanging list puts the number at the paragraph's left indent plus the list indent;
			// otherwise the number ends before the text, so with indent 18, number width 6 and
			// container left 0 it starts at -24.
			if (ls.hanging)
			{
				elem.left = container.getParagraph().getLeftIndent() +
						((ListStyle)ln.style).indent;
			}
			else	
			{
				elem.left = -ls.indent - elem.getTotalWidth() - container.left;
			}
	
			{
				// Sets the number's baseline to its ascent plus the container baseline minus its
				// descent: baseline 12, ascent 9 and descent 3 give 18.
				int lx = container.baseline - elem.getDescent();
				elem.baseline = elem.getAscent() + lx;
			}

			TextRunBox wrap = new TextRunBox(elem, 0);

			ListUtils.append(pendingRuns, wrap);
		}

		// Runs after the number is queued, so the number is already in pendingRuns when the list
		// and factory state are reset.
		ListHelper.update((TreeNode)block.node, 1);
		LayoutElementFactory.reset();	
	}

	/**
	 * Draws a form field as a group node with a hook. Queued runs are flushed first, so they come
	 * before the field. A link scope opened here is closed at the end. Modifiable fields also get
	 * markers, a position in context space and their decorations through renderRun.
	 */
	public final void renderField(FormFieldElement field)
	{
		flushPendingRuns();
		
		DestinationLink dhWc = createHyperlink(field);

		if (dhWc != null)
		{
			builder.beginLink(dhWc);
		}

		boolean modifiable = field.getFieldState().isModifiable();

		if (modifiable)
		{
			drawMarkers(field, true);
		}

		// The field is lowered by its raise, given in thousandths, before it is placed.
		long originalBounds = field.getPosition();
		
		PartList partList = field.createPartList(context.state);

		// A point is packed into a long. The low 32 bits hold the bits of the x float, and
		// PointMath.getY reads y. The raise is in thousandths.
		long bounds = PointMath.pack(Float.intBitsToFloat((int)originalBounds),
				PointMath.getY(originalBounds) - field.getShape().getRaise() / 1000.0f);
		
		if (partList.transform == null)
		{
			partList.transform = new Matrix();
		}
		
		// Only modifiable fields are moved into context space; other fields keep the local
		// position in their part list transform.
		if (modifiable)
		{
			bounds = context.transformPoint(bounds);
		}
		
		partList.transform.translate(Float.intBitsToFloat((int)bounds), PointMath.getY(bounds), 1);
		partList.link = dhWc;
		
		// The part list's transform already carries the position, so the link area keeps its size
		// but moves to the origin.
		if (dhWc != null)
		{
			dhWc.bounds = new Rectangle(
					PointMath.pack(0.0f, 0.0f),
					dhWc.bounds.size());
		}
		
		int kind = field.getFormField().getKind();
		PartList fieldContent;
		
		// Kinds 17 and 18 are wrapped in an extra group whose flags depend, for kind 18, on
		// whether the document is editable; other kinds add the part list directly.
		switch (kind)
		{
		case 17:
			fieldContent = new GroupNode(64);
			fieldContent.add(partList);
			break;
		case 18:
			if (field.getShape().document.isEditable())
			{
				fieldContent = new GroupNode(262144);
			}
			else
			{
				fieldContent = new GroupNode(64);
			}
			fieldContent.add(partList);
			break;
		default:
			fieldContent = partList;
			break;
		}
		
		PartList fieldGroup = builder.createField(field).getGroup();
		fieldGroup.add(fieldContent);
		GroupNode wrapper = new GroupNode(33554432);
		wrapper.add(fieldGroup);
		Hook hook = new Hook(field, wrapper, partList);
		
		wrapper.hook = hook;
		context.content.add(wrapper);
		
		// renderRun may fill overflowNodes through drawUnderline, so the deferred lines are taken
		// right after it and tied to this field's hook.
		if (modifiable)
		{
			renderRun(field, false);
			ArrayList<NodeBase> overflow = this.overflowNodes;

			if (overflow != null)
			{
				hook.overflow = overflow;
				overflowNodes = null;
			}
		}
		
		if (dhWc != null)
		{
			builder.closeScope();
			builder.endLink();
		}
	}
	
	/**
	 * Draws a footnote reference label, but only when the reference is continued. Inside a flex
	 * container the options' mode decides: mode 0 draws nothing, mode 2 draws, and any other mode
	 * searches the list links for another item with the same note id. When one is found, the note
	 * is detached from both nodes instead of drawn.
	 */
	public final void drawFootnoteRef(FootnoteRef ref)
	{
		flushPendingRuns();
		
		RenderState rstate = context.state;
		boolean draw = false;

		if (ref.isContinued())
		{
			ContainerType cct = ref.getShape().getContainerType();
			Objects.requireNonNull(cct);

			if (cct instanceof FlexContainer)
			{
				RenderOptions options = rstate.getOptions();
				DocumentState dst = DocumentState.class.isInstance(options) ? (DocumentState)options : null;

				// Options that are not a DocumentState always lead to drawing.
				if (dst != null)
				{
					int fieldKind = dst.mode;

					switch (fieldKind)
					{
					case 0:
						break;

					case 2:
						draw = true;
						break;

					default:
						FlexContainer fc = (FlexContainer)ref.getShape().getContainerType();

						int id = fc.noteId;
						ListLink flexList = fc.list;
						ListNode baseNode = (ListNode)flexList.node;

						fc.refresh();
						NoteEntry entry = (NoteEntry)flexList.entry;

						ListLink currentList;

						// currentList marks where the search stops: the base node's own link when
						// its registry already holds the note id, otherwise null until a matching
						// ancestor is found.
						if (baseNode.getRegistry().find(null, id, false) == null)
						{
							currentList = null;
						}
						else
						{
							currentList = baseNode.link;
						}

						draw = true;

						if (currentList != flexList)
						{
							ListLink cursor = flexList.next;
							ListNode iterNode = baseNode;

							search:
							while (true)
							{
								// The walk follows the links and climbs from the current node
								// toward each link's node; an ancestor passed on the way whose
								// registry holds the id ends the whole search with draw still
								// true.
								if (cursor.node != iterNode)
								{
									// climb from the current node until the link's node is reached
									while (true)
									{
										LayoutNode linkNode = cursor.node;
										LayoutNode parent = iterNode.parent;

										if (linkNode == parent)
										{
											iterNode = (ListNode)linkNode;

											if (currentList == null && iterNode.getRegistry().find(null, id, false) != null)
											{
												currentList = iterNode.link;
											}

											break;
										}

										iterNode = (ListNode)parent;

										if (iterNode.getRegistry().find(null, id, false) != null)
										{
											break search;
										}
									}
								}

								TreeNode item = cursor.item;

								// A later item with the same type id means the note appears again,
								// so it is detached from both nodes and this label is not drawn.
								if ((item != null) && (item.getContainerType().getTypeId() == id))
								{
									ContentWrapper.detach((ListNode)cursor.node, id, false);
									ContentWrapper.detach(baseNode, id, false);
									draw = false;
									break;
								}

								if (cursor == currentList)
								{
									break;
								}

								cursor = cursor.next;
							}
						}

						break;
					}
				}
				else
				{
					draw = true;
				}
			}
			else
			{
				draw = true;
			}
		}

		if (draw)
		{
			TextColorNode child = new TextColorNode(
					context.transformPoint(ref.getPosition()),
					((ReferenceElement)ref.getShape()).getLabel());

			context.content.add(child);
		}
	}

	/**
	 * Draws the mark at a line end. When marks are hidden it may add a placeholder run for
	 * tracking, and it draws nothing more unless the owner's container type id is 5; the mark is
	 * then drawn with skipRecord true. Visible marks are drawn with skipRecord false. An unknown
	 * kind throws.
	 */
	public final void renderLineEnd(ShapeKindResolver lb)
	{
		boolean shouldSkip;

		if (!((BreakNode)lb.getShape()).marksVisible)
		{
			if (builder.showsMarks())
			{
				int type = lb.getShapeKind();

				if (type == 0 || type == 1 || type == 3 || type == 4 || type == 10)
				{
					flushPendingRuns();
					builder.track(lb);
					addTextRun(lb);
				}
			}

			if (lb.owner.getContainerType().getTypeId() != 5)
			{
				return;
			}

			shouldSkip = true;
		}
		else
		{
			shouldSkip = false;
		}

		flushPendingRuns();
		String mark;

		context.paint.apply(lb.getStyle().getCharacterFormat());

		switch (lb.getShapeKind())
		{

		case 0:
			// The arrow glyph depends on the owner's text direction and is drawn in Wingdings 3 at
			// 12 pt.
			drawTextSpan(lb, ((BreakNode)lb.owner).format.direction != 0 ? "\uf02a" : "\uf038",
					fontFactory.create("Wingdings 3", 12.0f, 0), ColorValue.DEFAULT, ColorValue.NONE,
					null, shouldSkip);
			break;

		case 2:
			mark = ".....Column Break.....";
			drawMarkLabel(lb, mark, shouldSkip);
			break;
		
		case 5:
			mark = ":::::Section Break (Next Page):::::";
			drawMarkLabel(lb, mark, shouldSkip);
			break;

		case 8:
			mark = ":::::Section Break (Odd Page):::::";
			drawMarkLabel(lb, mark, shouldSkip);
			break;

		case 6:
			mark = ":::::Section Break (Continuous):::::";
			drawMarkLabel(lb, mark, shouldSkip);
			break;

		case 7:
			mark = ":::::Section Break (Even Page):::::";
			drawMarkLabel(lb, mark, shouldSkip);
			break;

		case 3:
		case 10:
			mark = "\u00b6";
			drawMarkSymbol(lb, mark, shouldSkip);
			break;

		case 4:
			mark = "\u00a4";
			drawMarkSymbol(lb, mark, shouldSkip);
			break;

		case 9:
			mark = ":::::End of Section:::::";
			drawMarkLabel(lb, mark, shouldSkip);
			break;

		case 1:
			mark = ".....Page Break.....";
			drawMarkLabel(lb, mark, shouldSkip);
			break;

		default:
			throw new IllegalStateException("Unknown end of line type.");
		}

		context.resetFormat();
	}

	/**
	 * Draws a check box: a square outline in the owner's mark colour with width 0.7, plus two
	 * diagonals with width 0.5 when the box is checked, then the run's decorations.
	 */
	public final void renderRect(RectElement uc)
	{
		flushPendingRuns();
		builder.track(uc);
		drawMarkers(uc, true);

		float size = uc.getWidth();
		float x = uc.getX();
		int lineHeight = uc.getShape().getLineHeight();

		// The top is the line's ascent plus line height in thousandths minus the box size; the
		// square is inset 1.1 on each side, so a width of 10 gives a 7.8 square.
		long pos = context.transformPoint(
				PointMath.pack(x,
				(uc.getShape().getAscent() + lineHeight) / 1000.0f - size));

		Rectangle bounds = new Rectangle(Float.intBitsToFloat((int)pos) + 1.1f,
				PointMath.getY(pos) + 1.1f,
				uc.getWidth() - 2.2f,
				uc.getWidth() - 2.2f);

		context.paint.apply(uc.getStyle().getCharacterFormat());

		ElementNode le = (LinkElement)uc.owner;

		// The colour is mapped while the character format is applied and the format is reset right
		// after.
		ColorValue brush = context.mapColor(le.format.markColor);

		context.resetFormat();

		PartBorder pen = new PartBorder(brush, 0.7f);
		LayoutItem rect = new LayoutItem(Outlines.fromRect(bounds), pen);
		context.content.add(rect);

		// a checked box is crossed out corner to corner
		if (((LinkElement)uc.owner).isChecked())
		{
			pen = new PartBorder(brush, 0.5f);
			rect = LayoutItem.line(
					bounds.topLeft(),
					PointMath.pack(
							bounds.getRight(),
							bounds.getBottom()));
			rect.stroke = pen;
			context.content.add(rect);
			
			rect = LayoutItem.line(
					PointMath.pack(bounds.getRight(), bounds.y),
					PointMath.pack(bounds.x, bounds.getBottom()));
			rect.stroke = pen;
			context.content.add(rect);
		}
		
		renderRun(uc, false);
	}

	/**
	 * Creates the main text node of a run after its effect copies, with shaping, right-to-left
	 * reversal, glyph substitution, a highlight clip and vertical rotation. Invisible runs draw
	 * nothing.
	 */
	public final void drawRunText(ShapeElement item, long pos, Matrix path,
			ColorValue brushes, ColorValue innerbrushes)
	{
		if (!item.isVisible())
		{
			return;
		}
		
		GlyphRun[] runs = null;
		String txt = item.getText();
		boolean reverse = 
				(reversed == false && item.isRightToLeft());
		
		// Shaping counts the code points the glyph runs cover: when the count does not equal the
		// text length, the text is rebuilt from the runs. Text "abc" with runs of two and one code
		// points gives 3 and keeps the text.
		if (context.state.isShapingEnabled() && item.getShape().isComplexScript())
		{		
			item.getText();
			
			runs = item.getShape().getShaper().shape(item.getShape());
			int cpl = txt.length();
			
			int covered = 0;
			
			for (int i = 0; i < runs.length; i++)
			{				
				int[] glyphs = runs[i].codePoints;
				covered += glyphs.length;
            	
				// characters outside the basic plane take two chars
				if (glyphs[0] >= 0x10000)
				{
					covered++;
				}
            	
				if (cpl < covered)
				{
					break;
				}
			}
			
			boolean nomiss = cpl == covered;
			
			if (!nomiss)
			{
				txt = GlyphRun.toText(runs);
			}
			
			// The runs are reversed in a copy, so the array returned by the shaper is left in its
			// order.
			if (runs.length > 1 && reverse)
			{				
				GlyphRun[] seq = new GlyphRun[runs.length];
				System.arraycopy(runs, 0, seq, 0, runs.length);
				ArrayOps.reverseObjects(seq, seq.length);
				runs = seq;
			}
		}
		
		if (txt.length() > 1 && reverse)
		{
			char[] char_seq = txt.toCharArray();
			ArrayOps.reverseChars(char_seq, char_seq.length);
			txt = new String(char_seq);
		}
		
		GlyphRun[] new_run;
		// Substitution looks up each glyph in a table keyed by font name and writes a nonzero
		// replacement in place, so shaped runs are changed directly.
		if (item.getShape().hasGlyphSubstitution())
		{
			if (runs != null)
			{
				new_run = runs;
			}
			else
			{
				new_run = item.getShape().format.getMeasurer().layoutGlyphs(txt, 0.0f);
			}
									
			String name = item.getShape().format.getMeasurer().font.name;
			
			boolean xFound = false;
			
			for (int i = 0; i < new_run.length; i++)
			{
				GlyphRun run = new_run[i];
				
				for (int top = 0; top < run.codePoints.length; top++)
				{					
					int glyphId = run.codePoints[top];
					
					int fvsIdx;					
					boolean rc = GlyphMap.table.containsKey(name)
							&& GlyphMap.table.get(name).containsKey(Integer.valueOf(glyphId));
					
					if (rc)
					{
						fvsIdx = GlyphMap.table.get(name).get(glyphId).intValue();
					}
					else
					{
						fvsIdx = 0;
					}					
					
					if (fvsIdx != 0)
					{
						run.codePoints[top] = fvsIdx;
						xFound = true;
					}
				}
			}
			
			// freshly built glyphs are only kept when something was substituted
			if (runs != null || !xFound)
			{				
				new_run = runs;
			}
		}
		else
		{
			new_run = runs;
		}

		drawEffects(item, pos, txt, path, new_run);
		
		TextNode run = createTextNode(item, brushes, innerbrushes, pos, 0.0f, txt, path,
				item.getShape().getWrapper(), new_run);
		run.link = createHyperlink(item);
		
		LineMetrics lm = TextLayout.measureHighlight(item.getShape(),
				run.getX(),
				Float.intBitsToFloat((int)run.size));
		
		// The highlight clip is set only when the measured highlight width is positive; it spans
		// the run's height.
		if (lm.width > 0.0f)
		{
			run.clip = Outlines.fromRect(new Rectangle(
					lm.start,
					run.getY(),
					lm.width,
					SizeMath.height(run.size)));
		}

		if (item.getShape().format.isVertical())
		{
			float x = run.box.x;
			float y = run.box.height / 2.0f;
			Matrix transform = run.transform;

			// A frozen matrix may be shared (createTextNode freezes the path that all pieces of a
			// run use), so it is cloned before the vertical translate and 270° rotation.
			if (transform == null)
			{
				transform = new Matrix();
			}
			else if (transform.frozen)
			{
				transform = transform.clone();
			}
			
			transform.translate(x, y);
			transform.rotate(270.0f, run.origin);
			transform.frozen = true;

			run.transform = transform;
		}
	}
	
	/**
	 * Builds one text node and adds it to the context, wrapped when a wrapper is given, and
	 * returns the text node itself. ofs moves the anchor for effect copies; the path becomes the
	 * frozen transform.
	 */
	public final TextNode createTextNode(ShapeElement item, 
			ColorValue brushes, 
			ColorValue brushi, 
			long pos,
			float ofs,
			String txt, 
			Matrix path,
			ShapeWrapper wr, 
			GlyphRun[] runs)
	{
		TextMeasurer fm = item.getShape().format.getMeasurer();

		// Superscript and subscript runs take their font size as height, other runs the item
		// height.
		float dUnderlineLine_2 =
				(item.getStyle().isSuperscript()
				|| item.getStyle().isSubscript()
				? item.getStyle().getFontSize() : item.getHeight());

		long anchor = PointMath.offset(pos, ofs, 
				Float.intBitsToFloat((int)pos) + ofs);

		TextNode run = new TextNode(fm, 
				brushes, 
				brushi, 
				anchor,
				txt, 
				SizeMath.pack(item.getAdvance(),
				dUnderlineLine_2), 
				(item.getShape().getSpacing() / 1000.0f),
				item.getShape().isKerning(),
				runs);
		
		if (path != null)
		{
			run.transform = path;
			path.frozen = true;
		}

		NodeBase child;

		if (wr != null)
		{
			boolean justified = wr.settings != null && wr.settings.getMode() == 1;
			float ebj_next = Float.NaN;
			float ebj_size;

			// width of the text that follows this run
			if (justified)
			{				
				ElementNode next = findNextTextSibling(item.getShape());
				int nextWidth = 0;

				for (; next != null; next = findNextTextSibling(next))
				{
					nextWidth += next.getWidth();
				}

				ebj_size = nextWidth / 1000.0f;
			}
			else
			{
				ebj_size = Float.NaN;
			}

			// width of the whole text this run belongs to
			if (wr.settings != null && wr.settings.getMode() == 1)
			{
				ElementNode cs = item.getShape();
				int nextPos = cs.getWidth();

				for (ElementNode next = findNextTextSibling(cs); next != null; next = findNextTextSibling(next))
				{
					nextPos += next.getWidth();
				}
				
				while (true)
				{
					cs = findPreviousTextSibling(cs);

					if (cs == null)
					{
						break;
					}

					nextPos += cs.getWidth();
				}

				ebj_next = nextPos / 1000.0f;
			}

			child = wr.wrap(run, ebj_size, ebj_next);

			TextNode found = null;
			// When the wrapper returns a group, the text node is found by following the last child
			// down; null is returned when that path ends without one.
			run = TextNode.class.isInstance(child) ? (TextNode)child : null;
			
			if (run == null)
			{
				PartList group = (PartList)child;

				// the text run is the last leaf of the wrapped group
				while (group.size() != 0)
				{
					NodeBase last = group.get(group.size() - 1);
					TextNode lastRun = TextNode.class.isInstance(last) ? (TextNode)last : null;

					if (lastRun != null)
					{
						found = lastRun;
						break;
					}

					NodeBase lastGroup = group.get(group.size() - 1);
					group = PartList.class.isInstance(lastGroup) ? (PartList)lastGroup : null;

					if (group == null)
					{
						break;
					}
				}

				run = found;
			}
		}
		else
		{
			child = run;
		}

		context.add(child);

		return run;
	}

	/**
	 * Draws a horizontal strike line from the run's x to x plus its extent, in the run's mapped
	 * colour, with a width of 0.05 of the font size (0.6 for 12 pt).
	 */
	public final void drawUnderline(ShapeElement item, float y)
	{
		long start = PointMath.pack(Float.intBitsToFloat((int)item.getPosition()), y);
		float x = Float.intBitsToFloat((int)item.getPosition());
		long end = PointMath.pack(item.getExtent() + x, y);

		float width = item.getStyle().getFontSize() * 0.05f;

		LayoutItem line = LayoutItem.line(context.transformPoint(start), context.transformPoint(end));
		NodeBase n = line;
		line.stroke = new PartBorder(context.mapColor(item.getStyle().getColor()), width);
		
		if (item.getShape().format.getMarkup().isActive())
		{
			n = item.getShape().getWrapper().wrapLine(line);
		}

		FormFieldElement fe = FormFieldElement.class.isInstance(item) ? (FormFieldElement)item : null;

		// lines of some form fields are kept back until the field is drawn
		if ((fe != null) && fe.isDeferred())
		{
			boolean found = true;

			if (!fe.getFieldState().isLocked()
					&& !fe.getFieldState().isCalculated()
					&& (!fe.getFieldState().hasValue() || fe.getFieldState().isBlank()))
			{
				if (fe.owner.getDocument().compatibilityMode <= 11)
				{
					FieldState state = fe.getFieldState();
					Objects.requireNonNull(state);

					if (state instanceof StaticFieldState || !fe.getFieldState().hasValue())
					{
						found = false;
					}
				}
				else
				{
					found = false;
				}
			}

			if (found)
			{
				if (overflowNodes == null)
				{
					overflowNodes = new ArrayList<NodeBase>();
				}
				
				ListUtils.append(overflowNodes, n);

				return;
			}
		}
		
		context.add(n);
	}
	
	/**
	 * Sizes the node from the label's measured width and the measurer's line height at the item's
	 * transformed position; skipRecord is passed on and also stops wrapping.
	 */
	public final void drawTextSpan(ShapeElement item, String label, TextMeasurer fm,
			ColorValue brushes, ColorValue brushi, ShapeWrapper wr,
			boolean skipRecord)
	{
		float w = fm.measureWidth(label);
		float height = fm.getLineHeight();

		long pos = SizeMath.pack(w, height);

		TextNode run = new TextNode(fm, brushes, brushi,
				context.transformPoint(item.getPosition()), label, pos, 0.0f,
				false, null, skipRecord);

		NodeBase added = run;

		if ((wr != null) && !skipRecord)
		{
			added = wr.wrap(run, Float.NaN, Float.NaN);
		}
		
		context.add(added);
	}
	
	public final void drawMarkSymbol(ShapeElement item, String text, boolean skipRecord)
	{
		TextMeasurer fm;
		TextStyle ca = item.getStyle();

		// Serif fonts use Times New Roman at the run's point size and style; other fonts use the
		// shape's own measurer.
		if (FontUtils.isSerifFamily(ca.getFontName()))
		{
			fm = fontFactory.create("Times New Roman",
					(float)ca.getPointSize(), ca.getFontStyle());
		}
		else
		{
			fm = item.getShape().format.getMeasurer();
		}

		// Effects are drawn only for visible marks; the colours follow renderText but without
		// blending with the background.
		if (!skipRecord)
		{
			drawEffects(item, context.transformPoint(item.getPosition()), text, null, null);
		}

		ColorValue brushes = context.mapColor(item.getStyle().getColor());
		ColorValue brushi = selectColor(item, brushes);

		drawTextSpan(item, text, fm, resolveColor(item, brushes), brushi, item.getShape().getWrapper(),
				skipRecord);
	}

	/**
	 * Labels are always drawn in Arial 8 with the default colour and no wrapper.
	 */
	public final void drawMarkLabel(ShapeElement item, String text, boolean skipRecord)
	{
		TextMeasurer fm = fontFactory.create("Arial", 8.0f, 0);
		
		drawTextSpan(item, text, fm, ColorValue.DEFAULT, ColorValue.NONE, null, skipRecord);
	}

	/**
	 * Draws queued runs in three passes: markers and backgrounds in one group, text in order with
	 * shared link groups, and then decorations through renderRun in a second group. The queue is
	 * then cleared.
	 */
	public final void flushPendingRuns()
	{
		ArrayList<ShapeElement> runs = this.pendingRuns;

		if (runs != null && runs.size() != 0)
		{
			PartList node = builder.newGroup();			
			context.beginGroup(node);
			
			for (ShapeElement pendingRun : this.pendingRuns)
			{
				drawMarkers(pendingRun, false);
			}
	
			context.endGroup();
			PartList partList = null;
			String href = null;

			// href holds the previous run's link, updated at the end of each turn, so a run
			// without a link makes the next linked run open a new group.
			for (ShapeElement pendingRun : this.pendingRuns)
			{
				String runHref = pendingRun.href;

				if (runHref != null)
				{
					// consecutive runs with the same link share one link area
					if (!Messages.areEqual(runHref, href))
					{
						endLink(partList);
						canMerge = false;

						partList = new PartList();
						DestinationLink link = new DestinationLink(
								context.transformRect(pendingRun.getBounds()),
								pendingRun.href,
								pendingRun.tooltip, pendingRun.target);
						partList.link = link;

						builder.beginLink(link);
						context.beginGroup(partList);
					}
					else	
					{
						DestinationLink link = (DestinationLink) partList.link;
						link.bounds = Rectangle.union(
								link.bounds,
								context.transformRect(pendingRun.getBounds()));	
					}
				}
				else
				{
					endLink(partList);
					partList = null;
				}

				builder.track(pendingRun);

				context.paint.apply(pendingRun.getStyle().getCharacterFormat());
				
				// Shape type 12803 is a tab: its own text is not drawn, only a leader of repeated
				// characters chosen by leader type, and leader types without a character draw
				// nothing.
				if (pendingRun.getShape().getShapeType() == 12803)
				{
					ContainerElement uc = (ContainerElement)pendingRun;
					if (builder.showsMarks())
					{
						addTextRun(uc);
					}
								
					int listChar;
					switch (((ElementNode)uc.owner).getLeaderType())
					{
					case 1:
						listChar = '.';
						break;

					case 2:
						listChar = '-';
						break;

					case 5:
						listChar = 8729;
						break;

					case 3:
					case 4:
						listChar = '_';
						break;

					default:
						listChar = 0;
						break;
					}
					
					// a tab leader is drawn as repeated leader characters
					if (listChar != 0)
					{
						int width = uc.getShape().getWidth();
						
						int id = uc.getShape().format.getMeasurer().getGlyph(listChar);
						
						int rangeIndex = uc.getShape().getCharWidth(id, 1);
						
						ElementNode level = uc.getShape();
						
						// When the shape reports zero width for the leader glyph, a scratch node
						// of the same type is built with the glyph offset shifted by -0.75, flag
						// 4096 cleared and the same paragraph, then laid out and measured again.
						if (rangeIndex == 0)
						{
							uc.getShape().getSpacing();
							level = NodeFactory.create(12803, null, 0, null);

							{
							StyleBuilder ba = StyleBuilder.from(uc.getShape().format);
						
							int offset = (int)(uc.getShape().getGlyphOffset(id) * -0.75f);
							ba.ensureWritable();
							ba.offset = offset;
							ba.ensureWritable();
							ba.setFlag(false, 4096);
							level.setFormat(StyleBuilder.build(ba));
							}
							
							level.setParagraph(uc.getShape().getParagraph());

							level.layout();
							rangeIndex = level.getCharWidth(id, 1);
						}
						
						// The count is the tab width divided by the character width, and the
						// remainder, in thousandths, shifts the start: width 10000 and char width
						// 3000 give three characters starting 1.0 in.
						int rangeColumn = width / rangeIndex;
						float position = width % rangeIndex / 1000.0f;
						
						String text = Messages.repeat((char)listChar, rangeColumn); 
						
						ShapeElement leader = 
								new TextRunBox(level, text);

						leader.setPosition(PointMath.pack(Float.intBitsToFloat((int)uc.getPosition()) + position,
								PointMath.getY(uc.getPosition())));
						renderText(leader);						
					}
				}
				else
				{
					renderText(pendingRun);
				}

				context.resetFormat();
				href = pendingRun.href;
			}

			endLink(partList);
			
			node = builder.newGroup();			
			context.beginGroup(node);

			for (ShapeElement pendingRun : this.pendingRuns)
			{
				renderRun(pendingRun, true);
			}

			context.endGroup();
			this.pendingRuns.clear();
		}
	}

	/**
	 * Closes a link group opened in flushPendingRuns and allows per-item links again; null means
	 * no group is open and nothing happens.
	 */
	public final void endLink(PartList linkInfo)
	{	
		if (linkInfo == null)
		{
			return;
		}
		
		builder.closeScope();
		context.endGroup();		
		builder.endLink();

		canMerge = true;
	}

	/**
	 * Positions a run's text, picks its colours and horizontal scaling, then draws it whole or one
	 * character at a time through drawRunText.
	 */
	public final void renderText(ShapeElement item)
	{
		TextStyle style = item.getStyle();
		RenderContext ctx = this.context;

		ColorValue color = item.getStyle().getColor();
		ColorValue background = item.getShape().format.background;
		ColorValue blended = ctx.paint.blend(color, background);
		ColorValue innerColor = selectColor(item, blended);
		ColorValue outerColor = resolveColor(item, blended);

		long origin = this.context.transformPoint(item.getPosition());
		float shift;

		// The main text moves -0.8 for embossed and +0.8 for engraved text, against the effect
		// copies drawn by drawEffects.
		if (style.isEmbossed())
		{
			shift = -0.8f;
		}
		else if (style.isEngraved())
		{
			shift = 0.8f;
		}
		else
		{
			shift = 0.0f;
		}

		long pos = PointMath.offset(origin, shift, Float.intBitsToFloat((int)origin) + shift);

		// property 290 holds the horizontal scaling in percent
		int scaling = (Integer)style.getProperty(290);
		// Scaling is clamped to at least 1 percent, so the factor is never zero; 150 gives a
		// factor of 1.5, and only values other than 100 build a matrix.
		int percent = Math.max(1, scaling);
		Matrix path;

		if (percent != 100)
		{
			path = new Matrix();
			float factor = percent / 100.0f;
			int x = (int)pos;
			path.translate(-Float.intBitsToFloat(x) * factor, 0.0f, 0);
			path.scale(factor, 1.0f, 0);
			path.translate(Float.intBitsToFloat(x) / factor, 0.0f, 0);
		}
		else
		{
			path = null;
		}

		// Complex-script text in a text box with auto-fit enabled ignores letter spacing here.
		boolean autoFitted = item.getShape().isComplexScript()
				&& item.getShape().getContainerType() != null
				&& item.getShape().getTextBox() != null
				&& item.getShape().getTextBox().properties.autoFit != null
				&& item.getShape().getTextBox().properties.autoFit.isEnabled();
		boolean spaced = !autoFitted && item.getShape().getSpacing() != 0;

		// spaced or vertical text is drawn one character at a time
		if ((item.getText().length() > 1 && spaced) || item.getShape().format.isVertical())
		{
			// delta carries the run's shift into context space, including the emboss or engrave
			// shift, over to each piece.
			float delta = Float.intBitsToFloat((int)pos) - Float.intBitsToFloat((int)item.getPosition());
			ContentWrapper wrapper = new ContentWrapper(item);
			ArrayList<ShapeElement> pieces = new ArrayList<>();

			// Spacing is converted from thousandths and divided by the scaling: spacing 2000 at
			// 200 percent gives 1.0.
			float spacing = (float)(((ShapeElement)wrapper.element).getShape().getSpacing() / 1000.0f * 100.0
					/ ((Integer)((ShapeElement)wrapper.element).getStyle().getProperty(290)).intValue());
			float x = Float.intBitsToFloat((int)((ShapeElement)wrapper.element).getPosition());

			TextElementIterator chars = new TextElementIterator(((ShapeElement)wrapper.element).getText());
			Iterable iterable = chars;

			if (((ShapeElement)wrapper.element).isRightToLeft())
			{
				ArrayList<String> reversedChars = new ArrayList<>();

				while (chars.hasNext())
				{
					reversedChars.add(chars.next());
				}

				Collections.reverse(reversedChars);
				iterable = reversedChars;
			}

			ElementNode element = ((ShapeElement)wrapper.element).getShape();
			element.getWrapper();

			for (String s : (Iterable<String>)iterable)
			{
				FixedWidthElement fixed = FixedWidthElement.class.isInstance(element) ? (FixedWidthElement)element : null;
				float advance;

				if (fixed != null)
				{
					advance = fixed.getFixedWidth() / 1000.0f;
				}
				else
				{
					advance = element.format.getMeasurer().measureWidth(s);
				}

				pieces.add(ContentWrapper.createRun(s, element, x,
						PointMath.getY(((ShapeElement)wrapper.element).getPosition())));

				// x only moves forward when advance plus spacing is positive, so strong negative
				// spacing stacks pieces at one x.
				if (advance + spacing > 0.0f)
				{
					x = x + advance + spacing;
				}
			}

			if (this.reversed && item.isRightToLeft())
			{
				Collections.reverse(pieces);
			}

			for (ShapeElement piece : pieces)
			{
				drawRunText(piece, PointMath.pack(Float.intBitsToFloat((int)piece.getPosition()) + delta,
						PointMath.getY(pos)), path, outerColor, innerColor);
			}

			return;
		}

		drawRunText(item, pos, path, outerColor, innerColor);
	}

	/**
	 * Applies the format when asked, adds a character frame when one is needed, then the shading
	 * background. Shape type 25604 reads the frame from its own format, other types ask the
	 * context, and RectElement never gets a frame.
	 */
	public final void drawMarkers(ShapeElement item, boolean applyFormat)
	{
		ElementNode element = item.getShape();

		if (element.getContainerType() != null)
		{
			Objects.requireNonNull(element.getParentBox());
		}

		if (applyFormat)
		{
			context.paint.apply(item.getStyle().getCharacterFormat());
		}

		if ((item.getShape().getShapeType() == 25604
				? item.getStyle().getCharacterFormat().hasFrame()
				: context.hasFrame(item.getStyle().getCharacterFormat())) & !(item instanceof RectElement))
		{
			Rectangle bounds = context.transformRect(item.getBackgroundBounds());
			CharFormat format = item.getStyle().getCharacterFormat();
			LayoutItem frame = LayoutElementFactory.createFrame(bounds, format);

			if (frame != null)
			{
				context.content.add(frame);
			}
		}

		addBackground(item);
	}

	/**
	 * Ends the block. A span still open is closed with its last run in its own group. The layer or
	 * origin set by beginBlock is then undone before pendingNodes are added, so those nodes lie
	 * outside it. The block border is drawn last and the per-block state is cleared.
	 */
	public final void finish()
	{
		flushPendingRuns();
		
		if (cursor.span != null)
		{
			PartList node = builder.newGroup();
			context.beginGroup(node);

			UnderlineSpan span = cursor.span;

			if (span != null)
			{
				ShapeElement item = cursor.current;
				span.close(item, 
						item.isUnderlined() || cursor.current.getStyle().isUnderlineForced(),
						cursor.context);
				cursor.span = null;
			}

			context.endGroup();
		}
		
		if (((Container)block.node).isIsolated())
		{
			builder.closeScope();
			context.endGroup();
		}
		else	
		{
			context.origin = 0L;
		}
		
		for (NodeBase ar : pendingNodes)
		{
			context.add(ar);
		}

		if (!context.state.blockBorder.isEmpty())
		{
			context.drawBorder(new Rectangle(block.getX(),
					block.getY(),
					block.getWidth(),
					block.getHeight()), context.state.blockBorder);
		}
		
		block = null;
		pendingNodes = null;
		pendingRuns = null;	
	}
	
	// strike line positions of double strikethrough, relative to the font size
	public static float[] underlineOffsets = { 0.18f, 0.28f };


}
