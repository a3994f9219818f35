// Stand-in for JEI's plugin type.
package mezz.jei.api;

import mezz.jei.api.runtime.IJeiRuntime;
import net.minecraft.class_2960;

public interface IModPlugin {
	class_2960 getPluginUid();

	void onRuntimeAvailable(IJeiRuntime jeiRuntime);
}
