package app.util;

import java.util.ArrayList;
import java.util.Collection;

public final class ClipHelper
{
	// Each region becomes an outer clip: the group's content, transform and clip move into a child.
	public static void applyClips( PartList root, Collection<ClipRegion> regions )
	{
		if( regions == null )
			return;
		for( ClipRegion region : regions )
		{
			PartList inner = (PartList) root.copy();
			root.items = new ArrayList<>();
			root.matrix = null;
			root.transform = null;
			root.element = null;
			root.clip = region.outline;
			root.add( inner );
		}
	}
}
