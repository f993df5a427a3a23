/*
 * Tests PlaceholderTextManager, which creates the owner's document on first need, fills type slots
 * from placeholders already in a document, looks runs up by name and can append a default
 * placeholder when none matches.
 */
package chart.xml;

import static org.junit.Assert.*;

import app.util.ColorValue;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlaceholderTextManagerTest
{
	static TextRun run(String name, int slot)
	{
		TextRun run = new TextRun();
		run.placeholderName = name;
		run.slot = slot;
		return run;
	}

	/**
	 * Appends the placeholder after the document's current last child, so placeholders stay in
	 * call order.
	 */
	static Placeholder placeholder(RootNode doc, String name)
	{
		Placeholder ph = new Placeholder(doc);
		ph.type = 33;
		ph.name = name;
		doc.attach(ph, doc.lastChild);
		return ph;
	}

	@Test
	public void createsDefaultPlaceholderInOwnersDocument()
	{
		DocumentOwner owner = new DocumentOwner();
		PlaceholderTextManager manager = new PlaceholderTextManager(owner);
		assertTrue(manager.hasNoDocument());

		// The manager has no document yet, so this call makes one on the owner and appends the
		// placeholder to it.
		Placeholder ph = manager.getDefaultPlaceholder(4);
		assertSame(owner, owner.document.owner);
		assertSame(ph, owner.document.lastChild);
		assertEquals("DefaultPlaceholder_22675704", ph.name);
		// The key is the name in upper case.
		assertEquals("DEFAULTPLACEHOLDER_22675704", ph.key);
		// Types 4 and 5 share one placeholder, so no second one is made.
		assertSame(ph, manager.getDefaultPlaceholder(5));
		assertSame(ph, manager.placeholdersByName.get("DefaultPlaceholder_22675704"));

		ContentNode content = (ContentNode) ph.firstChild;
		TextNode text = (TextNode) ((ShapeNodeX) content.findFrame().firstChild).firstChild;
		assertEquals("Choose an item.", text.text);
		TextStyle style = owner.document.styles.find("Placeholder Text", false);
		assertEquals(style.id, text.properties.get(50));
		assertEquals(128, ((ColorValue) style.runProperties.get(160)).r);
		assertTrue(style.hidden);

		// The style is made once and shared by later placeholders.
		manager.getDefaultPlaceholder(9);
		assertEquals(1, owner.document.styles.list.size());
		assertSame(manager.placeholdersByType[9], manager.placeholdersByType[12]);
		// No default exists for type 3, so null comes back.
		assertNull(manager.getDefaultPlaceholder(3));
	}

	@Test
	public void findsPlaceholdersByNameScanAndPrefix()
	{
		RootNode doc = new RootNode();
		Placeholder first = placeholder(doc, "DefaultPlaceholder_22675703");
		Placeholder second = placeholder(doc, "DefaultPlaceholder_22675703");
		Placeholder date = placeholder(doc, "DefaultPlaceholder_22675705");
		Placeholder later = placeholder(doc, "DefaultPlaceholder_22675705");
		Placeholder custom = placeholder(doc, "CustomName");
		PlaceholderTextManager manager = new PlaceholderTextManager(doc);

		// The first text placeholder keeps its slots; a later date placeholder replaces the earlier.
		assertSame(first, manager.placeholdersByType[11]);
		assertNotSame(second, manager.placeholdersByType[9]);
		assertSame(later, manager.placeholdersByType[6]);
		assertNotSame(date, manager.placeholdersByType[6]);

		// A lookup by name caches the hit under its name and under the run's slot, 2 here.
		assertSame(custom, manager.findPlaceholder(run("CustomName", 2), false));
		assertSame(custom, manager.placeholdersByName.get("CustomName"));
		assertSame(custom, manager.placeholdersByType[2]);
		// Lower-case custom still finds CustomName, so the match ignores case and need not cover
		// the whole name.
		assertSame(custom, manager.findPlaceholder(run("custom", 3), false));
		assertNull(manager.findPlaceholder(run("Nothing", 7), false));
		// With the last argument true, a name that matches nothing yields a new default
		// placeholder appended at the document's end.
		Placeholder block = manager.findPlaceholder(run("Nothing", 7), true);
		assertEquals("DefaultPlaceholder_22675706", block.name);
		assertSame(block, doc.lastChild);
	}

	/**
	 * With neither a document nor an owner to make one, asking for the document throws.
	 */
	@Test(expected = IllegalStateException.class)
	public void noDocumentAndNoOwnerFails()
	{
		new PlaceholderTextManager(null).getDocument();
	}
}
