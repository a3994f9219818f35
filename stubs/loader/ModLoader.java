// Stand-in for Fabric Loader: boots Mixin, defines the game and the mod through Mixin's transformer, starts the game.
package loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public class ModLoader extends ClassLoader {
	private final IMixinTransformer transformer;

	private ModLoader(IMixinTransformer transformer) {
		super(ModLoader.class.getClassLoader());
		this.transformer = transformer;
	}

	public static void main(String[] args) throws Exception {
		boot(Path.of(args[0])).loadClass("game.Game").getMethod("console").invoke(null);
	}

	// Boots Mixin with the mod's configs and starts the game on the given folder.
	public static ModLoader boot(Path folder) throws Exception {
		MixinBootstrap.init();
		ModLoader loader = new ModLoader(LoaderService.factory.createTransformer());
		MixinExtrasBootstrap.init();
		JsonObject mod = JsonParser.parseReader(new InputStreamReader(loader.getResourceAsStream("fabric.mod.json"))).getAsJsonObject();
		// Only plain strings are read here. Fabric Loader also takes objects naming a config and
		// an environment.
		mod.getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
		LoaderService.phases.accept(MixinEnvironment.Phase.DEFAULT);
		Map<String, List<Object>> entrypoints = new HashMap<>();
		for (Map.Entry<String, JsonElement> key : mod.getAsJsonObject("entrypoints").entrySet()) {
			List<Object> instances = new ArrayList<>();
			for (JsonElement name : key.getValue().getAsJsonArray()) {
				// Only class names are read here. Fabric Loader also takes objects and
				// Class::member references.
				instances.add(loader.loadClass(name.getAsString()).getConstructor().newInstance());
			}
			entrypoints.put(key.getKey(), instances);
		}
		loader.loadClass("game.Game").getMethod("start", Path.class, Map.class).invoke(null, folder, entrypoints);
		return loader;
	}

	// Classes from folders on the class path (the game, the mod, the stand-ins) are defined here, child-first,
	// through the transformer; the JDK, the library jars and this loader stay with the parent.
	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		synchronized (getClassLoadingLock(name)) {
			Class<?> loaded = findLoadedClass(name);
			if (loaded != null) return loaded;
			URL url = getParent().getResource(name.replace('.', '/') + ".class");
			if (url == null || !url.getProtocol().equals("file") || name.startsWith("loader.")) return super.loadClass(name, resolve);
			try (InputStream in = url.openStream()) {
				byte[] bytes = transformer.transformClassBytes(name, name, in.readAllBytes());
				return defineClass(name, bytes, 0, bytes.length);
			} catch (IOException e) {
				throw new ClassNotFoundException(name, e);
			}
		}
	}
}
