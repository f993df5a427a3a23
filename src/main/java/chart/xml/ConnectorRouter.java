/*
 * Decides whether a part may be moved or routed in a chart layout and which part it should attach
 * to. canMove and tryRoute share one path: the part must pass canConnect against its currently
 * linked part, findTarget climbs layout parents to pick the new site, a few site combinations are
 * refused, and the rest go to the inherited route call. tryBridge follows the same path, with a
 * link acting as the group. The static helpers isLinked, canConnect and findLayoutParent hold the
 * linking and layout rules that all of these share.
 */
package chart.xml;

final public class ConnectorRouter extends RouterBase
{

  public ConnectorRouter()
  {
    super( 0 );
  }

  @Override
  public final boolean canMove( Part part, boolean m )
  {
    // A part that is not linked within its own group keeps the base class rule; a linked part is
    // judged by tryRoute, whose result is returned unchanged.
    if( !isLinkedInGroup( part ) ) {
      return super.canMove( part, m );
    }
    return tryRoute( part, m );
  }

  @Override
  public final boolean accepts( ParentNode i )
  {
    // Only parent nodes of type 2 are accepted.
    return i.getType() == 2;
  }

  @Override
  public final boolean tryRoute( Part part, boolean m )
  {
    // The part's current link is the old site; canConnect returns false when it is null, so
    // routing needs an existing link.
    Part oldSite= part.getLinkedPart();

    if( !canConnect( part, oldSite ) ) {
      return false;
    }

    // The part's ancestor at level 2 is cast to ListContainer and becomes the group that bounds
    // findTarget's climb.
    Part newSite= findTarget( part, (ListContainer)part.getAncestor(2));
    // Despite its name, this flag is true when the new site is connected; in that case the refusal
    // checks below are skipped and routing goes straight ahead.
    boolean unconn= (newSite.getState()).isConnected();

    if (!unconn) {
      boolean connPart= false;

      // A type-32 site is refused only when the old site is also type 32 and has its chained flag
      // set.
      if( newSite.getType() == 32 ) {
        connPart= oldSite.getType() == 32 && ((ChainableWidget)oldSite).chained;
      } else {
        LayoutBox box;
        if(    oldSite.getType() == 8
          && part.getType() == 8
          && (box= newSite.box.parent) != oldSite.box.parent
          && box != part.box.parent )
        {
          ConnectorPart connector= (ConnectorPart)newSite;
          connector.getGroup();
          PartGroup group= (ListContainer)connector.getGroup();

          // blocked when the group is linked and no unlinked layout parent inside it ends the chain
          boolean linkedChain= false;
          if( isLinkedInGroup( (Part)group.content ) ) {
            linkedChain= true;
            // Worked case: if the connector's first layout parent is linked and the second is
            // unlinked and of type 32, the walk stops at the second with linkedChain false, so
            // routing is allowed; if every parent inside the group is linked, linkedChain stays
            // true and the move is refused.
            for( Part ancestor= findLayoutParent( connector );
                 ancestor != null && ancestor.getGroup() == group;
                 ancestor= findLayoutParent( ancestor ) ) {
              if( !isLinked( ancestor, ancestor.getGroup() ) ) {
                int type= ancestor.getType();
                // A parent of any type other than 8 ends the chain only if it is type 32; a type-8
                // parent ends it only if its box is contiguous.
                if( type != 8 ? type == 32 : ancestor.box.isContiguous() ) {
                  linkedChain= false;
                  break;
                }
              }
            }
          }
          connPart= linkedChain;
        } else if( oldSite.getType() != 8 ) {
          ConnectorPart auxS= (ConnectorPart)newSite;
          LayoutContainer aux= (ContainerNode)((ChainNode)auxS.box).parent;
          LayoutBox w= auxS.getGroup().content.getRootPart().box;
          ListContainer list= (ListContainer)auxS.getAncestor(2);

          // The move is refused only when three things hold together: the site's container is the
          // box of the group's root part, that container's main chain starts with its first part,
          // and the level-2 list is compact.
          connPart= aux == w
            && ((ConnectorPart)((ChainNode)aux.mainChain).part).isAtStart()
            && list.isCompact();
        }
      }

      if( connPart ) {
        return false;
      }
    }

    return route( newSite, oldSite, m );
  }

