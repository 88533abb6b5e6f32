// Stand-in for NeoForge's loader: boots Mixin with the configs that META-INF/neoforge.mods.toml names, defines the
// target mod's and the mod's classes through Mixin's transformer, constructs the @Mod class and loads each target.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.neoforged.fml.common.Mod;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.Config;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IPropertyKey;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinService;
import org.spongepowered.asm.service.MixinServiceAbstract;

public class StandInLoader extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider {

	private static final ClassLoader PARENT = StandInLoader.class.getClassLoader();
	private static String modsToml;
	private static IMixinTransformer transformer;
	private static final List<Config> CONFIGS = new ArrayList<>();

	public static final ClassLoader LOADER = new ClassLoader(PARENT) {
		@Override
		protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			// NeoForge's loader passes mod and game classes through its transformers. Here only
			// classes under these two package prefixes are read and run through Mixin, and every
			// other class comes unpatched from the parent loader.
			if (!name.startsWith("com.drmangotea.") && !name.startsWith("dev.jalrivik."))
				return super.loadClass(name, resolve);
			synchronized (getClassLoadingLock(name)) {
				Class<?> loaded = findLoadedClass(name);
				if (loaded != null)
					return loaded;
				byte[] bytes = transformer.transformClassBytes(name, name, read(name));
				return defineClass(name, bytes, 0, bytes.length);
			}
		}
	};

	/** Boots Mixin once with each config that mods.toml names; returns the loader of the patched classes. */
	public static synchronized ClassLoader boot() {
		if (transformer == null) {
			try (InputStream in = PARENT.getResourceAsStream("META-INF/neoforge.mods.toml")) {
				modsToml = new String(in.readAllBytes());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			MixinBootstrap.init();
			// Configs are found by a regex over the raw text, not by the TOML parsing NeoForge
			// does. Only a double-quoted value on the same line as config matches, and the greedy
			// group runs to the last quote on that line.
			for (Matcher config = Pattern.compile("config\\s*=\\s*\"(.+)\"").matcher(modsToml); config.find();)
				Mixins.addConfiguration(config.group(1));
			CONFIGS.addAll(Mixins.getConfigs());
			transformer = ((StandInLoader) MixinService.getService()).getInternal(IMixinTransformerFactory.class)
				.createTransformer();
		}
		return LOADER;
	}

	/** Constructs the mod and loads every target, patched; returns the mod id, then each target. */
	public static List<String> start() throws ReflectiveOperationException {
		Class<?> mod = Class.forName("dev.jalrivik.JalriVik", true, boot());
		// As with the configs, the mod id comes from the first regex match, not from parsed TOML.
		Matcher modId = Pattern.compile("modId\\s*=\\s*\"(.+)\"").matcher(modsToml);
		if (!modId.find() || !modId.group(1).equals(mod.getAnnotation(Mod.class).value()))
			throw new IllegalStateException("@Mod of " + mod.getName() + " is not the mod id in neoforge.mods.toml");
		mod.getConstructor().newInstance();
		List<String> lines = new ArrayList<>(List.of(modId.group(1)));
		for (Config config : CONFIGS)
			for (String target : config.getConfig().getTargets())
				lines.add(Class.forName(target.replace('/', '.'), true, LOADER).getName());
		return lines;
	}

	public static void main(String[] args) throws ReflectiveOperationException {
		start().forEach(System.out::println);
	}

	private static byte[] read(String name) throws ClassNotFoundException {
		try (InputStream in = PARENT.getResourceAsStream(name.replace('.', '/') + ".class")) {
			if (in == null)
				throw new ClassNotFoundException(name);
			return in.readAllBytes();
		} catch (IOException e) {
			throw new ClassNotFoundException(name, e);
		}
	}

	@Override
	public MixinEnvironment.Phase getInitialPhase() {
		return MixinEnvironment.Phase.DEFAULT;
	}

	@Override
	public String getName() {
		return "StandInLoader";
	}

	@Override
	public boolean isValid() {
		return true;
	}

	@Override
	public IClassProvider getClassProvider() {
		return this;
	}

	@Override
	public IClassBytecodeProvider getBytecodeProvider() {
		return this;
	}

	@Override
	public ITransformerProvider getTransformerProvider() {
		return null;
	}

	@Override
	public IClassTracker getClassTracker() {
		return null;
	}

	@Override
	public IMixinAuditTrail getAuditTrail() {
		return null;
	}

	@Override
	public Collection<String> getPlatformAgents() {
		return List.of();
	}

	@Override
	public IContainerHandle getPrimaryContainer() {
		return new ContainerHandleVirtual(getName());
	}

	@Override
	public InputStream getResourceAsStream(String name) {
		return PARENT.getResourceAsStream(name);
	}

	@Override
	public URL[] getClassPath() {
		return new URL[0];
	}

	@Override
	public Class<?> findClass(String name) throws ClassNotFoundException {
		return findClass(name, true);
	}

	@Override
	public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
		return Class.forName(name, initialize, LOADER);
	}

	@Override
	public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException {
		return Class.forName(name, initialize, PARENT);
	}

	@Override
	public ClassNode getClassNode(String name) throws ClassNotFoundException {
		return getClassNode(name, true, 0);
	}

	@Override
	public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException {
		return getClassNode(name, runTransformers, 0);
	}

	@Override
	public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException {
		ClassNode node = new ClassNode();
		new ClassReader(read(name)).accept(node, readerFlags);
		return node;
	}

	public static class Properties implements IGlobalPropertyService {

		private record Key(String name) implements IPropertyKey {}

		private final Map<IPropertyKey, Object> values = new HashMap<>();

		@Override
		public IPropertyKey resolveKey(String name) {
			return new Key(name);
		}

		@Override
		public <T> T getProperty(IPropertyKey key) {
			return getProperty(key, null);
		}

		@Override
		public void setProperty(IPropertyKey key, Object value) {
			values.put(key, value);
		}

		@Override
		@SuppressWarnings("unchecked")
		public <T> T getProperty(IPropertyKey key, T defaultValue) {
			return (T) values.getOrDefault(key, defaultValue);
		}

		@Override
		public String getPropertyString(IPropertyKey key, String defaultValue) {
			return Objects.toString(values.get(key), defaultValue);
		}
	}
}
