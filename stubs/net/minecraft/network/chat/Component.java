// Stand-in for Minecraft 1.20.1.
package net.minecraft.network.chat;

public class Component {
    public static final java.util.Map<String, String> LANGUAGE = new java.util.HashMap<>();
    private final String text;
    private final Object[] args; // null for literal text

    private Component(String text, Object[] args) { this.text = text; this.args = args; }
    public static Component m_237115_(String key) { return new Component(key, new Object[0]); }
    public static Component m_237110_(String key, Object... args) { return new Component(key, args); }
    public static Component m_237113_(String text) { return new Component(text, null); }
    /**
     * A Component argument prints via Object.toString here, not as its text.
     */
    public String getString() { return args == null ? text : String.format(LANGUAGE.getOrDefault(text, text), args); }
}
