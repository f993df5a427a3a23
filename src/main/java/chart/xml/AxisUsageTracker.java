package chart.xml;

import base.Checks;
import collect.Maps;
import java.util.HashMap;

/**
 * Records, for each axis node, which container edges are touched by the
 * neighbours of the chains that use it.
 *
 * <p>Each chain's axis node is resolved once and cached by chain; the flags
 * array for a node is created on first use and shared by all chains on that
 * node.</p>
 */
public final class AxisUsageTracker {
    public static final class UsageFlags {
        public boolean[] flags = new boolean[6];
    }

    public HashMap<ContentNode, UsageFlags> usageByAxis = new HashMap<>();

    public AxisUsageTracker(ChartModel chart) {
        // Caches the axis node per chain, so a repeated chain skips resolving through its anchor
        // tail and refreshing the model.
        HashMap seen = new HashMap<>();
        for (ChainEntry entry = chart.chains().head; entry != null; entry = entry.next) {
            ChainBase chain = (ChainNode) entry.chain;
            ContentNode node = (ContentNode) Checks.get(seen, chain);
            if (node == null) {
                NodeRef tail = chain.anchor.getTail();
                ChainableWidget widget = tail instanceof ChainableWidget ? (ChainableWidget) tail : null;
                AxisElement element = widget.element;
                Axis axis = element instanceof Axis ? (Axis) element : null;
                AxisModel model = axis.model;
                if (model == null) {
                    continue;
                }
                model.refresh();
                node = model.uniqueNode();
                Maps.put(seen, chain, node);
            }
            UsageFlags flags = Checks.get(usageByAxis, node);
            if (flags == null) {
                flags = new UsageFlags();
                Maps.put(usageByAxis, node, flags);
            }

            // Both neighbours mark flags on the one array shared by every chain on this node.
            NodeRef prev = entry.before;
            if (prev != null) {
                // Container edges are offset by 6 into the six-slot array, so edges 6–11 map to
                // 0–5. Any other edge is out of bounds.
                int idx = ((FlexContainer) prev.container()).edge - 6;
                flags.flags[idx] = true;
            }
            NodeRef next = entry.after;
            if (next != null) {
                int idx = ((FlexContainer) next.container()).edge - 6;
                flags.flags[idx] = true;
            }
        }
    }
}
