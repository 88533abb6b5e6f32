package dev.jalrivik;

import net.neoforged.fml.loading.StandInLoader;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/** JUnit loads the tests, and the classes they use, through the host stand-in's loader. */
public class HostSession implements LauncherSessionListener {

	@Override
	public void launcherSessionOpened(LauncherSession session) {
		Thread.currentThread().setContextClassLoader(StandInLoader.boot());
	}
}
