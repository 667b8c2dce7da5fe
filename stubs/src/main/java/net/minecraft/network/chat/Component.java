// Stand-in for Minecraft's chat Component: literal or translatable text with one colour.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public final class Component {
    private final String text;
    private final boolean translatable;
    private ChatFormatting style;

    private Component(String text, boolean translatable) { this.text = text; this.translatable = translatable; }

    public static Component literal(String text) { return new Component(text, false); }
    public static Component translatable(String key) { return new Component(key, true); }
    public Component withStyle(ChatFormatting style) { this.style = style; return this; }
    public ChatFormatting getStyle() { return style; }
    public boolean isTranslatable() { return translatable; }
    public String getString() { return text; }
    @Override public String toString() { return style == null ? text : "[" + style + "] " + text; }
}
