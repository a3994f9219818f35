// Stand-in for AutoConfig: keeps the registered configs and hands out their screens, which draw nothing here.
package me.shedaniel.autoconfig;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.serializer.GsonConfigSerializer;
import net.minecraft.class_437;

public class AutoConfig {
	private static final Map<Class<?>, GsonConfigSerializer<?>> CONFIGS = new HashMap<>();

	public static <T extends ConfigData> void register(Class<T> type, Function<Class<T>, GsonConfigSerializer<T>> serializer) {
		CONFIGS.put(type, serializer.apply(type));
	}

	@SuppressWarnings("unchecked")
	public static <T extends ConfigData> GsonConfigSerializer<T> getConfigHolder(Class<T> type) {
		// A type that was never registered gives null here; AutoConfig throws instead.
		return (GsonConfigSerializer<T>) CONFIGS.get(type);
	}

	public static Supplier<class_437> getConfigScreen(Class<?> type, class_437 parent) {
		return () -> new ConfigScreen(type.getAnnotation(Config.class).name(), parent);
	}

	public static class ConfigScreen extends class_437 {
		public final String config;
		public final class_437 parent;

		ConfigScreen(String config, class_437 parent) {
			this.config = config;
			this.parent = parent;
		}
	}
}
