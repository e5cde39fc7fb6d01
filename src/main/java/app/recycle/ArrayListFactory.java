/*
 * Supplies a new empty ArrayList each time a pool asks for an object.
 */
package app.recycle;

import java.util.ArrayList;

public final class ArrayListFactory implements ObjectFactory {
	@Override
	public Object create() {
		return new ArrayList();
	}
}