  /**
   * Starts at item and climbs through layout parents while each one stays in group v and is
   * linked, returning the last part reached. The climb stops early at a connected type-32 widget
   * whose box qualifies, or at a connector that cannot flow or is split across groups. Every part
   * that is not type 32 is cast to ConnectorPart.
   */
  public final Part findTarget(Part item, ParentNode v) {
    Part target= item;

    while (true) {

      int cls = target.getType();

      if (cls == 32) {
        ChainableWidget widget = (ChainableWidget) target;

        if (widget.getState().isConnected()) {
          NodeBox box = (NodeBox) widget.box;
          box.validate();
          TreeNode start = box.headWidget;

          boolean c = false;

          // The widget qualifies only if its box's head differs from its first entry, no locked
          // master blocks it when the two lie in different groups, and its style is not locked.
          if (start != box.first) {
            boolean blocked = false;

            if (start.getGroup() != box.first.getGroup()) {
              ListContainer list = root instanceof ListContainer ? (ListContainer) root : null;
              blocked = ((ListContainer) list.master).locked;
            }

            if (!blocked && !((NodeStyle) box.style).isLocked()) {
              c = true;

              if (((NodeStyle) box.style).isBounded()) {
                ChainableWidget iter = box.headWidget;
                int count = 0;

                // more than three consecutive parts must belong to this box
                while (true) {
                  // Four widgets are checked: the head plus three followers. For example, if the
                  // head and two followers belong to this box but the fourth is null, c becomes
                  // false and the widget is passed over.
                  if (iter == null || iter.box != box) {
                    c = false;
                    break;
                  }
                  if (++count > 3) {
                    break;
                  }
                  iter = (ChainableWidget) iter.next;
                }
              }
            }
          }

          if (c) {
            return widget;
          }
        }

        // A widget that does not qualify hands the climb to its box's head widget, or to v's
        // content part when that head lies in another group.
        target = ((NodeBox) widget.box).headWidget;

        if (target.getGroup() != v) {
          target = (Part) v
            .content;
        }
      } else {
        ConnectorPart aux = (ConnectorPart) target;

        if (aux.getSource().getState().isConnected() &&
          v.getType() == 2) {
          // A split connector counts as foreign when the main chain of its container belongs to a
          // group other than v.
          boolean foreign = aux.isSplit()
            && ((ChainNode) ((ContainerNode) ((ChainNode) aux.box).parent).mainChain).part.getGroup() != v;
          if (!aux.canFlow() || foreign) {
            return aux;
          }
        }
      }

      Part parent= findLayoutParent( target );

      // The climb ends at the current part, not at the parent, once the parent is missing or lies
      // outside v.
      if( parent == null || parent.getGroup() != v ) {
        return target;
      }

      if( !isLinked( parent, parent.getGroup() ) ) {
        return target;
      }

      target= parent;
    }

  }

  public static boolean isLinkedInGroup( Part part )
  {
    return isLinked( part, part.getGroup() );
  }

  /**
   * Allows a connection only if a is linked in its group, a type-32 a can flow, ep exists, a
   * filled type-32 ep is itself linked, and ep is not blocked.
   */
  public static boolean canConnect( Part a, Part ep )
  {
    if( !isLinked( a, a.getGroup() ) ) {
      return false;
    }

    if( a.getType() == 32 && !a.canFlow() ) {
      return false;
    }

    // must have something to connect to
    if( ep == null ) {
      return false;
    }

    if( ep.getType() == 32 ) {
      boolean l= ((NodeBox)ep.box).isFilled();

      if( !isLinked( ep, ep.getGroup() ) && l ) {
        return false;
      }
    }

    return !ep.isBlocked( null );
  }

