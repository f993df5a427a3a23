/*
 * Keeps a list of entries split into scopes by a shared marker object, so lookups and the
 * duplicate limit see only entries pushed since the latest marker. pushScopeMarker opens a scope,
 * and popScope discards the latest scope along with everything above it.
 */
package chart.xml;

import app.util.Messages;
import java.util.ArrayList;
import lists.ListUtils;

public final class StateStack
{
    /**
     * One static instance, shared by every stack and compared by reference, so an entry that is
     * merely named like it is not a marker.
     */
    public static RtfEntry scopeMarker = new RtfEntry("ScopeMarker");

    public ArrayList<RtfEntry> entries = new ArrayList<RtfEntry>();

    public final RtfEntry findByName(String name)
    {
        // Scans from the newest entry down and stops at the nearest marker, so the most recent
        // match in the current scope wins.
        for (int i = entries.size() - 1; 
             i >= 0 && entries.get(i) != scopeMarker; 
             i--)
        {
            RtfEntry entry = entries.get(i);
            if (Messages.areEqual(entry.name, name)) return entry;
        }
        return null;
    }

    public final void push(RtfEntry se)
    {
        int count = 0;
        RtfEntry found = null;
        // found ends as the deepest of up to three matches, so the oldest of the three newest
        // equal entries is the one handed to remove.
        for (int i = entries.size() - 1; 
             i >= 0 &&
             entries.get(i) != scopeMarker &&
             count < 3; 
             i--)
        {
            RtfEntry e = entries.get(i);
            if (Messages.areEqual(e.name, se.name) &&
                Messages.areEqual(e.value, se.value) &&
                e.attributes.matches(se.attributes))
            {
                count++;
                found = e;
            }
        }

        // keep at most three equal entries within the current scope
        if (count >= 3)
        {
            entries.remove(found);
        }
        ListUtils.append(entries, se);
    }

    public final int size()
    {
        return entries.size();
    }

    public final RtfEntry entryAt(int idx)
    {
        // Marker slots read as null, and an index outside the list throws from ArrayList.get.
        if (entries.get(idx) != scopeMarker)
            return entries.get(idx);
        return null;
    }

    public final void popScope()
    {
        int lastMarkerIndex = entries.lastIndexOf(scopeMarker);
        if (lastMarkerIndex >= 0)
        {
            // Removes the marker itself together with every entry after it.
            ListUtils.removeRange(entries, lastMarkerIndex, 
                entries.size() - lastMarkerIndex);
        } else
        {
            entries.clear();
        }
    }

    public final void pushScopeMarker()
    {
        ListUtils.append(entries, scopeMarker);
    }
}
