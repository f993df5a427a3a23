package chart.xml;

import geometry.Offsets;
import lists.ListUtils;
import points.Packing;
import app.util.ArrayOps;
import app.util.BorderStyle;
import render.Brushes;
import render.ColorAdjuster;
import render.ColorTable;
import app.util.ColorValue;
import render.ContentGroup;
import render.DestinationLink;
import render.FontUtils;
import render.GroupNode;
import app.util.LayoutItem;
import app.util.Messages;
import render.MetricScale;
import app.util.PartBorder;
import app.util.PartList;
import app.util.PartUtils;
import render.PathBuilder;
import app.util.PdfObject;
import app.util.Rectangle;
import render.RenderContext;
import render.RenderNode;
import render.ShapeUtils;
import render.TextColorNode;
import render.TextElementIterator;
import app.util.TextMeasurer;
import render.TextRun;
import render.ThemeTable;
import units.Metrics;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

public final class LayoutRenderer {

	public BlockElement block;
	
	public boolean canMerge = true;
	
	public ArrayList<ShapeElement> pendingRuns;
	public ArrayList<RenderNode> pendingNodes;
	public ArrayList<RenderNode> overflowNodes;
	
	public ShapeLayer shapeLayer;
	public UnderlineTracker cursor;
	
	public RenderContext context;
	public PdfBuilder builder;
	
	public boolean reversed;
	
	public FontFactory fontFactory;
	
	public LayoutRenderer(RenderContext context, PdfBuilder builder, FontFactory fontFactory, boolean reversed)
	{
		this.context = context;
		this.builder = builder;
		this.shapeLayer = new ShapeLayer(1);
		this.cursor = new UnderlineTracker(context);
		this.reversed = reversed;
		this.fontFactory = fontFactory;
	}
	
