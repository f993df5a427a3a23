/*
 * Computes the vertical layout of each line in a chain of widgets: start and end offsets, line
 * spacing, and the sizes cached on the widget. applyLayout is the entry point. It gathers the
 * child elements that set the line's size into a fresh LayoutMetrics, then gets the start offset
 * from computeOffset and the end offset from shouldSkipLayout. Next it resolves border extents and
 * the spacing rule, and writes outerSize, columnCount and cachedStart back onto the widget.
 * computeOffset and shouldSkipLayout share the border-side test in resolveFixedExtent and the
 * group test in sharesSizeGroup. Negative style offsets are replaced through clampNonNegative.
 */
package chart.xml;

import java.util.ArrayList;

public final class LayoutCalculator {
   /**
    * Value that clampNonNegative returns for a negative offset; it is computed once, at class
    * load, through Units.instance.
    */
   public static int defaultValue = Units.instance.convert(14);

   /**
    * Each entry packs a pair through FontSizes.table.entry; the first values rise from 12000 to
    * 50000 while the second values fall from 0 to -30500.
    */
   public static long[] sizeTable = new long[] {FontSizes.table.entry(12000, 0),
      FontSizes.table.entry(13000, -1000), FontSizes.table.entry(14000, -1500),
      FontSizes.table.entry(15000, -2000), FontSizes.table.entry(16000, -3200),
      FontSizes.table.entry(17000, -4200), FontSizes.table.entry(18000, -5000),
      FontSizes.table.entry(19000, -6000),
      FontSizes.table.entry(20000, -6500), FontSizes.table.entry(21000, -7300),
      FontSizes.table.entry(22000, -8000), FontSizes.table.entry(23000, -9000),
      FontSizes.table.entry(30000, -14500),
      FontSizes.table.entry(32000, -16000),
      FontSizes.table.entry(34000, -19000),
      FontSizes.table.entry(38000, -20500),
      FontSizes.table.entry(40000, -22200),
      FontSizes.table.entry(50000, -30500)};

   /**
    * A fixed width takes priority over the node's computed width.
    */
   public static int resolveWidth(ElementNode node) {
      if(node.hasFixedWidth()) {
         return node.fixedWidth;
      }

      return node.getWidth();
   }

   /**
    * Subtracts the container's extent for the widget's reference, the node spacing and the
    * reserved amount from width, and floors the result at 0. Example: 1000 - 200 - 50 - 100 = 650;
    * if those three add up to more than width, the result is 0.
    */
   public static int availableWidth(ChainableWidget widget, int width, int reserved) {
      return Math.max(0, width - widget.getContainer().measureExtent(widget.getReference()) -
         ((NodeBox) widget.node).getSpacing() - reserved);
   }

   /**
    * True only when other is non-null, both styles are grouped and their group ids are equal. A
    * missing adjacent box (null other) gives false; style itself must be non-null.
    */
   public static boolean sharesSizeGroup(NodeStyle style, NodeStyle other) {
      return other != null && style.isGrouped() && other.isGrouped() &&
         style.getGroup().id == other.getGroup().id;
   }

   /**
    * Decides whether the border side at the start (atStart) or at the end matches. An unbordered
    * style, or a detached widget whose settings set ignoreFixedExtent, gives false. A required
    * side other than -1 is then compared directly. Otherwise the side is compared with the
    * neighbour's opposite side. Failing both, the result is true only when the side is 0.
    */
   public static boolean resolveFixedExtent(ChainableWidget widget, boolean atStart) {
      NodeStyle style = (NodeStyle) ((NodeBox) widget.node).style;
      if(!style.isBordered()) {
         return false;
      }

      if(widget.isDetached() && widget.getSettings().ignoreFixedExtent) {
         return false;
      }

      int side;
      if(atStart) {
         side = style.getStartSide();
      } else {
         side = style.endSide;
      }

      // An explicitly required side wins over the neighbour's side
      if(atStart) {
         int required = style.requiredStartSide;
         if(required != -1) {
            return required == side;
         }
      }

      if(!atStart) {
         int required = style.requiredEndSide;
         if(required != -1) {
            return required == side;
         }
      }

      // The start side looks at the first node on the left edge, the end side at the last node on
      // the right edge.
      ElementNode neighbor = (atStart ? ((NodeBox) widget.node).leftEdge.first
         : ((NodeBox) widget.node).rightEdge.last);
      // A neighbour with positive size whose definition node is split is ignored, so the result
      // falls through to the side == 0 test.
      if(neighbor != null && (neighbor.getSize() <= 0 || !neighbor.getDefinition().node.isSplit())) {
         NodeStyle neighborStyle = (NodeStyle) neighbor.getDefinition().style;
         return side == (atStart ? neighborStyle.endSide : neighborStyle.getStartSide());
      }

      return side == 0;
   }

