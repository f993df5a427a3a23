package chart.xml;

import app.util.ArrayStack;
import app.util.Outlines;
import app.util.ColorValue;
import app.util.NodeBase;
import render.RenderContext;
import app.util.FieldItem;
import app.util.FieldOptions;
import app.util.ImageFormats;
import app.util.ImageReader;
import app.util.ImageSize;

import app.util.LabelItem;
import app.util.LayoutItem;
import app.util.MarkedItem;
import app.util.Matrix;
import app.util.Messages;
import app.util.Page;
import app.util.PartBorder;
import app.util.PartList;
import app.util.Range;
import app.util.RegionList;
import app.util.Rectangle;

import app.util.StringValidator;
import app.util.TransformGroup;
import common.Util;
import geometry.PointMath;
import holders.Ref;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Stack;
import lists.ListUtils;
import sizing.SizeMath;
import units.Units;

public final class PageRenderer extends LayoutVisitor
{
	public RenderContext drawing;

	public LayoutRenderer helper;

	public BorderLayer inlineLayer;

	public BorderLayer blockLayer;

	public ParseMarker layoutStrategy;

	public ArrayStack<BorderLayer> layerStack = new ArrayStack<>();

	public ArrayStack<Rectangle> clipStack = new ArrayStack<>();

	public NodeCursor pageState;

	public PdfBuilder resources;

	public boolean transparent;

	public boolean clipEnabled;

	public static void applyBoxLayout(BorderLayer layer, GroupNode owner, boolean p)
	{
		LineNode line = (LineNode) owner.getParent();
		int height = line.getHeight();
		int adjust = line.hasSpacing() ? height - line.getSpacing() : height;
		int width = owner.width;
		float minLayoutSize = 0 / 1000.0F;
		TextLine lineBox = new TextLine((LineNode) owner.getParent());
		float left = lineBox.getX() + owner.left / 1000.0F;
		float top = lineBox.getY() + owner.getTop() / 1000.0F;
		Rectangle rect = new Rectangle(left + minLayoutSize, minLayoutSize + top, width / 1000.0F, adjust / 1000.0F);
		Border highlight;
		if (p)
		{
			highlight = LayoutUtil.borderFor(BorderKind.HIGHLIGHT);
		}
		else
		{
			highlight = null;
		}
		Border startBorder;
		Border endBorder;
		if (owner.isNested())
		{
			Ref possibleSpanRefHostHolder = new Ref((Object) null);
			Ref innerContainerHolder = new Ref((Object) null);
			GroupNodes.findContainers(owner, false, 0, possibleSpanRefHostHolder, innerContainerHolder);
			GroupNode inner = (GroupNode) innerContainerHolder.value;
			startBorder = GroupBox.borderOf(inner, 6, highlight);
			endBorder = GroupBox.borderOf(inner, 7, highlight);
		}
		else
		{
			startBorder = GroupBox.borderOf(owner, 6, highlight);
			endBorder = GroupBox.borderOf(owner, 7, highlight);
		}
		int joinMode = ((GroupStyle) owner.owner).getJoinMode();
		if (joinMode != 0)
		{
			boolean continuesBefore = owner.getParent().hasPrevious();
			boolean continuesAfter = owner.getParent().hasNext();
			if (continuesBefore && continuesAfter)
			{
				joinMode = 0;
			}
			else if (continuesBefore && joinMode == 2)
			{
				joinMode = 1;
			}
			else if (continuesAfter)
			{
				joinMode = 3;
			}
		}
		Border topBorder = GroupBox.borderOf(owner, 1, highlight);
		Border rightBorder = GroupBox.borderOf(owner, 2, highlight);
		Border leftBorder = GroupBox.borderOf(owner, 3, highlight);
		Border bottomBorder = GroupBox.borderOf(owner, 0, highlight);
		layer.addBox(rect, topBorder, rightBorder, leftBorder, bottomBorder);
		BorderSegment first = layer.first;
		first.leading = startBorder;
		first.joinMode = joinMode;
		layer.last.trailing = endBorder;
		layer.finish(rightBorder, bottomBorder);
	}

	@Override
	public final void beginBlock(BlockBox box)
	{
		NodeEvents.fire((LayoutNode) box.node, 10);
		helper.beginBlock(box);
		NodeCursor tracker = this.pageState;
		Container paragraph = (Container) box.node;
		if (!paragraph.isFirstPart() && paragraph.hasPrevious())
		{
			Stack trackedSpans = new ArrayStack<>();
			Stack cleanups = new ArrayStack<>();
			ElementNode node = (ElementNode) paragraph.firstChild;
			while (true)
			{
				node = (ElementNode) node.next;
				if (node == null || node.getOwner() != paragraph.owner && node.isBoundary())
				{
					break;
				}
				BookmarkNode span = node instanceof BookmarkNode ? (BookmarkNode) node : null;
				if (span != null)
				{
					if (span.kind == 3)
					{
						trackedSpans.push(span);
						continue;
					}
					if (trackedSpans.size() > 0)
					{
						trackedSpans.pop();
						continue;
					}
					cleanups.push(span);
				}
			}
			while (cleanups.size() > 0)
			{
				tracker.closeSpan(((BookmarkNode) cleanups.pop()).span);
			}
		}
	}

