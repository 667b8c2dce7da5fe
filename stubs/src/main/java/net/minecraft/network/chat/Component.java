// Stand-in for Minecraft's chat Component: literal or translatable text with one colour.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public final class Component {
    private final String text;
    private ChatFormatting style;

    private Component(String text) { this.text = text; }

    public static Component literal(String text) { return new Component(text); }
    /**
     * getString gives the key itself here, not the text Minecraft looks up for it.
     */
    public static Component translatable(String key) { return new Component(key); }
    public Component withStyle(ChatFormatting style) { this.style = style; return this; }
    public ChatFormatting getStyle() { return style; }
    public String getString() { return text; }
    @Override public String toString() { return style == null ? text : "[" + style + "] " + text; }
}