   /**
    * Returns true when the widget's end offset is suppressed; applyLayout then sets trailingSpace
    * to 0, and computeOffset uses the result to decide whether to collapse against a previous box.
    * The checks run in order and the first match wins, so a nested widget in a flex container, or
    * in container kind 2, 3 or 5, returns false before any later test can return true.
    */
   public static boolean shouldSkipLayout(ChainableWidget widget) {
      if(!widget.hasTrailingSpace()) {
         return true;
      }

      NodeStyle style = (NodeStyle) ((NodeBox) widget.node).style;
      // The group and marker tests below apply only to a negative end offset, which
      // clampNonNegative would otherwise turn into defaultValue.
      boolean negativeEnd = style.endOffset < 0;
      if(widget.isNested()) {
         if(widget.getContainerType() instanceof FlexContainer || widget
               .getContainerType().getKind() == 2 || widget
               .getContainerType().getKind() == 3 || widget
               .getContainerType().getKind() == 5) {
            return false;
         }
      }

      ParentNode adjacent = ((NodeBox) widget.node).next;
      // Skips when the marker element is of a marker type, has an empty run and the next sibling
      // is a spacer node.
      if(widget.findMarkerElement() != null && ElementTypes.isMarkerType(widget.findMarkerElement().getType()) &&
         widget.findMarkerElement().isEmptyRun() && adjacent != null &&
         adjacent instanceof SpacerNode) {
         return true;
      }

      // An end border side that matches (see resolveFixedExtent) suppresses the end offset.
      if(resolveFixedExtent(widget, false)) {
         return true;
      }

      NodeStyle adjacentStyle;
      if(adjacent instanceof NodeBox) {
         adjacentStyle = (NodeStyle) adjacent.style;
      } else {
         adjacentStyle = null;
      }

      if(negativeEnd && sharesSizeGroup(style, adjacentStyle)) {
         return true;
      }

      // A marker of type 21577 suppresses a negative end offset only when the style is not
      // grouped.
      if(negativeEnd && widget.findMarkerElement() != null &&
         widget.findMarkerElement().getType() == 21577 &&
         !style.isGrouped()) {
         return true;
      }

      if(hasBoundaryBreak(widget)) {
         return true;
      }

      return false;
   }

