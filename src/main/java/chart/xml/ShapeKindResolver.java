/*
 * Maps the type code of the owner's shape to a kind number from 0 to 10, and admits visitors
 * unless the owner has code 21577 and sits in a container that is grouped with a spacer.
 */
package chart.xml;

import java.util.Objects;

public final class ShapeKindResolver extends ShapeElement
{
    public ShapeKindResolver(final BreakNode shapeNode) {
        super(shapeNode, null);
    }
    
    public final int getShapeKind() {
        int n = this.getShape().getTypeCode();
        // 21857 keeps its own kind only in a section's text; otherwise it is handled as
        // 21537, which falls to the default kind 3. A node outside any widget throws.
        if (n == 21857) {
            final BaseNode section = ((BreakNode)this.owner).getContainer().getRoot();
            Objects.requireNonNull(section);
            if (!(section instanceof SectionNode)) {
                n = 21537;
            }
        }
        int n2 = 0;
        // Most codes map to their own kind, with three groups: 21577, 21586 and 21595 give 4;
        // 10528 and 21788 give 1; 21513 and 21514 give 0. Any code not listed gives 3.
        switch (n) {
            default: {
                n2 = 3;
                break;
            }
            case 21858: {
                n2 = 6;
                break;
            }
            case 21857: {
                n2 = 5;
                break;
            }
            case 21860: {
                n2 = 7;
                break;
            }
            case 21859: {
                n2 = 8;
                break;
            }
            case 21861: {
                n2 = 9;
                break;
            }
            case 21639: {
                n2 = 10;
                break;
            }
            case 21577:
            case 21586:
            case 21595: {
                n2 = 4;
                break;
            }
            case 10528:
            case 21788: {
                n2 = 1;
                break;
            }
            case 21513:
            case 21514: {
                n2 = 0;
                break;
            }
            case 21779: {
                n2 = 2;
                break;
            }
        }
        return n2;
    }
    
    @Override
    public final void accept(final ElementVisitor visitor) {
        final ElementNode el = (ElementNode)(BreakNode)this.owner;
        // The container is cast to ChainableWidget only after the 21577 test passes, so owners
        // with other codes need no such container.
        if (21577 == el.getTypeCode() && ((ChainableWidget)el.getContainer()).isGroupedWithSpacer()) {
            return;
        }
        visitor.visit(this);
    }
}
