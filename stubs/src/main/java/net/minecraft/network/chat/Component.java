// Stand-in for Minecraft's chat component: one line of a tooltip.
package net.minecraft.network.chat;

public record Component(String text) {
}
