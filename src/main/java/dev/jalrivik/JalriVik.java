/*
 * Mod entry class registered under the jalrivik id, with an empty constructor.
 */
package dev.jalrivik;

import net.neoforged.fml.common.Mod;

@Mod(JalriVik.ID)
public class JalriVik {

	public static final String ID = "jalrivik";

	public JalriVik() {}
}
