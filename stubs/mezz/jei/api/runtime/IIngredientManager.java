// Stand-in for JEI's ingredient list.
package mezz.jei.api.runtime;

import java.util.Collection;

public interface IIngredientManager {
	<V> Collection<V> getAllIngredients(Class<V> type);

	<V> void removeIngredientsAtRuntime(Class<V> type, Collection<V> ingredients);
}
