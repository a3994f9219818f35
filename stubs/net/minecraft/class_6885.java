// Stand-in for Minecraft's registry entry lists: the entries of a bound tag.
package net.minecraft;

import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;

public interface class_6885 {
	record class_6888<T>(List<class_6880<T>> entries) implements Iterable<class_6880<T>> {
		@Override
		public Iterator<class_6880<T>> iterator() {
			return entries.iterator();
		}

		public Stream<class_6880<T>> method_40239() {
			return entries.stream();
		}
	}
}