   /**
    * Returns 0 when the labelled block sets skip. Otherwise it returns the clamped start offset.
    * When collapseOffsets is set, that offset is reduced by the end offset of a preceding box,
    * found among earlier siblings or, failing that, on the left edge.
    */
   public static int computeOffset(ChainableWidget widget) {
      boolean forward = widget.lastInChain().isForward();
      NodeBox previous = null;
      boolean skip;
      // Each path assigns skip before the block ends; break decided at the field-type check leaves
      // early with skip false. Backward chains always skip.
      decided: {
         if(forward) {
            NodeBox box = (NodeBox) widget.node;
            NodeStyle style = (NodeStyle) box.style;
            skip = style.startOffset < 0;
            ElementNode first = box.leftEdge.first;
            NodeStyle firstStyle = first == null ? null : (NodeStyle) first.getDefinition().style;
            // When the widget has leading space, no left-edge node and is not detached, skip keeps
            // its first value, which is whether startOffset is negative.
            if(!widget.hasLeadingSpace() || first != null || widget.isDetached()) {
               if(!resolveFixedExtent(widget, true)) {
                  // This reads as (!detached && kind != 5) || !firstLine. When it fails,
                  // hasBoundaryBreak may force skip to true; otherwise skip keeps its first value.
                  if(!widget.isDetached() && widget.getContainerType().getKind() != 5 || !widget.isFirstLine()) {
                     // A negative start offset in the same size group as the left-edge node always
                     // skips.
                     if(!skip || !sharesSizeGroup(style, firstStyle)) {
                        // Kind 1 containers with layout mode 2 use the list rules below. Any other
                        // container skips only when it is a flex container in layout mode 1024, on
                        // the first line, with a negative start offset.
                        if(widget.getContainerType().getKind() == 1 && widget.getContainer().getLayoutMode() == 2) {
                           if(!widget.isFirstLine()) {
                              if(widget.getContainerType().getKind() == 1) {
                                 widget.getContainer();
                              }

                              widget.isFirstLine();
                              boolean textRun = LayoutUtils.isFirstTextRun(widget.findFirstMatchingChild(false, true)
                                    .getType()) && widget.getSettings().isCompact();
                              // On lines after the first, skip needs leading space, zero counted
                              // items and no compact first text run. The list must also be
                              // compressed or the start negative, with no list entry for the
                              // widget and no explicit size.
                              if(widget.hasLeadingSpace() && ListUtil.countItems(widget) == 0 && !textRun) {
                                 ListContainer list = (ListContainer) widget.getContainer();
                                 boolean negativeStart = ((NodeStyle) ((NodeBox) widget.node).style).startOffset < 0;
                                 skip = (list.isCompressed() || negativeStart) && list.findEntry(widget) == null &&
                                    !widget.hasExplicitSize;
                              } else {
                                 skip = false;
                              }
                           } else {
                              boolean expanded = !widget.getSettings().isCompact();
                              if(!style.isContinued() || !expanded) {
                                 if(!widget.hasLeadingSpace()) {
                                    // First child of the parent that is not a zero-width node
                                    TreeItem item = ((ChainableWidget) widget.parent).firstChild;
                                    ElementNode child;
                                    while(true) {
                                       child = (ElementNode) item;
                                       if(child == null || !(child instanceof ZeroWidthNode)) {
                                          break;
                                       }
                                       item = child.getNext();
                                    }

                                    if(child != null) {
                                       int type = child.getType();
                                       // A field-type or 21779 child in non-compact settings
                                       // forces skip false and bypasses the compressed-list test.
                                       if((LayoutUtils.isFieldType(type) || type == 21779) && expanded) {
                                          skip = false;
                                          break decided;
                                       }
                                    }
                                 }

                                 ListContainer list = (ListContainer) widget.getContainer();
                                 skip = list.isCompressed() && !widget.hasExplicitSize && !list.hasLeadingSpace();
                              } else {
                                 skip = false;
                              }
                           }
                        } else {
                           skip = widget.getContainerType() instanceof FlexContainer &&
                              widget.getContainer().getLayoutMode() == 1024 && widget.isFirstLine() && skip;
                        }
                     } else {
                        skip = true;
                     }
                  } else if(hasBoundaryBreak(widget)) {
                     skip = true;
                  }
               } else {
                  skip = true;
               }
            }
         } else {
            skip = true;
         }
      }

      if(skip) {
         return 0;
      }

      // Example: a startOffset of 240 stays 240; a negative startOffset becomes defaultValue.
      int offset = clampNonNegative(((NodeStyle) ((NodeBox) widget.node).style).startOffset);
      NodeBox ownNode = (NodeBox) widget.node;
      boolean negativeStart = ((NodeStyle) ownNode.style).startOffset < 0;
      if(!ownNode.getSettings().collapseOffsets) {
         return offset;
      }

      NodeBox ownBox = (NodeBox) widget.node;
      SizeRange range = ((NodeStyle) ownBox.style).getRange(true);
      // Walks back over siblings. A spacer is passed only when the start offset is negative and
      // the spacer is collapsible. If this box's range is set, the nearest box is taken only when
      // its range is equal; otherwise the walk stops. If this box's range is unset, boxes with a
      // set range are passed over until one with an unset range is found.
      ParentNode sibling = ownBox.previous;
      // Find the box whose end offset collapses with this start offset
      while(true) {
         if(sibling != null) {
            SpacerNode spacer = sibling instanceof SpacerNode ? (SpacerNode) sibling : null;
            if(spacer == null) {
               NodeBox siblingBox = (NodeBox) sibling;
               SizeRange siblingRange = ((NodeStyle) siblingBox.style).getRange(true);
               if(range.isSet()) {
                  if(!range.equals(siblingRange)) {
                     break;
                  }

                  previous = siblingBox;
                  break;
               }

               if(!siblingRange.isSet()) {
                  previous = siblingBox;
                  break;
               }
            } else if(!negativeStart || !((SpacerStyle) spacer.style).isCollapsible()) {
               break;
            }

            sibling = sibling.previous;
            continue;
         }

         // Reached once the siblings run out. In section or column containers, an anchored box
         // that is not the root falls back to the definition of the first node on its left edge.
         ContainerType type = ownBox.getContainerType();
         if((type instanceof SectionType || ownBox.getContainerType() instanceof ColumnType) &&
            !(ownBox.node instanceof RootNode) && ownBox.isAnchored()) {
            ElementNode first = ownBox.leftEdge.first;
            if(first != null) {
               previous = first.getDefinition();
            }
         }
         break;
      }

      if(previous == null) {
         return offset;
      } else if(shouldSkipLayout(previous.headWidget) &&
                (!((NodeStyle) previous.style).isBordered() ||
                 ((NodeStyle) ((NodeBox) widget.node).style).isBordered())) {
         return offset;
      } else {
         // Example: an offset of 240 and a previous endOffset of 100 give 140; a previous
         // endOffset of 300 gives 0.
         return Math.max(0, offset - clampNonNegative(((NodeStyle) previous.style).endOffset));
      }
   }