	public static ElementNode findPreviousTextSibling(ElementNode node)
	{
		// Non-text nodes are skipped. The first text node is returned only if its format matches,
		// and null is returned otherwise.
		TreeNode cursor = node.getPrevious();
		
		while(true)
		{
			ElementNode sibling = (ElementNode)cursor;

			if (sibling == null)
			{
				return null;
			}

			if (ElementKinds.isText(sibling.getKind()))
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
	
	public static ElementNode findNextTextSibling(ElementNode node)
	{
		// This follows the same rule as findPreviousTextSibling, walking forward.
		TreeNode cursor = node.getNext();
		
		while(true)
		{
			ElementNode sibling = (ElementNode)cursor;

			if (sibling == null)
			{
				return null;
			}

			if (ElementKinds.isText(sibling.getKind()))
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
	
	public final void addBackground(ShapeElement ae)
	{
		if (!ae.getStyle().getShading().isEmpty())
		{
			LayoutItem rect = LayoutItem.fromRect(context.transformRect(ae.getBackgroundBounds()));
			
			// A clip is set only when the clip bounds are not empty.
			if (!ae.getClipBounds().equals(Rectangle.EMPTY))
			{
				rect.clip = ShapeUtils.fromRect(ae.getClipBounds());
			}
			
			rect.fill = new BorderStyle(ae.getStyle().getShading());
			((ContentGroup)context.content).add(rect);
		}
	}
	
	public final DestinationLink createHyperlink(ShapeElement ae)
	{
		// Returns null while runs share a link area opened in flushPendingRuns.
		if (ae.href != null && this.canMerge)
		{
			return new DestinationLink(context.transformRect(ae.getBounds()), ae.href, ae.tooltip, ae.target);
		}
		
		return null;
	}
	
	public final void addTextRun(ShapeElement ae)
	{
		// The run is an invisible single space that carries the hyperlink.
		TextRun run = new TextRun(ae.getFont(), Brushes.transparent(),
				context.transformPoint(ae.getPosition()), " ");
		
		run.link = createHyperlink(ae);
		((ContentGroup)context.content).add(run);
	}

	public static ColorValue selectColor(ShapeElement item, ColorValue autoColor)
	{
		return item.getStyle().isOutline() ? autoColor : ColorValue.NONE;
	}

	public static ColorValue resolveColor(ShapeElement item, ColorValue autoColor)
	{
		ElementStyle style = item.getStyle();
		ColorValue color = autoColor;

		// outlined text takes the shadow colour or none at all
		if (style.isOutline())
		{
			if (style.hasShadow())
			{
				color = getBaseColor(item);

				if (color.isEmpty())
				{
					color = ColorValue.FALLBACK;
				}
			}
			else
			{
				color = ColorValue.NONE;
			}
		}

		return color;
	}

	public final void renderRun(ShapeElement item, boolean applyFormat)
	{
		if (applyFormat)
		{
			((PaintState)context.paint).apply(item.getStyle().getCharacterFormat());
		}

		if (item.hasStrikeout())
		{
			if (item.getStyle().isStrikethrough())
			{
				float y = Packing.getY(item.getPosition());
				FieldElement fe = FieldElement.class.isInstance(item) ? (FieldElement)item : null;
				float offset;

				if (fe != null && fe.usesLineMetrics())
				{
					int descent = fe.getElement().getDescent();
					// Ascent and descent are in thousandths, and the integer halving truncates
					// before scaling. For example, 801 and 200 give 500, which becomes 0.5.
					offset = (fe.getElement().getAscent() + descent) / 2 / 1000.0f;
				}
				else
				{
					// With no line metrics, the strike line sits 23% of the font size above the
					// baseline y. For example, 12 pt gives 2.76.
					offset = item.getStyle().getFontSize() * 0.23f;
				}

				drawUnderline(item, y - offset);
			}
			else if (item.getStyle().isDoubleStrikethrough())
			{
				for (int i = 0; i < 2; i++)
				{
					float offset = item.getStyle().getFontSize() * underlineOffsets[i];
					drawUnderline(item, Packing.getY(item.getPosition()) - offset);
				}
			}
		}

		// finish() reads cursor.current to close a span still open at the end of the block, so it
		// is set before any span handling.
		cursor.current = item;

		if ((UnderlineSpan)cursor.span == null)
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

			UnderlineSpan span = (UnderlineSpan)cursor.span;

			int itemKind = UnderlineSpan.classify(item);
			int spanKind = UnderlineSpan.classify(span.last);

			// the open span only continues with the same kind of underline
			boolean continues = item.getStyle().isUnderlineForced() == span.style.isUnderlineForced()
					&& (item.getStyle().isUnderlineForced() || span.style.isUnderlineForced()
							|| item.getStyle().getUnderlineType() == span.style.getUnderlineType())
					&& itemKind == spanKind && itemKind != 2
					&& (itemKind != 1 || PartUtils.sameColor(item.getStyle().getUnderlineColor(),
							span.last.getStyle().getUnderlineColor()));

			if (continues && (item.getStyle().isUnderlineForced() || item.isUnderlined()))
			{
				UnderlineSpan current = (UnderlineSpan)cursor.span;
				boolean changed = !(ColorValue.same(brush, current.color)
						&& item.getStyle().isEmbossed() == current.style.isEmbossed()
						&& item.getStyle().isEngraved() == current.style.isEngraved()
						&& item.getStyle().hasShadow() == current.style.hasShadow());

				if (changed)
				{
					((UnderlineSpan)cursor.span).endSegment(item, false);
					((UnderlineSpan)cursor.span).startSegment(item, brush);
				}
			}
			else
			{
				((UnderlineSpan)cursor.span).close(item, false, (RenderContext)cursor.context);
				cursor.span = item.isUnderlined() ? new UnderlineSpan(item, brush) : null;
			}
		}

		UnderlineSpan openSpan = (UnderlineSpan)cursor.span;

		if (openSpan != null)
		{
			openSpan.baseline = Math.max(openSpan.baseline, Packing.getY(item.getPosition()));

			UnderlineMetrics byUT = openSpan.metrics;

			// Any run that is not forced must have the underline type of the open span. Otherwise
			// the accumulated metrics would mix types.
			if (!item.getStyle().isUnderlineForced() && item.getStyle().getUnderlineType() != byUT.type)
			{
				throw new IllegalArgumentException("Wrong underline type.\r\nParameter name: span");
			}

			// A run counts as one per character, and a null text counts as 1. Thickness, offset
			// and line positions add factor times count, and length adds count. For example, a
			// 4-character run adds 4 factors and 4 to the length.
			int stringWidth1 = item.getText() == null ? 1 : item.getText().length();
			TextMeasurer fm = item.getElement().format.getMeasurer();

			float fontSize = item.getStyle().getFontSize();

			// Metrics are rebuilt when the run's font size differs from the measurer's size, so
			// the factors match the size actually drawn.
			MetricScale fm1 = (fontSize != fm.size
					? new TextMeasurer(fontSize, fm.style, fm.face, fm.variant, fm.features, fm.language)
					: fm).getMetrics();

			int st2 = item.getStyle().getUnderlineType();
			boolean forced = item.getStyle().isUnderlineForced();
			float thickness = byUT.thickness;
			float thicknessFactor;

			if (forced)
			{
				thicknessFactor = fm1.plain;
			}
			else
			{
				// Every accepted type must appear here and in the offset switch below, or in the
				// type 3 and 43 branch. Any other type throws.
				switch (st2)
				{
				case 1:
				case 2:
				case 4:
				case 7:
				case 9:
				case 10:
				case 39:
					thicknessFactor = fm1.single;
					break;
				case 3:
					thicknessFactor = fm1.doubled;
					break;
				case 43:
					thicknessFactor = fm1.wavy;
					break;
				case 11:
				case 27:
					thicknessFactor = fm1.dashed;
					break;
				case 6:
				case 20:
				case 23:
				case 25:
				case 26:
				case 55:
					thicknessFactor = fm1.heavy;
					break;
				default:
					throw new IllegalStateException("Unexpected underline type.");
				}
			}

			float count = stringWidth1;
			byUT.thickness = thicknessFactor * count + thickness;

			int st3 = item.getStyle().getUnderlineType();
			// Types 3 and 43 keep two line positions instead of one offset.
			boolean flag = (st3 == 3 || st3 == 43);

			if (!flag)
			{
				float offset = byUT.offset;
				float offsetFactor;

				if (forced)
				{
					offsetFactor = fm1.plain;
				}
				else
				{
					switch (st2)
					{
					case 1:
					case 2:
					case 4:
					case 7:
					case 9:
					case 10:
					case 39:
						offsetFactor = fm1.plain;
						break;
					case 6:
					case 20:
					case 23:
					case 25:
					case 26:
					case 55:
						offsetFactor = fm1.heavyOffset;
						break;
					case 11:
					case 27:
						offsetFactor = fm1.dashedOffset;
						break;
					default:
						throw new IllegalStateException("Unexpected underline type.");
					}
				}

				byUT.offset = offsetFactor * count + offset;
			}
			else
			{
				float[] factors;

				if (st2 != 3)
				{
					if (st2 != 43)
					{
						throw new IllegalStateException("Unexpected underline type.");
					}

					factors = fm1.wavyLines;
				}
				else
				{
					factors = fm1.doubleLines;
				}

				float[] lines = byUT.lines;
				float first = lines[0];
				lines[0] = factors[0] * count + first;
				float second = lines[1];
				lines[1] = factors[1] * count + second;
			}

			byUT.length += stringWidth1;
			openSpan.last = item;
			
			openSpan.append(item, true);
		}

		if (item.isUnderlined() && item.endsUnderline())
		{
			((UnderlineSpan)cursor.span).close(item, true, (RenderContext)cursor.context);
			cursor.span = null;
		}

		LineStyle bs = item.getStyle().getBorder();

		if (bs.isVisible() && block != null && item.getElement().hasBorder())
		{
			if (!shapeLayer.isOpen())
			{
				shapeLayer.open();
			}

			Rectangle rc = item.getBounds();

			float sx = rc.x;
			// The box is clamped to the block: y is no less than 0, and the height is no more than
			// the block's height.
			float sy = Math.max(0.0f, rc.y);
			float ex = rc.width;
			float ey = Math.min(block.getHeight(), rc.height);

			ShapeLayer layer = this.shapeLayer;
			Rectangle box = new Rectangle(context.transformPoint(Packing.pack(sx, sy)), Metrics.size(ex, ey));
			// The top and bottom edges are always drawn. The left edge is drawn only for side 4,
			// and the right edge only where the element closes the border. The layer is then
			// flushed.
			LineStyle left = item.getElement().hasBorderSide((short)4) ? bs : LineStyle.NONE;
			LineStyle right;

			if (item.getElement().closesBorder())
			{
				right = bs;
			}
			else
			{
				right = LineStyle.NONE;
			}

			layer.addBox(box, left, right, bs, bs);
			layer.setEdges(right, bs);

			if (item.getElement().closesBorder())
			{
				shapeLayer.flush(context);
			}
		}

		context.resetFormat();

		if (!((RenderState)context.state).textBorder.isEmpty() && !(item instanceof FieldElement))
		{
			context.drawBorder(context.transformRect(item.getBounds()), ((RenderState)context.state).textBorder);
		}
	}


	public final void drawEffects(ShapeElement wc, long pos,
			String text, PathBuilder path, GlyphRun[] glyphs)
	{
		if (wc.getElement().format.getMarkup().isActive())
		{
			return;
		}

		final ElementStyle ca = wc.getStyle();

		if (ca.isEmbossed() || ca.isEngraved())
		{
			ColorValue brush = getBaseColor(wc);

			if (brush.isEmpty())
			{
				brush = ColorValue.FALLBACK;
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

			createTextNode(wc, brush2, selectColor(wc, brush2), pos, 0.8f, text, path, null,
					glyphs);
			createTextNode(wc, brush1, selectColor(wc, brush1), pos, -0.8f, text, path, null,
					glyphs);
		}
		else if (ca.hasShadow())
		{
			ColorValue brush = getHighlightColor(wc);
			// The shadow offset is 4.2% of the font size. For example, 24 pt gives about 1.0.
			float dist = wc.getFont().size * 0.042f;
			createTextNode(wc, brush, brush, pos, dist, text, path, null, glyphs);
		}
	}

	public static ColorValue adjustContrast(ColorValue base)
	{
		ColorValue brush = ColorValue.DEFAULT;

		// Empty and grey colours, whose channels are all equal, get DEFAULT. Light colours are
		// darkened and dark ones lightened. For example, a lightness of 0.6 and one of 0.4 both
		// become 0.48.
		if (!base.isEmpty() && (base.getRed() != base.getGreen() || base.getGreen() != base.getBlue()))
		{
			ColorAdjuster cs = new ColorAdjuster(base);
			double lightness = cs.lightness;
			cs.setLightness(lightness * (lightness > 0.5 ? 0.8f : 1.2f));
			brush = cs.toColor();
		}

		return brush;
	}

	public static ColorValue dimColor(ColorValue value)
	{
		// The channels are scaled to 60% and alpha is kept. For example, 200 becomes 120.
		return new ColorValue(
				value.getAlpha(),
				(int)(value.getRed() * 0.6f),
				(int)(value.getGreen() * 0.6f),
				(int)(value.getBlue() * 0.6f));
	}

	public static ColorValue getBaseColor(ShapeElement wc)
	{
		return ((TreeNode)wc.node).getParentBox() instanceof NodeBox ?
			((NodeStyle)((NodeBox)((TreeNode)wc.node).getParentBox()).style).getFormat().color : ColorValue.NONE;
	}

	public static ColorValue getHighlightColor(ShapeElement wc)
	{
		ColorValue baseColor = getBaseColor(wc);

		// A base colour equal to the run's own colour gives DEFAULT, and any channel below 56
		// gives FALLBACK. Otherwise the colour is opaque grey 192.
		if (!baseColor.isEmpty() && (baseColor.argb == ColorTable.toArgb(
				ThemeTable.resolve(wc.getStyle().getColor()))))
		{
			return ColorValue.DEFAULT;
		}

		if (!baseColor.isEmpty() && (baseColor.getRed() < 56
				|| baseColor.getGreen() < 56
				|| baseColor.getBlue() < 56))
		{
			return ColorValue.FALLBACK;
		}

		return new ColorValue(255, 192, 192, 192);
	}

	public final void beginBlock(BlockElement element)
	{
		block = element;	
		
		pendingRuns = new ArrayList<ShapeElement>();

		// An isolated block draws in its own layer with an empty clip. Otherwise only the origin
		// moves, and finish() undoes whichever was done here.
		if (((Container)block.node).isIsolated())
		{
			context.pushLayer(block.getPosition(), false).clip = 
					ShapeUtils.fromRect(Rectangle.EMPTY);	
		}
		else	
		{
			context.origin = block.getPosition();
		}
			
		pendingNodes = new ArrayList<RenderNode>();

		Container container = (Container)block.node;
		ContainerType cct = ((NodeBox)container.box).getContainerType();
		Objects.requireNonNull(cct);
	
		// numbered lists get their number as the first run of the block
		if ((cct instanceof ListType) && container.getListNumber() > 0)
		{
			ListNode ln = (ListNode)((NodeBox)container.box).getList();
			ListHelper lType = (ListType)ln.type;

			NumberText elem = 
					new NumberText(Integer.toString(container.getListNumber()));
			elem.setFormat(StyleBuilder.build(lType.getLevel().format));
			elem.setParagraph(container);

			ListStyle ls = (ListStyle)ln.style;
			if (ls.hanging)
			{
				// A hanging number sits at the paragraph indent plus the list indent. Otherwise it
				// is placed left of the container by the list indent and its own width.
				elem.left = container.getParagraph().getIndent() +
						((ListStyle)ln.style).indent;
			}
			else	
			{
				elem.left = -ls.indent - elem.getTotalWidth() - container.left;
			}
	
			{
				// The number's baseline follows the container's. For example, a baseline of 1000
				// with descent 200 and ascent 800 gives 1600.
				int lx = container.baseline - elem.getDescent();
				elem.baseline = elem.getAscent() + lx;
			}

			TextNode wrap = new TextNode(elem, 0);

			ListUtils.add(pendingRuns, wrap);
		}

		ListHelper.update((TreeNode)block.node, 1);
		LayoutElementFactory.reset();	
	}

	public final void renderField(FieldElement wc)
	{
		// Queued text runs are flushed first so that they draw before the field.
		flushPendingRuns();
		
		DestinationLink dhWc = createHyperlink(wc);

		if (dhWc != null)
		{
			builder.beginLink(dhWc);
		}

		boolean modifiable = wc.getFieldState().isModifiable();

		if (modifiable)
		{
			drawMarkers(wc, true);
		}

		long originalBounds = wc.getPosition();
		
		PartList partList = wc.createPartList((RenderState)context.state);

		// A point is packed into a long. The low 32 bits hold the bits of the x float, and
		// Packing.getY reads y. The raise is in thousandths.
		long bounds = Packing.pack(Float.intBitsToFloat((int)originalBounds),
				Packing.getY(originalBounds) - wc.getElement().getRaise() / 1000.0f);
		
		if (partList.transform == null)
		{
			partList.transform = new PathBuilder();
		}
		
		// Only modifiable fields are moved into page coordinates. Other fields keep local
		// coordinates.
		if (modifiable)
		{
			bounds = context.transformPoint(bounds);
		}
		
		partList.transform.translate(Float.intBitsToFloat((int)bounds), Packing.getY(bounds), 1);
		partList.link = dhWc;
		
		// The part list is already translated to the field position, so its link bounds restart at
		// 0,0 with the same size.
		if (dhWc != null)
		{
			dhWc.bounds = new Rectangle(
					Packing.pack(0.0f, 0.0f),
					((Rectangle)partList.link.bounds).getSize());
		}
		
		int kind = wc.getFormField().getKind();
		ContentGroup n2;
		
		switch (kind)
		{
		case 17:
			n2 = new GroupNode(64);
			n2.add(partList);
			break;
		case 18:
			if (wc.owner.document.isEditable())
			{
				n2 = new GroupNode(262144);
			}
			else
			{
				n2 = new GroupNode(64);
			}
			n2.add(partList);
			break;
		default:
			n2 = partList;
			break;
		}
		
		ContentGroup n1 = builder.createField(wc).getGroup();
		n1.add(n2);
		GroupNode wrapper = new GroupNode(33554432);
		wrapper.add(n1);
		Hook hook = new Hook(wc, wrapper, partList);
		
		wrapper.hook = hook;
		((ContentGroup)context.content).add(wrapper);
		
		if (modifiable)
		{
			renderRun(wc, false);
			// Calling renderRun on a deferred field can leave strike lines in overflowNodes
			// through drawUnderline. They are handed to the hook and the list is cleared, so the
			// next field starts empty.
			ArrayList<RenderNode> overflow = this.overflowNodes;

			if (overflow != null)
			{
				hook.overflow = overflow;
				overflowNodes = null;
			}
		}
		
		// closeScope and endLink mirror the beginLink at the top and must follow it in this order.
		if (dhWc != null)
		{
			builder.closeScope();
			builder.endLink();
		}
	}
	
	public final void drawFootnoteRef(FootnoteRef ref)
	{
		flushPendingRuns();
		
		RenderState rstate = (RenderState)context.state;
		boolean draw = false;

		if (ref.isContinued())
		{
			ContainerType cct = ref.getElement().getContainerType();
			Objects.requireNonNull(cct);

			if (cct instanceof FlexContainer)
			{
				RenderOptions options = rstate.getOptions();
				DocumentState dst = DocumentState.class.isInstance(options) ? (DocumentState)options : null;

				if (dst != null)
				{
					int fieldKind = dst.mode;

					// Mode 0 never draws a continued reference, and mode 2 always draws one. Other
					// modes search the links, starting after the note's own list.
					switch (fieldKind)
					{
					case 0:
						break;

					case 2:
						draw = true;
						break;

					default:
						FlexContainer fc = (FlexContainer)ref.getElement().getContainerType();

						int id = fc.noteId;
						ListLink flexList = fc.list;
						ListNode baseNode = (ListNode)flexList.node;

						fc.refresh();
						NoteEntry entry = (NoteEntry)flexList.entry;

						ListLink currentList;

						// currentList stays null unless the base node's registry holds this note
						// id.
						if (baseNode.getRegistry().find(null, id, false) == null)
						{
							currentList = null;
						}
						else
						{
							currentList = (ListLink)baseNode.link;
						}

						draw = true;

						if (currentList != flexList)
						{
							ListLink cursor = (ListLink)flexList.next;
							ListNode iterNode = baseNode;

							search:
							while (true)
							{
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
												currentList = (ListLink)iterNode.link;
											}

											break;
										}

										iterNode = (ListNode)parent;

										// The search stops early, and the reference is drawn, once
										// an ancestor reached while climbing holds the id.
										if (iterNode.getRegistry().find(null, id, false) != null)
										{
											break search;
										}
									}
								}

								TreeNode item = cursor.item;

								// A later item with the same type id detaches the note from both
								// nodes, and the reference is not drawn.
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

								cursor = (ListLink)cursor.next;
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
					((ReferenceElement)ref.getElement()).getLabel());

			((ContentGroup)context.content).add(child);
		}
	}

	public final void renderLineEnd(ShapeKindResolver lb)
	{
		boolean shouldSkip;

		// When marks are hidden, some break types still get an invisible run for tracking. Only
		// type id 5 goes on to draw the mark, and it does so with skipRecord set.
		if (!((FlagsElement)lb.getElement()).marksVisible)
		{
			if (builder.showsMarks())
			{
				int type = lb.getBreakType();

				if (type == 0 || type == 1 || type == 3 || type == 4 || type == 10)
				{
					flushPendingRuns();
					builder.track(lb);
					addTextRun(lb);
				}
			}

			if (((TreeNode)lb.node).getContainerType().getTypeId() != 5)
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
		String mark1;

		((PaintState)context.paint).apply(lb.getStyle().getCharacterFormat());

		switch (lb.getBreakType())
		{

		case 0:
			drawTextSpan(lb, ((FlagsElement)lb.node).format.direction != 0 ? "\uf02a" : "\uf038",
					fontFactory.create("Wingdings 3", 12.0f, 0), ColorValue.DEFAULT, ColorValue.NONE,
					null, shouldSkip);
			break;

		case 2:
			mark1 = ".....Column Break.....";
			drawMarkLabel(lb, mark1, shouldSkip);
			break;
		
		case 5:
			mark1 = ":::::Section Break (Next Page):::::";
			drawMarkLabel(lb, mark1, shouldSkip);
			break;

		case 8:
			mark1 = ":::::Section Break (Odd Page):::::";
			drawMarkLabel(lb, mark1, shouldSkip);
			break;

		case 6:
			mark1 = ":::::Section Break (Continuous):::::";
			drawMarkLabel(lb, mark1, shouldSkip);
			break;

		case 7:
			mark1 = ":::::Section Break (Even Page):::::";
			drawMarkLabel(lb, mark1, shouldSkip);
			break;

		case 3:
		case 10:
			mark1 = "\u00b6";
			drawMarkSymbol(lb, mark1, shouldSkip);
			break;

		case 4:
			mark1 = "\u00a4";
			drawMarkSymbol(lb, mark1, shouldSkip);
			break;

		case 9:
			mark1 = ":::::End of Section:::::";
			drawMarkLabel(lb, mark1, shouldSkip);
			break;

		case 1:
			mark1 = ".....Page Break.....";
			drawMarkLabel(lb, mark1, shouldSkip);
			break;

		default:
			throw new IllegalStateException("Unknown end of line type.");
		}

		context.resetFormat();
	}

	public final void renderRect(RectElement uc)
	{
		flushPendingRuns();
		builder.track(uc);
		drawMarkers(uc, true);

		float size = uc.getWidth();
		float x = uc.getX();
		int lineHeight = uc.getElement().getLineHeight();

		long pos = context.transformPoint(
				Packing.pack(x,
				(uc.getElement().getAscent() + lineHeight) / 1000.0f - size));

		// The box is inset 1.1 on each side and uses the width for both sides, so it is square.
		// For example, a width of 10 gives 7.8.
		Rectangle bounds = new Rectangle(Float.intBitsToFloat((int)pos) + 1.1f,
				Packing.getY(pos) + 1.1f,
				uc.getWidth() - 2.2f,
				uc.getWidth() - 2.2f);

		((PaintState)context.paint).apply(uc.getStyle().getCharacterFormat());

		ElementNode le = (LinkElement)uc.node;

		// The mark colour is mapped while the run's character format is applied. The format is
		// reset only after that.
		ColorValue brush = context.mapColor(le.format.markColor);

		context.resetFormat();

		PartBorder pen = new PartBorder(brush, 0.7f);
		LayoutItem rect = new LayoutItem(ShapeUtils.fromRect(bounds), pen);
		((ContentGroup)context.content).add(rect);

		// a checked box is crossed out corner to corner
		if (((LinkElement)uc.node).isChecked())
		{
			pen = new PartBorder(brush, 0.5f);
			rect = LayoutItem.line(
					bounds.getTopLeft(),
					Packing.pack(
							bounds.getRight(),
							bounds.getBottom()));
			rect.stroke = pen;
			((ContentGroup)context.content).add(rect);
			
			rect = LayoutItem.line(
					Packing.pack(bounds.getRight(), bounds.y),
					Packing.pack(bounds.x, bounds.getBottom()));
			rect.stroke = pen;
			((ContentGroup)context.content).add(rect);
		}
		
		renderRun(uc, false);
	}

	public final void drawRunText(ShapeElement ae, long pos, PathBuilder path,
			ColorValue brushes, ColorValue innerbrushes)
	{
		if (!ae.isVisible())
		{
			return;
		}
		
		GlyphRun[] runs = null;
		String txt = ae.getText();
		boolean reverse = 
				(reversed == false && ae.isRightToLeft());
		
		if (((RenderState)context.state).isShapingEnabled() && ae.getElement().isComplexScript())
		{		
			ae.getText();
			
			runs = ae.getElement().getShaper().shape(ae.getElement());
			int cpl = txt.length();
			
			int e2 = 0;
			
			for (int e1 = 0; e1 < runs.length; e1++)
			{				
				int[] glyphs = runs[e1].glyphs;
				e2 += glyphs.length;
            	
				// characters outside the basic plane take two chars
				if (glyphs[0] >= 0x10000)
				{
					e2++;
				}
            	
				if (cpl < e2)
				{
					break;
				}
			}
			
			boolean nomiss = cpl == e2;
			
			if (!nomiss)
			{
				txt = GlyphRun.toText(runs);
			}
			
			// The runs are copied before reversing so that the shaper's array keeps its order.
			// Reversal happens only when the renderer itself is not reversed.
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
		if (ae.getElement().hasGlyphSubstitution())
		{
			if (runs != null)
			{
				new_run = runs;
			}
			else
			{
				new_run = ae.getElement().format.getMeasurer().toGlyphs(txt, 0.0f);
			}
									
			String name = ae.getElement().format.getMeasurer().face.name;
			
			boolean xFound = false;
			
			for (int i = 0; i < new_run.length; i++)
			{
				GlyphRun run = new_run[i];
				
				for (int top = 0; top < run.glyphs.length; top++)
				{					
					int glyphId = run.glyphs[top];
					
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
					
					// A table value of 0 means no substitution. When runs came from the shaper,
					// their glyph ids are replaced in place.
					if (fvsIdx != 0)
					{
						run.glyphs[top] = fvsIdx;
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

		drawEffects(ae, pos, txt, path, new_run);
		
		TextRun run = createTextNode(ae, brushes, innerbrushes, pos, 0.0f, txt, path,
				ae.getElement().getWrapper(), new_run);
		run.link = createHyperlink(ae);
		
		LineMetrics lm = TextLayout.measureHighlight(ae.getElement(),
				run.getX(),
				Float.intBitsToFloat((int)run.size));
		
		if (lm.width > 0.0f)
		{
			run.clip = ShapeUtils.fromRect(new Rectangle(
					lm.start,
					run.getY(),
					lm.width,
					Metrics.getHeight(run.size)));
		}

		if (ae.getElement().format.isVertical())
		{
			float x = run.box.getX();
			float y = run.box.getHeight() / 2.0f;
			PathBuilder transform = run.transform;

			// A frozen transform may be shared with other runs, for example the scaling path
			// reused by every piece in renderText. It is copied before rotating.
			if (transform == null)
			{
				transform = new PathBuilder();
			}
			else if (transform.frozen)
			{
				transform = transform.copy();
			}
			
			// The run is moved and then turned 270 degrees about its origin. The result is frozen
			// so that later callers copy it.
			transform.translateBy(x, y);
			transform.rotate(270.0f, run.origin);
			transform.frozen = true;

			run.transform = transform;
		}
	}
	
	public final TextRun createTextNode(ShapeElement ae, 
			ColorValue brushes, 
			ColorValue brushi, 
			long pos,
			float ofs,
			String txt, 
			PathBuilder path,
			ShapeWrapper wr, 
			GlyphRun[] runs)
	{
		TextMeasurer fm = ae.getFont();

		// Superscript and subscript take their height from the font size, and other runs from the
		// element height.
		float dUnderlineLine_2 =
				(ae.getStyle().isSuperscript()
				|| ae.getStyle().isSubscript()
				? ae.getStyle().getFontSize() : ae.getHeight());

		long anchor = Offsets.shift(pos, ofs, 
				Float.intBitsToFloat((int)pos) + ofs);

		TextRun run = new TextRun(fm, 
				brushes, 
				brushi, 
				anchor,
				txt, 
				Metrics.size(ae.getAdvance(),
				dUnderlineLine_2), 
				(ae.getElement().getSpacing() / 1000.0f),
				ae.getElement().isKerning(),
				runs);
		
		if (path != null)
		{
			run.transform = path;
			path.frozen = true;
		}

		RenderNode child;

		if (wr != null)
		{
			// In mode 1, the wrapper gets the width of the text after this run and of the whole
			// text, both in thousandths. Otherwise both are NaN.
			boolean justified = wr.settings != null && wr.settings.getMode() == 1;
			float ebj_next = Float.NaN;
			float ebj_size;

			// width of the text that follows this run
			if (justified)
			{				
				ElementNode next = findNextTextSibling(ae.getElement());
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
				ElementNode cs = ae.getElement();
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

			TextRun found = null;
			run = TextRun.class.isInstance(child) ? (TextRun)child : null;
			
			// When wrap returns a group, the run is the first text run found by following last
			// children. The run is null if none is found.
			if (run == null)
			{
				ContentGroup group = (ContentGroup)child;

				// the text run is the last leaf of the wrapped group
				while (group.size() != 0)
				{
					RenderNode last = group.get(group.size() - 1);
					TextRun lastRun = TextRun.class.isInstance(last) ? (TextRun)last : null;

					if (lastRun != null)
					{
						found = lastRun;
						break;
					}

					RenderNode lastGroup = group.get(group.size() - 1);
					group = ContentGroup.class.isInstance(lastGroup) ? (ContentGroup)lastGroup : null;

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
	 * The line spans the run's extent at the given y, with a width of 5% of the font size. For
	 * example, 12 pt gives 0.6.
	 */
	public final void drawUnderline(ShapeElement ae, float y)
	{
		long start = Packing.pack(Float.intBitsToFloat((int)ae.getPosition()), y);
		float x = Float.intBitsToFloat((int)ae.getPosition());
		long end = Packing.pack(ae.getExtent() + x, y);

		float width = ae.getStyle().getFontSize() * 0.05f;

		LayoutItem line = LayoutItem.line(context.transformPoint(start), context.transformPoint(end));
		RenderNode n = line;
		line.stroke = new PartBorder(context.mapColor(ae.getStyle().getColor()), width);
		
		if (ae.getElement().format.getMarkup().isActive())
		{
			n = ae.getElement().getWrapper().wrapLine(line);
		}

		FieldElement fe = FieldElement.class.isInstance(ae) ? (FieldElement)ae : null;

		// lines of some form fields are kept back until the field is drawn
		if ((fe != null) && fe.isDeferred())
		{
			boolean found = true;

			// A line is drawn at once only when the field is not locked or calculated and has no
			// value or a blank one. In compatibility mode 11 or lower, it must also have a static
			// state or no value. Every other case defers the line to overflowNodes.
			if (!fe.getFieldState().isLocked()
					&& !fe.getFieldState().isCalculated()
					&& (!fe.getFieldState().hasValue() || fe.getFieldState().isBlank()))
			{
				if (((TreeNode)fe.node).getDocument().compatibilityMode <= 11)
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

			// Deferred lines are picked up by renderField after its renderRun call.
			if (found)
			{
				if (overflowNodes == null)
				{
					overflowNodes = new ArrayList<RenderNode>();
				}
				
				ListUtils.add(overflowNodes, n);

				return;
			}
		}
		
		context.add(n);
	}
	
	public final void drawTextSpan(ShapeElement ae, String label, TextMeasurer fm,
			ColorValue brushes, ColorValue brushi, ShapeWrapper wr,
			boolean skipRecord)
	{
		float w = fm.measure(label);
		float height = fm.getLineHeight();

		long pos = Metrics.size(w, height);

		TextRun run = new TextRun(fm, brushes, brushi,
				context.transformPoint(ae.getPosition()), label, pos, 0.0f,
				false, null, skipRecord);

		RenderNode ah = run;

		if ((wr != null) && !skipRecord)
		{
			ah = wr.wrap(run, Float.NaN, Float.NaN);
		}
		
		context.add(ah);
	}
	
	public final void drawMarkSymbol(ShapeElement ae, String text, boolean skipRecord)
	{
		TextMeasurer fm;
		ElementStyle ca = ae.getStyle();

		// Serif fonts are replaced by Times New Roman at the run's point size for this mark.
		if (FontUtils.isSerifFamily(ca.getFontName()))
		{
			fm = fontFactory.create("Times New Roman",
					(float)ca.getPointSize(), ca.getFontStyle());
		}
		else
		{
			fm = ae.getFont();
		}

		// With skipRecord set, no effects are drawn and the wrapper is not applied.
		if (!skipRecord)
		{
			drawEffects(ae, context.transformPoint(ae.getPosition()), text, null, null);
		}

		ColorValue brushes = context.mapColor(ae.getStyle().getColor());
		ColorValue brushi = selectColor(ae, brushes);

		drawTextSpan(ae, text, fm, resolveColor(ae, brushes), brushi, ae.getElement().getWrapper(),
				skipRecord);
	}

	public final void drawMarkLabel(ShapeElement ae, String text, boolean skipRecord)
	{
		TextMeasurer fm = fontFactory.create("Arial", 8.0f, 0);
		
		drawTextSpan(ae, text, fm, ColorValue.DEFAULT, ColorValue.NONE, null, skipRecord);
	}

	public final void flushPendingRuns()
	{
		ArrayList<ShapeElement> runs = this.pendingRuns;

		if (runs != null && runs.size() != 0)
		{
			ContentGroup node = builder.newGroup();			
			context.beginGroup(node);
			
			// Runs are drawn in three passes so that frames and backgrounds come first, text and
			// links second, and underlines, strike lines and borders last, each pass in its own
			// group.
			for (ShapeElement pendingRun : this.pendingRuns)
			{
				drawMarkers(pendingRun, false);
			}
	
			context.endGroup();
			PartList partList = null;
			String href = null;

			for (ShapeElement pendingRun : this.pendingRuns)
			{
				String runHref = pendingRun.href;

				if (runHref != null)
				{
					// consecutive runs with the same link share one link area
					if (!Messages.same(runHref, href))
					{
						endLink(partList);
						// While a link area is open, canMerge is false, so createHyperlink returns
						// null for these runs and no run gets a link of its own inside the shared
						// one. endLink sets it back to true.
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
						PdfObject link = partList.link;
						link.bounds = Rectangle.union(
								(Rectangle)link.bounds,
								context.transformRect(pendingRun.getBounds()));	
					}
				}
				else
				{
					endLink(partList);
					partList = null;
				}

				builder.track(pendingRun);

				((PaintState)context.paint).apply(pendingRun.getStyle().getCharacterFormat());
				
				if (pendingRun.getElement().getKind() == 12803)
				{
					ContainerElement uc = (ContainerElement)pendingRun;
					if (builder.showsMarks())
					{
						addTextRun(uc);
					}
								
					int listChar;
					switch (((ElementNode)uc.node).getLeaderType())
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
						int width = uc.getElement().getWidth();
						
						int id = uc.getFont().getGlyph(listChar);
						
						int rangeIndex = uc.getElement().getCharWidth(id, 1);
						
						ElementNode level = uc.getElement();
						
						// When the font reports no width for the leader glyph, a separate element
						// is built from this one's format, with its offset set to -0.75 times the
						// glyph offset. It is laid out again to measure the width.
						if (rangeIndex == 0)
						{
							uc.getElement().getSpacing();
							level = NodeFactory.create(12803, null, 0, null);

							{
							StyleBuilder ba = StyleBuilder.from(uc.getElement().format);
						
							int offset = (int)(uc.getElement().getGlyphOffset(id) * -0.75f);
							ba.ensureWritable();
							ba.offset = offset;
							ba.ensureWritable();
							ba.setFlag(false, 4096);
							level.setFormat(StyleBuilder.build(ba));
							}
							
							level.setParagraph(uc.getElement().getParagraph());

							level.layout();
							rangeIndex = level.getCharWidth(id, 1);
						}
						
						// The leader fills the tab with whole characters, and the remainder moves
						// the start right. For example, a width of 10000 and a character width of
						// 3000 give three characters starting 1.0 further right.
						int rangeColumn = width / rangeIndex;
						float position = width % rangeIndex / 1000.0f;
						
						String text = Messages.repeat((char)listChar, rangeColumn); 
						
						ShapeElement ae = 
								new TextNode(level, text);

						ae.setPosition(Packing.pack(Float.intBitsToFloat((int)uc.getPosition()) + position,
								Packing.getY(uc.getPosition())));
						renderText(ae);						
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

	public final void renderText(ShapeElement ae)
	{
		ElementStyle style = ae.getStyle();
		RenderContext ctx = this.context;

		ColorValue color = ae.getStyle().getColor();
		ColorValue background = ae.getElement().format.background;
		ColorValue blended = ((PaintState)ctx.paint).blend(color, background);
		ColorValue innerColor = selectColor(ae, blended);
		ColorValue outerColor = resolveColor(ae, blended);

		long origin = this.context.transformPoint(ae.getPosition());
		float shift;

		// The drawn text moves opposite to the effect copies that drawEffects adds at plus and
		// minus 0.8.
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

		long pos = Offsets.shift(origin, shift, Float.intBitsToFloat((int)origin) + shift);

		// property 290 holds the horizontal scaling in percent
		int scaling = (Integer)style.getProperty(290);
		// The percent is kept at 1 or more because the path divides by the factor. For example, 80
		// gives a factor of 0.8.
		int percent = Math.max(1, scaling);
		PathBuilder path;

		if (percent != 100)
		{
			path = new PathBuilder();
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

		boolean autoFitted = ae.getElement().isComplexScript()
				&& ae.getElement().getContainerType() != null
				&& ae.getElement().getTextBox() != null
				&& ae.getElement().getTextBox().properties.autoFit != null
				&& ae.getElement().getTextBox().properties.autoFit.isEnabled();
		boolean spaced = !autoFitted && ae.getElement().getSpacing() != 0;

		// spaced or vertical text is drawn one character at a time
		if ((ae.getText().length() > 1 && spaced) || ae.getElement().format.isVertical())
		{
			// delta carries the emboss or engrave shift over to every piece.
			float delta = Float.intBitsToFloat((int)pos) - Float.intBitsToFloat((int)ae.getPosition());
			ContentWrapper wrapper = new ContentWrapper(ae);
			ArrayList<ShapeElement> pieces = new ArrayList<>();

			// Spacing in thousandths is turned into scaled space. For example, a spacing of 2000
			// at 200% gives 1.0 per character.
			float spacing = (float)(((ShapeElement)wrapper.element).getElement().getSpacing() / 1000.0f * 100.0
					/ ((Integer)((ShapeElement)wrapper.element).getStyle().getProperty(290)).intValue());
			float x = Float.intBitsToFloat((int)((ShapeElement)wrapper.element).getPosition());

			TextElementIterator chars = new TextElementIterator(((ShapeElement)wrapper.element).getText());
			Iterable iterable = chars;

			if (((ShapeElement)wrapper.element).isRightToLeft())
			{
				ArrayList<String> reversedChars = new ArrayList<>();

				while (chars.hasNext())
				{
					reversedChars.add((String)chars.next());
				}

				Collections.reverse(reversedChars);
				iterable = reversedChars;
			}

			ElementNode element = ((ShapeElement)wrapper.element).getElement();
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
					advance = element.format.getMeasurer().measure(s);
				}

				pieces.add(ContentWrapper.createRun(s, element, x,
						Packing.getY(((ShapeElement)wrapper.element).getPosition())));

				// x only moves forward, so negative spacing never moves a piece back.
				if (advance + spacing > 0.0f)
				{
					x = x + advance + spacing;
				}
			}

			// Characters of right-to-left text were taken in reverse order. A reversed renderer
			// puts the pieces back in order.
			if (this.reversed && ae.isRightToLeft())
			{
				Collections.reverse(pieces);
			}

			for (ShapeElement piece : pieces)
			{
				drawRunText(piece, Packing.pack(Float.intBitsToFloat((int)piece.getPosition()) + delta,
						Packing.getY(pos)), path, outerColor, innerColor);
			}

			return;
		}

		drawRunText(ae, pos, path, outerColor, innerColor);
	}

	public final void drawMarkers(ShapeElement ae, boolean applyFormat)
	{
		ElementNode element = ae.getElement();

		if (element.getContainerType() != null)
		{
			Objects.requireNonNull(element.getOwnerBox());
		}

		if (applyFormat)
		{
			((PaintState)context.paint).apply(ae.getStyle().getCharacterFormat());
		}

		// A rectangle element draws its own box, so it gets no frame. Kind 25604 reads the frame
		// flag from its own format.
		if ((ae.getElement().getKind() == 25604
				? ae.getStyle().getCharacterFormat().hasFrame()
				: context.hasFrame(ae.getStyle().getCharacterFormat())) & !(ae instanceof RectElement))
		{
			Rectangle bounds = context.transformRect(ae.getBackgroundBounds());
			CharacterFormat format = ae.getStyle().getCharacterFormat();
			LayoutItem frame = LayoutElementFactory.createFrame(bounds, format);

			if (frame != null)
			{
				((ContentGroup)context.content).add(frame);
			}
		}

		addBackground(ae);
	}

	public final void finish()
	{
		// Pending runs are flushed first so that their underline spans exist. Any span left open
		// is then closed.
		flushPendingRuns();
		
		if ((UnderlineSpan)cursor.span != null)
		{
			ContentGroup node = builder.newGroup();
			context.beginGroup(node);

			UnderlineSpan span = (UnderlineSpan)cursor.span;

			if (span != null)
			{
				ShapeElement wc = (ShapeElement)cursor.current;
				span.close(wc, 
						wc.isUnderlined() || ((ShapeElement)cursor.current).getStyle().isUnderlineForced(),
						(RenderContext)cursor.context);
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
		
		// Pending nodes are added after an isolated layer is closed, so that layer's clip does not
		// cut them.
		for (RenderNode ar : pendingNodes)
		{
			context.add(ar);
		}

		if (!((RenderState)context.state).blockBorder.isEmpty())
		{
			context.drawBorder(new Rectangle(block.getX(),
					block.getY(),
					block.getWidth(),
					block.getHeight()), ((RenderState)context.state).blockBorder);
		}
		
		block = null;
		pendingNodes = null;
		pendingRuns = null;	
	}
	
	// strike line positions of double strikethrough, relative to the font size
	public static float[] underlineOffsets = { 0.18f, 0.28f };


}