	@Override
	public final void queueTextRun(TextRunBox run)
	{
		ListUtils.append(helper.pendingRuns, run);
	}

	@Override
	public final void endTextBox(FormFieldElement box)
	{
		helper.flushPendingRuns();
		NodeCursor tracker = this.pageState;
		ElementNode content = box.getShape();
		BookmarkNode span = content instanceof BookmarkNode ? (BookmarkNode) content : null;
		if (span.kind == 2)
		{
			tracker.closeSpan(span.span);
		}
		else if (span.span.mode == 1 && tracker.position != 0)
		{
			tracker.closeLevels(1);
		}
	}

	public final void renderPage(PageBox box)
	{
		RootNode state = ((LayoutNode) box.node).getDocument();
		if (state.rendering)
		{
			throw new IllegalStateException("Page rendering has already started");
		}
		try
		{
			RootNode current = ((LayoutNode) box.node).getDocument();
			current.rendering = true;
			NodeEvents.fire((LayoutNode) box.node, 10);
			Background background = box.setup.background;
			boolean hasBackground = background != null && background.isVisible();
			if (hasBackground)
			{
				Fill fill = background.getFill().toFill(null);
				drawing.paint.setFill(fill);
			}
			StyleSet redactStyles = box.setup.getStyles();
			helper = new LayoutRenderer(drawing, resources, redactStyles, this.transparent);
			this.inlineLayer = new BorderLayer(2);
			blockLayer = new BorderLayer(3);
			LayoutNode.prepare((LayoutNode) box.node);
			box.accept(this);
			PartList group;
			if (box.isScaled())
			{
				NodeBase first = drawing.content.get(0);
				group = first instanceof PartList ? (PartList) first : null;
			}
			else
			{
				group = drawing.content;
			}
			PageNode page = (PageNode) box.node;
			int number = ((LayoutNode) box.node).getPageInfo().number;
			group.attach(new PageNumberHandler(group, page, number));
			group.attach(new BoundsHandler(group));
			drawing.state.options.getOutput();
			if (hasBackground)
			{
				drawing.endLayer();
			}
			NodeEvents.fire((LayoutNode) box.node, 11);
		}
		finally
		{
			state.rendering = false;
		}
	}

	public final void renderFloat(FloatRecord cacheRecord)
	{
		this.blockLayer.clear();
		BorderLayer layer = this.blockLayer;
		Rectangle rect = (Rectangle) cacheRecord.source;
		Border topBorder = ((BorderSet) cacheRecord.cache).getTop();
		Border rightBorder = ((BorderSet) cacheRecord.cache).getRight();
		Border leftBorder = ((BorderSet) cacheRecord.cache).getLeft();
		Border bottomBorder = ((BorderSet) cacheRecord.cache).getBottom();
		layer.addBox(rect, topBorder, rightBorder, leftBorder, bottomBorder);
		layer.finish(rightBorder, bottomBorder);
		if (!this.blockLayer.hasContent())
		{
			return;
		}
		PartList group = resources.newGroup();
		drawing.beginGroup(group);
		this.blockLayer.draw(drawing);
		drawing.endGroup();
	}

	public final Page beginPage(PageBox box, RenderOptions options)
	{
		long size = Units.toPageSize(((PageNode) box.node).getSize());
		Page page = new Page(size, ((PageNode) box.node).getLayoutInfo(), ((PageNode) box.node).getPageLabel());
		RenderContext context = drawing = new RenderContext(page, options);
		resources.pageStarted(page.key, context);
		int mode = options.getMode();
		if (layoutStrategy == null)
		{
			layoutStrategy = clipEnabled && mode == 2 ? new RevisionHelper(this, 20) : new RevisionHelper(this, 19);
		}
		renderPage(box);
		resources.pageFinished();
		return page;
	}

	@Override
	public final void renderBlock(LineLayout line)
	{
		resources.paragraphClosing();
		NodeCursor tracker = this.pageState;
		int position = tracker.position;
		if (position > 0)
		{
			tracker.closeLevels(position);
		}
		this.drawing.endGroup();
		for (LineSegment segment : line.buildSegments())
		{
			RenderContext context = this.drawing;
			LayoutItem box = LayoutItem.line(PointMath.pack(segment.x, segment.top), PointMath.pack(segment.x, segment.top + segment.length));
			ColorValue stroke = ColorValue.DEFAULT;
			box.stroke = new PartBorder(stroke, 1.0F);
			context.content.add(box);
		}
		PartList background = resources.createBackgroundGroup();
		this.drawing.beginGroup(background);
		if (line.needsAdjustment())
		{
			this.inlineLayer.clear();
			BorderLayer layer = this.inlineLayer;
			Rectangle bounds = line.computeBounds();
			Border topBorder = line.getTopSpacing();
			Border rightBorder = line.getRightSpacing();
			Border leftBorder = line.getLeftSpacing();
			Border bottomBorder = line.getBottomSpacing();
			layer.addBox(bounds, topBorder, rightBorder, leftBorder, bottomBorder);
			layer.finish(rightBorder, bottomBorder);
			if (!line.getLastNode().getHelper().isInvisibleSpacer(true))
			{
				this.inlineLayer.draw(this.drawing);
			}
		}
		else
		{
			this.inlineLayer.draw(this.drawing);
		}
		this.drawing.endGroup();
		this.drawing.endLayer();
		if (!this.drawing.state.options.paragraphColor.isEmpty())
		{
			RenderContext context = this.drawing;
			float left = line.getBaselineOffset();
			ChainableWidget node = (ChainableWidget) line.firstNode;
			float top = (node.top + node.getLayoutData().topInset) / 1000.0F;
			float width = Math.max(((ChainableWidget) line.firstNode).getRight(), ((ParagraphGroup) ((ChainableWidget) line.firstNode).owner).lastLine.getRight()) / 1000.0F - line.getBaselineOffset();
			float fullWidth = line.getRightSpacing().floatValue() + width;
			if (line.maxWidth < 0.0F)
			{
				int lastTop = line.getLastNode().top;
				line.maxWidth = (line.getLastNode().getLayoutData().getExtent() + lastTop - ((ChainableWidget) line.firstNode).top) / 1000.0F;
			}
			float height = line.maxWidth;
			context.fillRect(new Rectangle(left, top, fullWidth, height), this.drawing.state.options.paragraphColor);
		}
		this.drawing.endGroup();
		resources.paragraphEnded(line);
		NodeCursor cursor = this.pageState;
		cursor.leave(NodeCursor.wrap(line.getOwnerNode()));
	}