   /**
    * Adds the leading margin to the part of the indent that extends into the line's direction: a
    * positive indent for forward chains, the size of a negative indent for backward ones. A
    * trailing spacer cancels the indent. Example: margin 50 with indent -30 gives 80 backward and
    * 50 forward.
    */
   public static int computeMargins(ChainableWidget widget) {
      int leading = ((NodeBox) widget.node).getLeadingMargin();
      int indent;
      if(ChainableWidget.hasTrailingSpacer(widget)) {
         indent = 0;
      } else {
         indent = ((NodeBox) widget.node).getIndent();
      }

      int extra;
      if(widget.isForward()) {
         if(indent > 0) {
            extra = indent;
         } else {
            extra = 0;
         }
      } else if(indent < 0) {
         extra = -indent;
      } else {
         extra = 0;
      }

      return leading + extra;
   }

   /**
    * A non-positive value is treated as 1, and a non-positive step returns the value unchanged.
    * Example: 25 with step 10 gives (2 + 1) * 10 = 30, 20 gives 20, and 0 gives 10.
    */
   public static int roundUpToMultiple(int value, int step) {
      if(value <= 0) {
         value = 1;
      }

      return step <= 0 ? value : (value / step + (value % step > 0 ? 1 : 0)) * step;
   }

   /**
    * True only when a marker element exists, has type 21577 and is flagged. Short-circuiting means
    * the FlaggedNode cast runs only for type 21577.
    */
   public static boolean hasBoundaryBreak(ChainableWidget widget) {
      boolean result;
      if(widget.findMarkerElement() == null) {
         result = false;
      } else {
         result = true;
         if((widget.findMarkerElement()).getType() != 21577 ||
            !((FlaggedNode)widget.findMarkerElement())
               .isFlagged()) {
            result = false;
         }
      }

      return result;
   }