  /**
   * A type-32 widget counts as linked unless its style disallows linking or it is excluded. A
   * type-8 connector is resolved through its chain to the part its link points at, then tested
   * recursively against the same group. Any other type throws.
   */
  public static boolean isLinked( Part part, PartGroup gr )
  {
    switch( part.getType() ) {
      case 32:
        ChainableWidget auxE= (ChainableWidget)part;

        if( !((NodeStyle)((NodeBox)auxE.box).style).allowsLinking()
          || RouterBase.isExcluded( auxE ) ) {
          return false;
        }

        return true;
      case 8:
        ConnectorPart connector= (ConnectorPart)part;

        // The connector is resolved only when its container's settings are disabled, or when the
        // group is not type 16 and either the container is shared or the group is not type 2. For
        // example, enabled settings with a type-16 group return false, while enabled settings with
        // an unshared container and a type-4 group go on to resolve.
        if( !((Settings)((ContainerNode)((ChainNode)connector.box).parent).style).isEnabled()
          || gr.getType() != 16
          && (((ContainerNode)((ChainNode)connector.box).parent).isShared()
          || gr.getType() != 2) ) {

          ChainNode chain= (ChainNode)connector.box;
          ConnectorPart partner= (ConnectorPart)chain.first;

          // find the part carrying the same marker
          if( !chain.isContiguous() ) {
            Marker marker= connector.getMarker();

            // The scan stops only on a match, so a partner with the same marker must be reachable
            // through next.
            while( partner.getMarker() != marker ) {
              partner= (ConnectorPart)partner.next;
            }
          }

          TreeNode parent= partner.content;

          // follow proxy links to the real target
          while( parent != null && ((Link)parent).isProxy() ) {
            parent= ((Link)parent).getTarget();
          }

          if( parent != null ) {
            return isLinked( (Part)((Link)parent).content, gr );
          }
        }
        return false;
    }
    throw new IllegalStateException( "Unexpected part type." );
  }


  /**
   * Returns the part that owns the part's layout box, falling back for type-8 connectors to their
   * container's layout. Layout kinds 8 and 32 give the layout's own part, kind 4 gives the main
   * chain's part, no layout gives null, and any other kind throws.
   */
  public static Part findLayoutParent( Part part )
  {
    LayoutBox layout= part.box.layout;

    if( layout == null ) {
      if( part.getType() == 8 ) {
        layout= ((ContainerNode)((ChainNode)((ConnectorPart)part).box).parent).layout;
      }
    }

    if( layout == null ) {	//	still
      return null;
    }

    switch( layout.getKind() ) {
      case 8:
      case 32:
        return layout.getPart();

      case 4:
        ContainerNode container= (ContainerNode)layout;

        return ((ChainNode)container.mainChain).part;
    }
	  
    throw new IllegalStateException( "Unexpected layout type." );
  }

  @Override
  public final boolean isPinned(Part part) {
    if (part.getType()== 8 &&
        part.getGroup().getType() == 2) {
      ConnectorPart auxE= (ConnectorPart)part;

      // When every condition here holds, update runs first, and then a continuous layout takes its
      // answer from the first part of the container's last chain. In all other cases the part's
      // own truncated flag decides.
      if (auxE.getState().isConnected() &&
          ((ContainerNode)((ChainNode)auxE.box).parent).isOpen() && !auxE.isTruncated() && !auxE.isSplit()) {
        auxE.update();
        LayoutBox box= auxE.box;
        if (((Config)((ChainNode)((ChainNode)box).layout).style).continuous) {
          return ((ConnectorPart)((ChainNode)
              ((ContainerNode)((ChainNode)box).parent).lastChain).first).isTruncated();
        }
      }
    }

    return part.isTruncated();
  }

  @Override
  public final boolean allowsSplit( ConnectorPart v, boolean before )
  {
    // A connector that can flow is never split; the rest defer to the base rule.
    if( v.canFlow() ) {
      return false;
    }
    return super.allowsSplit( v, before );
  }

  @Override
  public final boolean tryBridge( Link link, Part a, boolean m )
  {
    Part before= a.getLinkedPart();

    if( !canConnect( a, before ) ) {
      return false;
    }

    // Only ChainableWidget parts can pass here; their excluded shape types are refused before any
    // target is searched.
    if( Flags.isExcludedShape( ((ChainableWidget)a).getShape().getShapeType() ) ) {
      return false;
    }

    Part newParent= findTarget( a, link );

    if( newParent.getType() == 8 ) {
      // A connector target is replaced by its first part, so route always receives the start of
      // the chain.
      newParent= ((ConnectorPart)newParent).getFirstPart();
    }

    // When the target is truncated and m is set, the old site becomes the group of the link's next
    // entry, cast to ConnectorPart; otherwise it stays the part's current link.
    return route( newParent,
        newParent.isTruncated() && m ? (ConnectorPart)((Link)link.next).getGroup() : before,
        m );
  }

}