	@Override
	public final void leavePage(PageBox box)
	{
		PageNode page = (PageNode) box.node;
		if (page.firstChild != null)
		{
			if (box.floatRecord == null)
			{
				box.floatRecord = LayoutUtil.findFloat(page);
			}
			FloatRecord record = box.floatRecord;
			if (record != null && record.inFront)
			{
				renderFloat(record);
			}
		}
		RenderContext context = this.drawing;
		if (box.setup.getShapes().getCount() != 0)
		{
			{
				ShapeRenderer.render(((PageNode) box.node).backgroundLayer, context, this);
				ShapeRenderer.render(((PageNode) box.node).foregroundLayer, context, this);
				for (SectionNode section = (SectionNode) ((PageNode) box.node).firstChild; section != null && (PageNode) section.getParent() == (PageNode) box.node; section = section.getNextSection())
				{
					ShapeRenderer.render(section, context, this);
					ContainerNode primary = section.primaryShapes;
					if (primary != null)
					{
						LayoutNode child = primary.firstChild;
						while (true)
						{
							ShapeNodeX shape = (ShapeNodeX) child;
							if (shape == null)
							{
								break;
							}
							ShapeRenderer.render(shape, context, this);
							child = shape.next;
						}
					}
					ContainerNode secondary = section.secondaryShapes;
					if (secondary != null)
					{
						LayoutNode child = secondary.firstChild;
						while (true)
						{
							ShapeNodeX shape = (ShapeNodeX) child;
							if (shape == null)
							{
								break;
							}
							ShapeRenderer.render(shape, context, this);
							child = shape.next;
						}
					}
				}
			}
		}
		if (box.isScaled())
		{
			ParseMarker strategy = this.layoutStrategy;
			RenderContext target = this.drawing;
			RevisionHelper revision = (RevisionHelper) strategy;
			switch (revision.kind)
			{
				case 19:
					{
						if (box.setup.viewMode.getMode() == 2)
						{
							break;
						}
						// shrink the page so that the comment pane fits beside it
						float width = box.getWidth();
						float paneWidth = box.getWidth();
						float scale = width / ((CommentNode.paneOffset + CommentNode.paneWidth - (box.mirrored ? ((PageNode) box.node).getMirroredMargin() : ((PageNode) box.node).getMargin()))
								/ 1000.0F + paneWidth);
						float scaledHeight = box.getHeight() * scale;
						float offsetY = (box.getHeight() - scaledHeight) / 2.0F;
						float offsetX = box.mirrored ? box.getWidth() - box.getWidth() * scale : 0.0F;
						if (box.transform == null)
						{
							box.transform = new Matrix();
						}
						((Matrix) box.transform).scale(scale, scale, 1);
						((Matrix) box.transform).translate(offsetX, offsetY, 1);
						if (!box.hasComments(false) && !box.hasRevisions())
						{
							break;
						}
						for (AnnotationBox annotation : (ArrayList<AnnotationBox>) (ArrayList) box.getAnnotations())
						{
							if (((LayoutNode) annotation.node).getPage() == (PageNode) box.node)
							{
								revision.drawAnnotationFrame(annotation, target);
								annotation.accept((PageRenderer) revision.target);
							}
							revision.drawAnnotation(annotation, box, target);
						}
						break;
					}
				default:
					{
						int pageIndex = ((PageNode) box.node).getPageIndex();
						for (AnnotationBox annotation : (ArrayList<AnnotationBox>) (ArrayList) box.getAnnotations())
						{
							annotation.getAnnotation();
							RegionList regions = annotation.getRegions(box);
							String defaultText = RevisionHelper.formatValue(pageIndex, annotation.getAnnotation().field.data.defaultText);
							String helpText = RevisionHelper.formatValue(pageIndex, annotation.getAnnotation().field.data.helpText);
							String name = annotation.getAnnotation().field.data.name;
							Rectangle bounds;
							if (regions.size == 0)
							{
								bounds = Rectangle.EMPTY;
							}
							else
							{
								bounds = regions.get(0);
								for (int i = 1; i < regions.size; i++)
								{
									bounds = Rectangle.union(bounds, regions.get(i));
								}
							}
							FieldState data = annotation.getAnnotation().field.data;
							StringBuilder builder = new StringBuilder();
							data.appendValue(builder);
							if (builder.length() > 0 && builder.charAt(0) == '\u0005')
							{
								builder.delete(0, 1);
							}
							String value = builder.toString();
							ColorValue color = revision.colorFor(name);
							FieldOptions options = annotation.getAnnotation().field.data.options;
							FieldItem field = new FieldItem(bounds, regions, name, value, defaultText, helpText, color, options);
							PartList part = new PartList();
							part.field = field;
							((PageRenderer) revision.target).resources.addField(field);
							((PageRenderer) revision.target).drawing.content.add(part);
						}
						break;
					}
			}
		}
		if (!this.drawing.state.options.pageColor.isEmpty())
		{
			RenderContext pageContext = this.drawing;
			float width = box.getWidth();
			float height = box.getHeight();
			pageContext.fillRect(new Rectangle(0.0F, 0.0F, width, height), this.drawing.state.options.pageColor);
		}
		if (box.isScaled())
		{
			PartList current = this.drawing.content;
			((TransformGroup) (current instanceof TransformGroup ? current : null)).setMatrix((Matrix) box.transform);
			this.drawing.endGroup();
		}
	}