   public static ContainerBase getLayoutParent(ChainableWidget widget) {
      ContainerBase parent;
      // For container kind 4 the parent comes from raw style key 4096 and must be a ContainerBase.
      if(widget.getContainerType().getKind() == 4) {
         parent = (ContainerBase)widget.getRawStyle(4096);
      } else {
         parent = widget.getContainer();
      }

      return parent;
   }

   /**
    * Rounds the base size up to the grid pitch, or returns 0 when there is no grid. Example: base
    * 230 with pitch 100 gives 300.
    */
   public static int computeLineSpacing(ChainableWidget widget) {
      int pitch = widget.getGridPitch();
      return pitch > 0 ? roundUpToMultiple((widget.getMetrics()).baseSize, pitch) : 0;
   }

   public static int computeTotal(ChainableWidget widget) {
      ContainerBase parent = getLayoutParent(widget);
      return computeMargins(widget) + parent.measureOffset(widget.getReference());
   }

   /**
    * Zero and positive values pass through; only negative values are replaced, by defaultValue
    * rather than by 0.
    */
   public static int clampNonNegative(int value) {
      return value >= 0 ? value : defaultValue;
   }

   /**
    * Fills widget.layoutData and the widget's cached sizes. Hidden widgets are reset and linked
    * widgets copy their source. For all others the order matters: the child elements go into the
    * metrics, then the offsets, then the spacing rule, which reads baseSize and the extents those
    * steps set.
    */
   public static void applyLayout(ChainableWidget widget) {
      if((ChainableWidget)widget.parent != null)
         ;

      if(widget.isHidden()) {
         widget.layoutData = null;
         widget.outerSize = 0;
         widget.columnCount = 0;
         widget.cachedStart = 0;
         return;
      }

      // A linked widget takes a copy of its source's frame state and size fields, so the source
      // must already be laid out.
      if(widget.isLinked()) {
         ChainableWidget source = widget.getLinkedWidget();
         widget.layoutData = source.getMetrics().copyFrameState();
         widget.outerSize = source.outerSize;
         widget.columnCount = source.columnCount;
         widget.cachedStart = source.cachedStart;
         return;
      }

      widget.layoutData = new LayoutMetrics();
      LayoutMetrics metrics = widget.getMetrics();
      ElementNode child = (ElementNode)widget.firstChild;
      if(child != null) {
         // content is the last element that sizes the line. fallback and flagged are candidates
         // used when no content is found. deferred items are added after the first pass, and
         // trailing, the last 25604 element of category 5121, is added at the very end.
         ArrayList<ElementNode> deferred = new ArrayList<>();
         ElementNode content = null;
         ElementNode fallback = null;
         ElementNode flagged = null;
         ElementNode trailing = null;
         boolean inField = false;
         boolean afterFallback = false;

         // Collect the elements that determine the line's size
         for(; child != null; child = (ElementNode)child.getNext()) {
            switch(child.getType()) {
            // Markers of type 70 turn inField on at their start marker and off at their end
            // marker.
            case 0: {
               MarkerNode marker = child instanceof MarkerNode ? (MarkerNode)child : null;
               if(marker != null && marker.getMarkerType() == 70) {
                  if(marker.getStartMarker() == marker) {
                     inField = true;
                     continue;
                  }

                  if(marker.getEndMarker() == marker) {
                     inField = false;
                  }
               }
               continue;
            }
            case 9216:
            case 9217:
            case 9238:
            case 9244:
            case 9245:
            case 9747:
            case 11284:
            case 11285:
               // Inside a field, 9238 and 9747 elements never count as content; they can only
               // become the fallback while no content exists and afterFallback is false.
               if(inField && (child.getType() == 9238 ||
                  child.getType() == 9747)) {
                  if(content == null && !afterFallback) {
                     break;
                  }
                  continue;
               }

               // Elements of category 5121 and empty runs never become content. Category 5121
               // elements still reach the metrics when the owner's style has a non-zero emptyMode.
               if(child.getCategory() != 5121 &&
                  !child.isEmptyRun()) {
                  content = child;
               }

               if(child.getCategory() != 5121 ||
                  ((NodeStyle)((NodeBox)((ChainableWidget)child.getOwner()).node).style).emptyMode != 0) {
                  metrics.addFirst(child);
               }
               continue;
            case 10754:
            case 10768:
            case 10769:
            case 10770:
            case 10782:
            case 12803:
               // Inside a field, a 10769 element counts as content and is added to the metrics.
               if(inField && child
                  .getType() == 10769) {
                  metrics.addFirst(child);
                  content = child;
                  continue;
               }

               if(content == null && !afterFallback) {
                  break;
               }
               continue;
            case 21513:
            case 21514:
            case 21515:
            case 21537:
            case 21577:
            case 21586:
            case 21595:
            case 21639:
            case 21779:
            case 21788:
            case 21857:
            case 21858:
            case 21859:
            case 21860:
            case 21861:
               // An unflagged element seen before any content becomes the flagged candidate and
               // clears fallback, so a later flagged element displaces an earlier fallback.
               if(content == null && !afterFallback && !((FlaggedNode)child).isFlagged()) {
                  fallback = null;
                  flagged = child;
               }
               continue;
            case 25604:
               // afterFallback freezes the current fallback, because it stops the break cases from
               // replacing it while there is no content.
               if((child.format.flags & 4096) == 0) {
                  afterFallback = fallback != null;
                  if(child.getCategory() == 5121) {
                     trailing = child;
                     continue;
                  }

                  deferred.add(child);
                  deferred.size();
               }
               continue;
            default:
               continue;
            }

            fallback = child;
         }

         // With no content, the fallback (or the flagged element) sizes the line. It is added
         // directly when nothing is deferred; otherwise it only raises naturalSize to its height.
         if(content == null) {
            if(fallback == null) {
               fallback = flagged;
            }

            if(fallback != null) {
               if(deferred.size() == 0) {
                  metrics.addFirst(fallback);
               } else if(fallback.getHeight() > metrics
                     .naturalSize) {
                  metrics.naturalSize = fallback.getHeight();
               }
            }
         }

         for(ElementNode item : deferred) {
            metrics.addItem(item);
         }

         if(trailing != null) {
            metrics.addItem(trailing);
         }
      }

      // The line offset is computed before the collapsed check, so collapsed boxes keep it.
      widget.getMetrics().lineOffset = computeOffset(widget);
      if(((NodeBox)widget.node).isCollapsedBox()) {
         widget.getMetrics().trailingSpace = 0;
         widget.getMetrics().bottomSpace = 0;
         widget.getMetrics().totalOffset = 0;
         widget.getMetrics().baseSize = 0;
         widget.outerSize = 0;
         widget.cachedStart = 0;
         return;
      }

      // The end offset is zero when suppressed, otherwise clamped like the start offset.
      widget.getMetrics().trailingSpace = shouldSkipLayout(widget) ? 0
         : clampNonNegative(((NodeStyle)((NodeBox)widget.node).style).endOffset);
      widget.getMetrics().bottomSpace = widget.getHelper().getBottomBorder().getExtent();
      LayoutMetrics offsetMetrics = widget.getMetrics();
      ContentWrapper helper = widget.getHelper();
      int totalOffset;
      // Merged owners take their offset from the width of their own border sides[4]. The top line
      // extent is used instead when the owner shares its top border with an adjacent type-32 node
      // whose sides[4] is not drawn while the owner's is.
      if(helper.hasBlockingGuard(true)) {
         NodeBox ownerBox = (NodeBox)((ChainableWidget)helper.target).node;
         ParentNode adjacent = ownerBox.next;
         boolean sharedBorder;
         if(adjacent != null && adjacent.getNodeType() == 32) {
            NodeBox adjacentBox = (NodeBox)adjacent;
            Border ownerTop = ((NodeStyle)ownerBox.style).getBorders().sides[0];
            Border adjacentTop = ((NodeStyle)adjacentBox.style).getBorders().sides[0];
            Border ownerBottom = ((NodeStyle)ownerBox.style).getBorders().sides[4];
            Border adjacentBottom = ((NodeStyle)adjacentBox.style).getBorders().sides[4];
            sharedBorder = ownerTop.equals(adjacentTop) && ownerBottom.isVisible() && !adjacentBottom.isVisible();
         } else {
            sharedBorder = false;
         }

         if(!sharedBorder) {
            totalOffset = Units.instance.toUnits(((NodeStyle)((NodeBox)((ChainableWidget)helper.target).node).style)
               .getBorders().sides[4].width);
         } else {
            totalOffset = helper.getTopBorder().getExtent();
         }
      } else {
         totalOffset = helper.getTopBorder().getExtent();
      }

      offsetMetrics.totalOffset = totalOffset;
      NodeStyle style = (NodeStyle)((NodeBox)widget.node).style;
      // Example: a leading extent of 120 plus a trailing extent of 40 gives 160; with naturalSize
      // 180, baseSize is 180.
      widget.getMetrics().baseSize = Math.max(widget.getMetrics().leadingExtent + widget.getMetrics().trailingExtent,
         widget.getMetrics().naturalSize);
      int spacing;
      if(hasBoundaryBreak(widget)) {
         spacing = 0;
      } else {
         spacing = style.lineSpacing;
      }

      // The rule selects how spacing is applied: 0 uses the grid, 1 uses spacing as given, and 2
      // scales by a factor. Any other value clears layoutData.
      int rule = style.lineSpacingRule;
      int trailingExtra;
      if(rule != 0) {
         if(rule != 1) {
            if(rule != 2) {
               widget.layoutData = null;
            } else {
               // Example: a lineSpacing of 18000 gives 18000 / 1000 / 12 = 1.5.
               double factor = ((NodeStyle)((NodeBox)widget.node).style).lineSpacing / 1000.0F / 12.0F;
               int pitch = widget.getGridPitch();
               if(pitch == 0) {
                  // Example: naturalSize 200 with factor 1.5 adds 100 to extraAfter; factor 0.8
                  // gives -40, which shrinks baseSize instead.
                  int extra = (int)((factor - 1.0D) * widget.getMetrics().naturalSize);
                  if(((ElementNode)widget.firstChild).fontRef.isScaled()) {
                     ((ElementNode)widget.firstChild).fontRef.getScale();
                     extra = Units.instance.scaleValue(extra, 96.0F);
                  }

                  LayoutMetrics lineMetrics = widget.getMetrics();
                  int offset;
                  if(extra >= 0) {
                     lineMetrics.extraAfter += extra;
                     offset = widget.getMetrics().baseSize - widget.getMetrics().trailingExtent;
                  } else {
                     lineMetrics.baseSize += extra;
                     offset = (int)(widget.getMetrics().baseSize -
                                    widget.getMetrics().trailingExtent * factor);
                  }

                  widget.columnCount = offset;
               } else {
                  // Example: base 230, pitch 100. Rounding gives 300 and 300 / 100 = 3. With
                  // factor 3.5 (3 < 3.5), distributeExtra targets 350; with factor 2.5 it targets
                  // 300.
                  int rounded = roundUpToMultiple(widget.getMetrics().baseSize, pitch);
                  distributeExtra(widget, rounded / pitch < factor ? (int)(pitch * factor) : rounded);
               }

               int offset = widget.columnCount;
               widget.columnCount = widget.getMetrics().getPaddingSum() + offset;
            }

            trailingExtra = 0;
         } else {
            // Example: spacing 300 with baseSize 200. leading = 240 and baseLeading = 160; without
            // exactSpacing, extraBefore = 80 and extraAfter = 300 - 200 - 80 = 20. Spacing below
            // baseSize replaces baseSize.
            int leading = (int)(spacing * 0.8F);
            widget.getMetrics();
            widget.columnCount = widget.getMetrics().getPaddingSum() + leading;
            if(spacing >= widget.getMetrics().baseSize) {
               int baseLeading = (int)(widget.getMetrics().baseSize * 0.8F);
               if(widget.getSettings().exactSpacing) {
                  widget.columnCount = widget.getMetrics().getPaddingSum() + baseLeading;
               } else {
                  widget.getMetrics().extraBefore = leading - baseLeading;
               }

               widget.getMetrics().extraAfter = spacing -
                                                widget.getMetrics().baseSize -
                                                widget.getMetrics().extraBefore;
            } else {
               widget.getMetrics().baseSize = spacing;
            }

            // The trailing extra is dropped only when both exactSpacing and ignoreTrailing are
            // set.
            if(!widget.getSettings().exactSpacing ||
               !widget.getSettings().ignoreTrailing) {
               trailingExtra = widget.getMetrics().extraAfter;
            } else {
               trailingExtra = 0;
            }
         }
      } else {
         int lineSpacing = computeLineSpacing(widget);
         int columnOffset;
         // A grid spacing larger than a positive spacing is split around the base; otherwise
         // spacing above the base goes before the line.
         if(spacing > 0 && lineSpacing > spacing) {
            distributeExtra(widget, lineSpacing);
            int offset = widget.columnCount;
            columnOffset = widget.getMetrics().getPaddingSum() + offset;
         } else {
            widget.getMetrics().extraBefore = Math.max(spacing -
                                                       widget.getMetrics().baseSize, 0);
            LayoutMetrics lineMetrics = widget.getMetrics();
            columnOffset = lineMetrics.getPaddingSum() + lineMetrics.baseSize +
                           lineMetrics.extraAfter - widget.getMetrics().trailingExtent;
         }

         widget.columnCount = columnOffset;
         trailingExtra = 0;
      }

      widget.getMetrics();
      LayoutMetrics totals = widget.getMetrics();
      int lineOffset = totals.lineOffset;
      // outerSize adds the line offset and the trailing space to the metrics total.
      widget.outerSize = totals.getTotalSize() + lineOffset + totals.trailingSpace;
      boolean inFlow = widget.getContainer().node instanceof FlowContainer;
      // In compact flow containers the start caches the full outer size; elsewhere it is padding
      // plus the trailing extra plus the base size.
      if(inFlow && widget.getContainer().getSettings().isCompact()) {
         widget.cachedStart = widget.outerSize;
      } else {
         widget.cachedStart = widget.getMetrics().getPaddingSum() + trailingExtra + widget.getMetrics().baseSize;
      }

      // Empty widgets keep their outerSize but cache a zero start, and they skip the border
      // addition.
      if(widget.isEmptyWidget()) {
         widget.cachedStart = 0;
         return;
      }

      // Outside flow containers the thicker of border sides[0] and sides[4] is added once, not
      // both.
      if(!inFlow) {
         int start = widget.cachedStart;
         widget.cachedStart = Math.max(style.getBorders().sides[0].getExtent(),
            style.getBorders().sides[4].getExtent()) + start;
      }
   }

   /**
    * Splits the gap between target and baseSize, giving any odd unit to extraAfter, and sets
    * columnCount to the base minus the trailing extent. Example: a target of 300 with a base of
    * 230 gives 35 and 35; a gap of 71 gives 35 and 36; a gap of -71 gives -35 and -36.
    */
   public static void distributeExtra(ChainableWidget widget, int target) {
      int extra = target - (widget.getMetrics()).baseSize;
      LayoutMetrics metrics = widget.getMetrics();
      metrics.extraBefore = extra / 2;
      metrics = widget.getMetrics();
      metrics.extraAfter = extra - (widget.getMetrics()).extraBefore;
      metrics = widget.getMetrics();
      widget.columnCount = metrics.baseSize - (widget.getMetrics()).trailingExtent;
   }
}
