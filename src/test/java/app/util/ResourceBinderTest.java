/*
 * ResourceBinder resolves a bound ResourceRef into a ResourceHandle placed on a holder. copy
 * rebinds to another BindScope and leaves the original reference alone. A path operand survives
 * copy, and an unbound reference throws IllegalStateException on initialize.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ResourceBinderTest {
	@Test
	public void copyResolvesInTheNewScope() {
		BindScope first = new BindScope(), second = new BindScope();
		first.resources.put("logo", "a.png");
		second.resources.put("logo", "b.png");
		ResourceRef ref = new ResourceRef("logo");
		ref.bind(first);
		ResourceBinder binder = new ResourceBinder(ref);

		Containers.Holder holder = new Containers.Holder();
		binder.initialize(holder);
		assertEquals("a.png", ((ResourceHandle) holder.content).resource.value);

		// The copy is bound to second, so the same name now resolves to b.png.
		binder.copy(second).initialize(holder);
		assertEquals("b.png", ((ResourceHandle) holder.content).resource.value);
		// A scope that lacks the name gives a null lookup instead of failing.
		assertNull(((ResourceBinder) binder.copy(new BindScope())).delegate.scope.resources.get("logo"));
		// The original reference keeps its first scope after both copies.
		assertEquals(first, ref.scope);
	}

	@Test
	public void copyOfAClipOperandKeepsItsPath() {
		PathGeometry path = new PathData();
		assertEquals(path, ((ResourceBinder) new ResourceBinder(path).copy(new BindScope())).path);
	}

	@Test(expected = IllegalStateException.class)
	public void unboundReferenceFails() {
		new ResourceBinder(new ResourceRef("logo")).initialize(new Containers.Holder());
	}
}