	@Override
	public final void endInline(InlineBox box)
	{
		PartList pic = resources.newGroup();
		drawing.beginGroup(pic);
		currentLayer().draw(drawing);
		drawing.endGroup();
		layerStack.pop();
		drawing.endGroup();
		resources.inlineEnded(box);
		NodeCursor cursor = this.pageState;
		cursor.leave(NodeCursor.wrap((ElementNode) ((LineNode) box.node).owner.element));
	}

	@Override
	public final void enterPage(PageBox box)
	{
		if (box.isScaled())
		{
			this.drawing.pushLayer(PointMath.pack(0.0F, 0.0F), false);
		}
		if (box.setup.background != null)
		{
			PartList group = this.resources.newGroup();
			this.drawing.beginGroup(group);
			RenderContext context = this.drawing;
			PageSetup setup = box.setup;
			Background background = setup.background;
			if (background != null)
			{
				ImagePainter painter = new ImagePainter(null, setup.imageStore, setup.getImageSource());
				painter.forBackground = true;
				int fillType = background.getFill().getType();
				boolean stretched = background.isStretched();
				long size;
				if (stretched)
				{
					size = SizeMath.pack(box.getWidth(), box.getHeight());
				}
				else
				{
					FillSpec spec = background.getFill();
					int type = spec.getType();
					int width = 800;
					int height = 600;
					float factor;
					switch (type)
					{
						case 2:
						case 3:
							if (ImageFormats.isSupported(spec.getImage()))
							{
								ImageSize imageSize = ImageReader.readSize(spec.getImage());
								width = imageSize.width;
								height = imageSize.height;
							}
						case 0:
						case 1:
						case 4:
						case 6:
						case 8:
						case 9:
							factor = 1.0F;
							break;
						case 5:
						case 7:
							height = 600;
							factor = 0.5F;
							break;
						default:
							throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: fillType");
					}
					size = SizeMath.pack(Units.pixelsToUnits(width) * factor, Units.pixelsToUnits(height) * factor);
				}
				ImageSpec imageSpec = new ImageSpec(background);
				imageSpec.size = size;
				PartList part = painter.paint(imageSpec, false);
				part.matrix = null;
				if (stretched)
				{
					context.content.add(part);
				}
				else
				{
					// tile the image over the page, mirroring every other tile for the flipped fill types
					float tileWidth = Float.intBitsToFloat((int) size);
					float tileHeight = SizeMath.height(size);
					float halfWidth = tileWidth * 0.5F;
					float halfHeight = 0.5F * tileHeight;
					boolean mirror;
					switch (fillType)
					{
						case 0:
						case 1:
						case 2:
						case 3:
						case 9:
							mirror = false;
							break;
						case 4:
						case 5:
						case 6:
						case 7:
						case 8:
							mirror = true;
							break;
						default:
							throw new IllegalArgumentException();
					}
					float y = 0.0F;
					float flipY = 1.0F;
					while (y < box.getHeight())
					{
						float flipX = 1.0F;
						float x = 0.0F;
						while (x < box.getWidth())
						{
							PartList tile = (PartList) part.copy();
							(tile.matrix = new Matrix()).translate(-halfWidth, -halfHeight, 1);
							tile.matrix.scale(flipX, flipY, 1);
							tile.matrix.translate(halfWidth, halfHeight, 1);
							tile.matrix.translate(x, y, 1);
							context.content.add(tile);
							x += tileWidth;
							if (mirror)
							{
								flipX = -flipX;
							}
						}
						y += tileHeight;
						if (mirror)
						{
							flipY = -flipY;
						}
					}
				}
			}
			this.drawing.endGroup();
		}
		if (box.isScaled())
		{
			ParseMarker strategy = this.layoutStrategy;
			RenderContext target = this.drawing;
			RevisionHelper revision = (RevisionHelper) strategy;
			switch (revision.kind)
			{
				case 19:
					if (box.setup.viewMode.getMode() == 2)
					{
						break;
					}
					revision.layoutPane(box);
					if (!box.hasComments(false) && !box.hasRevisions())
					{
						break;
					}
					if (box.hasComments(true) || box.hasRevisions())
					{
						ArrayList list = box.getCommentNodes();
						Collections.sort(list, new CommentComparator(0));
						LineMeasurer measurer = new LineMeasurer();
						for (CommentNode note : (ArrayList<CommentNode>) list)
						{
							measurer.measure(note, 1073741823, true, false);
							note.height = measurer.getHeight() + CommentNode.padding;
						}
						Iterator iterator = list.iterator();
						int total = 0;
						while (iterator.hasNext())
						{
							ContainerNode comment = (CommentNode) iterator.next();
							LayoutNode anchor = comment.firstChild;
							ParagraphNode first;
							if (anchor instanceof LineNode)
							{
								ParagraphGroup group = GroupNodes.findGroup((ElementNode) ((LineNode) anchor).owner.element);
								if (group != null && !TextUtil.isNullOrEmpty(((ContentNode) group.firstLine.firstChild).getText()))
								{
									first = group.firstLine;
								}
								else
								{
									first = null;
								}
							}
							else
							{
								first = (ParagraphNode) anchor;
							}
							int height = 0;
							ParagraphNode current = null;
							boolean more;
							do
							{
								if (first != null)
								{
									if (current == null)
									{
										height = first.top;
										current = first;
										more = true;
										continue;
									}
									LayoutNode next = current.next;
									int currentHeight = current.height;
									if (next != null)
									{
										if (!(next instanceof LineNode))
										{
											current = (ParagraphNode) next;
											height += currentHeight;
											more = true;
											continue;
										}
										ParagraphGroup group = GroupNodes.findGroup((ElementNode) ((LineNode) next).owner.element);
										if (group != null && !TextUtil.isNullOrEmpty(((ContentNode) group.firstLine.firstChild).getText()))
										{
											current = group.firstLine;
											height += currentHeight;
											more = true;
											continue;
										}
									}
								}
								more = false;
							}
							while (more);
							total += comment.height = current == null ? comment.height : height + current.height + CommentNode.padding;
						}
						int gaps = (list.size() - 1) * CommentNode.spacing;
						int available = ((PageNode) box.node).getBottom(false) - ((PageNode) box.node).getTop(false) - gaps;
						list.size();
						int share = available / list.size();
						int index = list.size() - 1;
						CommentNode comment;
						int originalHeight;
						// shorten comments from the last one up until they fit on the page
						for (; index >= 0 && total > available; total += comment.height - originalHeight, index--)
						{
							comment = (CommentNode) list.get(index);
							originalHeight = comment.height;
							if (originalHeight > share)
							{
								int limit = Math.max(share - originalHeight, available - total) + originalHeight;
								if (comment.height > limit)
								{
									NodeCursor lines = new NodeCursor(comment);
									int previous = -1;
									while (lines.moveNext())
									{
										ContainerNode paragraph = (ParagraphNode) lines.current;
										int bottom = lines.position + paragraph.height;
										int padding = CommentNode.padding;
										int paddedBottom = bottom + padding;
										if (paddedBottom > limit)
										{
											if (previous == -1)
											{
												comment.truncateAt = lines.moveNext() ? (ParagraphNode) lines.current : null;
												comment.height = paddedBottom;
												break;
											}
											comment.truncateAt = paragraph;
											comment.height = previous + padding;
											break;
										}
										previous = bottom;
									}
								}
							}
						}
						int left = box.getContentRight() + (box.mirrored ? CommentNode.mirroredInset : CommentNode.marginInset);
						int remaining = total + gaps;
						int pageBottom = ((PageNode) box.node).getBottom(false);
						int minTop = 0;
						for (int i = 0; i < list.size(); i++)
						{
							CommentNode note = (CommentNode) list.get(i);
							int top = Math.max(note.getAnchorTop(), minTop);
							int end = top + remaining;
							if (end > pageBottom)
							{
								top = Math.max(top - (end - pageBottom), minTop);
							}
							int step = note.height + CommentNode.spacing;
							remaining -= step;
							minTop = step + top;
							note.top = top;
							note.left = left;
						}
					}
					for (AnnotationBox annotation : (ArrayList<AnnotationBox>) (ArrayList) box.getAnnotations())
					{
						if (!annotation.getAnnotation().processed)
						{
							revision.drawComment(annotation, box, target);
						}
					}
					break;
				default:
					break;
			}
		}
		PageNode page = (PageNode) box.node;
		if (page.firstChild != null)
		{
			if (box.floatRecord == null)
			{
				box.floatRecord = LayoutUtil.findFloat(page);
			}
			FloatRecord record = box.floatRecord;
			if (record != null && !record.inFront)
			{
				renderFloat(record);
			}
		}
	}

	@Override
	public final void endGroup(GroupBox box)
	{
		try
		{
			drawing.endGroup();
			if (box.hasClip())
			{
				drawing.endGroup();
			}
			int height = ((LineNode) ((GroupNode) box.node).getParent()).getHeight();
			boolean draw = height > 0 && (box.part == 1 || box.part == 2 || box.part == 3);
			if (draw)
			{
				applyBoxLayout(currentLayer(), (GroupNode) box.node, false);
			}
			if (box.hasClip())
			{
				drawing.endLayer();
			}
			this.resources.groupEnded(box);
			NodeCursor cursor = this.pageState;
			cursor.leave(NodeCursor.wrap(((GroupNode) box.node).owner));
			if (box.part == 3)
			{
				GroupNode next = GroupNodes.nextPart((GroupNode) box.node);
				new GroupBox(next, (GroupNode) box.node).accept(this);
			}
			if (box.hasClip())
			{
				clipStack.pop();
			}
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	@Override
	public final void renderGraphic(GraphicBox box)
	{
		if (box.node instanceof GraphicNode)
		{
			resources.graphicStarted(box);
		}
		if (box.node instanceof CommentNode)
		{
			resources.commentStarted();
		}
		if (box.node instanceof Drawing)
		{
			resources.drawingStarted(box);
		}
		PartList part = drawing.pushLayer(box.getPosition(), false);
		if (!box.getClipRect().equals(Rectangle.EMPTY))
		{
			part.clip = Outlines.fromRect(box.getClipRect());
		}
		Matrix matrix = (Matrix) box.transform;
		if (matrix != null)
		{
			part.matrix = matrix;
		}
	}

	@Override
	public final void beginInline(InlineBox box)
	{
		NodeCursor cursor = this.pageState;
		cursor.enter(NodeCursor.wrap((ElementNode) ((LineNode) box.node).owner.element));
		resources.inlineStarted(box);
		drawing.pushLayer(box.getPosition(), false);
		layerStack.push(new BorderLayer(0));
	}

	@Override
	public final void renderTextRun(TextLine box)
	{
		drawing.endGroup();
		NodeCursor cursor = this.pageState;
		cursor.leave(NodeCursor.wrap(((LineNode) box.node).owner));
	}

	@Override
	public final void renderBackground(LineLayout line)
	{
		NodeCursor cursor = this.pageState;
		cursor.enter(NodeCursor.wrap(line.getOwnerNode()));
		resources.paragraphStarted(line);
		this.drawing.beginMarked(67108864);
		RenderContext context = this.drawing;
		Fill fill = line.getFill();
		context.paint.setFill(fill);
		boolean hidden = ((ChainableWidget) line.firstNode).isHidden();
		boolean isOnSeparateLine = true;
		if (!hidden && (((ParagraphGroup) ((ChainableWidget) line.firstNode).owner).format.getShading(true).isVisible() || this.drawing.isVisible(line.getFill())))
		{
			Rectangle clipArea;
			if (clipStack.size() > 0)
			{
				clipArea = clipStack.peek();
			}
			else
			{
				clipArea = Rectangle.EMPTY;
			}
			ArrayList backgroundItems = new ArrayList<>(line.computeRegions().size);
			for (int i = 0; i < line.computeRegions().size; i++)
			{
				Rectangle region = line.computeRegions().get(i);
				if (!clipArea.isEmpty())
				{
					region = Rectangle.intersect(region, clipArea);
				}
				LayoutItem worker = FillBuilder.build(region, line.getFill());
				if (worker != null)
				{
					backgroundItems.add(worker);
					backgroundItems.size();
				}
			}
			if (backgroundItems.size() != 0)
			{
				PartList background = resources.createBackgroundGroup();
				background.addAll(backgroundItems);
				this.drawing.content.add(background);
			}
		}
		this.drawing.pushLayer(line.getPosition(), ((ParagraphGroup) ((ChainableWidget) line.firstNode).owner).format.isClipped());
		ArrayList<SegmentBox> segmentBoxes;
		ChainableWidget paragraph = (ChainableWidget) line.firstNode;
		if (line.segmentBoxes == null && !paragraph.isSuppressed() && (paragraph.isFirstPart() || paragraph.isListItem())
				&& (line.getNumberingType() != 9 || ((ParagraphGroup) paragraph.owner).getListLevels().size() > 0))
		{
			RootNode document = ((ParagraphGroup) paragraph.owner).getDocument();
			ParagraphGroup group = (ParagraphGroup) paragraph.owner;
			document.updateLists();
			Numbering numbering = ((ListStyle) group.listStyle).numbering;
			numbering.refresh();
			ArrayList segments = Util.listLabels(document.listState, numbering);
			if (segments == null)
			{
				segments = new ArrayList<>();
			}
			if (segments.size() == 0)
			{
				segmentBoxes = null;
			}
			else
			{
				line.segmentBoxes = new ArrayList<>();
				if (group.format.listType != 9)
				{
					isOnSeparateLine = false;
				}
				int i;
				int delta = i = isOnSeparateLine ? 0 : 1;
				for (; i < segments.size(); i++)
				{
					int level = ((ParagraphGroup) paragraph.owner).getListLevels().get(i - delta);
					ListUtils.append(line.segmentBoxes, new SegmentBox(level, (String) segments.get(i)));
				}
				if (!isOnSeparateLine && segments.size() > 0)
				{
					ListUtils.append(line.segmentBoxes, new SegmentBox(group.format.listType, (String) segments.get(0)));
				}
				segmentBoxes = line.segmentBoxes;
			}
		}
		else
		{
			segmentBoxes = line.segmentBoxes;
		}
		if (segmentBoxes != null)
		{
			for (SegmentBox label : segmentBoxes)
			{
				if (label != null && StringValidator.hasText(Messages.normalize(label.text)))
				{
					LabelItem item = new LabelItem(this.drawing.transformPoint(0L), label.level, label.text);
					this.drawing.content.add(item);
				}
			}
		}
	}

	@Override
	public final void endMarker(MarkerBox box)
	{
		inlineLayer.draw(this.drawing);
		this.drawing.endGroup();
		if (((MarkerNode) box.node).isInsertion() && !this.drawing.state.options.insertColor.isEmpty())
		{
			this.drawing.fillRect(new Rectangle(box.getX(), box.getY(), box.getWidth(), box.getHeight()), this.drawing.state.options.insertColor);
		}
		else if (!((MarkerNode) box.node).isInsertion() && !this.drawing.state.options.deleteColor.isEmpty())
		{
			this.drawing.fillRect(new Rectangle(box.getX(), box.getY(), box.getWidth(), box.getHeight()), this.drawing.state.options.deleteColor);
		}
		resources.markerEnded();
	}

	@Override
	public final void beginGroup(GroupBox box)
	{
		NodeCursor cursor = this.pageState;
		cursor.enter(NodeCursor.wrap(((GroupNode) box.node).owner));
		resources.groupStarted(box);
		if (!box.hasClip())
		{
			this.drawing.pushLayer(box.getPosition(), false);
			return;
		}
		RenderContext context = this.drawing;
		Fill fill = box.getFill();
		context.paint.setFill(fill);
		Rectangle contentBBox = box.getContentBox();
		float left = box.getX() + contentBBox.x;
		float top = box.getY() + contentBBox.y;
		LayoutItem worker = FillBuilder.build(new Rectangle(left, top, contentBBox.width, contentBBox.height), box.getFill());
		if (worker != null)
		{
			PartList fillGroup = resources.newGroup();
			fillGroup.add(worker);
			this.drawing.content.add(fillGroup);
		}
		MarkedItem marked = this.drawing.beginMarked(33554432);
		PartList tw = this.drawing.pushLayer(box.getPosition(), false);
		ClipRegion clip = new ClipRegion(box.getContentBox(), tw);
		marked.content = clip;
		Rectangle r = box.getContentBox();
		if (((GroupStyle) ((GroupNode) box.node).owner).clipsContent())
		{
			clip.shape = ((GroupNode) box.node).getClipRect(null);
			r = Rectangle.EMPTY;
		}
		clipStack.push(r);
	}

	@Override
	public final void renderInlineText(TextLine box)
	{
		try
		{
			LineNode line = (LineNode) box.node;
			if (line.hasInlineLines())
			{
				int baseline = ((ElementNode) line.owner.element).getBaseline();
				float shift = baseline / 1000.0F;
				drawing.pushLayer(PointMath.pack(Float.intBitsToFloat((int) box.getPosition()), PointMath.getY(box.getPosition()) - shift), false).clip = Outlines.fromRect(Units.toPointRect(LayoutUtil.lineBounds(((RunLink) ((ElementNode) line.owner.element).firstRun).line,
						baseline)));
				RunChain run = ((ElementNode) line.owner.element).firstRun;
				// only the borders of these lines are moved: the layer keeps those of earlier lines
				BorderSegment earlier = currentLayer().tail;
				while (true)
				{
					RunLink link = (RunLink) run;
					if (link == null || !link.isInline())
					{
						break;
					}
					new TextLine(link.line, (byte) 0).accept(this);
					run = link.next;
				}
				BorderLayer layer = currentLayer();
				float offset = -shift;
				for (BorderSegment head = earlier == null ? layer.head : BorderLayer.next(earlier); head != null; head = BorderLayer.next(head))
				{
					for (BorderSegment segment = head; segment != null; segment = segment.next)
					{
						segment.position = PointMath.pack(Float.intBitsToFloat((int) segment.position) + 0.0F, PointMath.getY(segment.position) + offset);
					}
				}
				drawing.endGroup();
			}
			NodeCursor cursor = this.pageState;
			cursor.enter(NodeCursor.wrap(((LineNode) box.node).owner));
			resources.textLineStarted(box);
			drawing.pushLayer(box.getPosition(), false);
			currentLayer().clear();
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	@Override
	public final void endBlock(BlockBox box)
	{
		NodeCursor cursor = this.pageState;
		if (!((Container) box.node).isLastPart() && ((Container) box.node).hasNext())
		{
			int position = cursor.position;
			if (position > 0)
			{
				cursor.closeLevels(position);
			}
		}
		helper.finish();
		NodeEvents.fire((LayoutNode) box.node, 11);
	}

	@Override
	public final void beginMarker(MarkerBox box)
	{
		resources.markerStarted(box);
		drawing.pushLayer(box.getPosition(), false).clip = Outlines.fromRect(box.getClipRect());
	}

	@Override
	public final void renderHighlight(ChangeBarBox box)
	{
		this.inlineLayer.draw(drawing);
		drawing.endGroup();
		if (!drawing.state.options.highlightColor.isEmpty())
		{
			drawing.fillRect(new Rectangle(box.getX(), box.getY(), box.getWidth(), box.getHeight()), drawing.state.options.highlightColor);
		}
		if (box.getBarX() != Integer.MIN_VALUE)
		{
			// collect the vertical ranges covered by shapes crossing the bar
			ArrayList killOffset = new ArrayList<>();
			ShapeList shapes = ((PageNode) ((SectionNode) box.node).getParent()).getShapes(false);
			if (shapes != null)
			{
				for (ShapeItem shape : shapes)
				{
					if (shape.getShapeType() != 21595 && shape.getShapeType() != 21537)
					{
						continue;
					}
					Range rr = shape.getFrame().bounds;
					int x = rr.x;
					long origin = box.origin;
					int st = x - (int) origin;
					int ed = rr.y - (int) (origin >> 32);
					int w = rr.width;
					int h = rr.height;
					if (box.getBarX() > st && box.getBarX() < st + w)
					{
						killOffset.add(new Span(ed, h + ed));
						killOffset.size();
					}
				}
			}
			Span baseR = new Span(box.getBarTop(), box.getBarTop() + box.barHeight);
			ArrayList resR = new ArrayList<>();
			resR.add(baseR);
			resR.size();
			for (Span r : (ArrayList<Span>) killOffset)
			{
				ArrayList spl = new ArrayList<>();
				for (Span rt : (ArrayList<Span>) resR)
				{
					int start = rt.start;
					if (start < r.end && rt.end > r.start)
					{
						int cutStart = r.start;
						if (cutStart > start)
						{
							spl.add(new Span(start, cutStart));
							spl.size();
						}
						int cutEnd = r.end;
						int end = rt.end;
						if (cutEnd >= end)
						{
							continue;
						}
						spl.add(new Span(cutEnd, end));
					}
					else
					{
						spl.add(rt);
					}
					spl.size();
				}
				resR = spl;
			}
			float x = box.getBarX() / 1000.0F;
			for (Span tr : (ArrayList<Span>) resR)
			{
				LayoutItem segment = LayoutItem.line(PointMath.pack(x, tr.start / 1000.0F), PointMath.pack(x, tr.end / 1000.0F));
				segment.stroke = new PartBorder(ColorValue.DEFAULT, 1.0F);
				drawing.content.add(segment);
			}
		}
	}

	@Override
	public final void drawTextRun(TextRunBox run)
	{
		ListUtils.append(helper.pendingRuns, run);
	}

	@Override
	public final void drawSpecialRun(SpecialRunBox run)
	{
		ListUtils.append(helper.pendingRuns, run);
	}

	@Override
	public final void drawStrikethrough(StrikeBox box)
	{
		LayoutRenderer thisHelper = this.helper;
		thisHelper.flushPendingRuns();
		Rectangle rc = box.getBounds();
		float top = rc.y;
		float baseLine = rc.height * 0.58F + top;
		LayoutItem line = LayoutItem.line(thisHelper.context.transformPoint(PointMath.pack(rc.x, baseLine)), thisHelper.context.transformPoint(PointMath.pack(rc.right(), baseLine)));
		line.stroke = new PartBorder(ColorValue.DEFAULT, 0.72F);
		thisHelper.context.content.add(line);
	}

	public PageRenderer(PdfBuilder resources, boolean transparent, boolean clipEnabled)
	{
		super(5);
		pageState = new NodeCursor(this, resources);
		this.resources = resources;
		this.transparent = transparent;
		this.clipEnabled = clipEnabled;
	}

	@Override
	public final void visitPath(PathBox box)
	{
		drawing.pushLayer(box.getPosition(), false);
	}

	@Override
	public final void visitClip(ChangeBarBox box)
	{
		drawing.pushLayer(box.getPosition(), false);
	}

	@Override
	public final boolean isTransparent()
	{
		return transparent;
	}

	@Override
	public final void endFrame()
	{
		drawing.endGroup();
	}

	@Override
	public final void endItem()
	{
		drawing.endGroup();
	}

	@Override
	public final void setBlendMode(int mode)
	{
		drawing.beginMarked(mode);
	}

	public final BorderLayer currentLayer()
	{
		return layerStack.peek();
	}

	@Override
	public final void endGraphic(GraphicBox box)
	{
		drawing.endGroup();
		if (box.node instanceof GraphicNode)
		{
			resources.graphicEnded();
		}
		if (box.node instanceof CommentNode)
		{
			resources.commentEnded();
		}
		if (box.node instanceof Drawing)
		{
			resources.drawingEnded();
		}
	}

	@Override
	public final void beginTextBox(FormFieldElement box)
	{
		if (box.isVisible())
		{
			helper.renderField(box);
		}
	}

	@Override
	public final void visitLine(ShapeKindResolver box)
	{
		helper.renderLineEnd(box);
	}

	@Override
	public final void visitShape(RectElement box)
	{
		helper.renderRect(box);
	}

	@Override
	public final void visitArc(FootnoteRef box)
	{
		helper.drawFootnoteRef(box);
	}
}
