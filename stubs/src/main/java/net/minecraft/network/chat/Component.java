package net.minecraft.network.chat;

import java.util.List;

/** Stand-in for Minecraft's Component (host). */
public interface Component {
    String getString();

    Style getStyle();

    List<Component> getSiblings();

    static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }

    static MutableComponent empty() {
        return literal("");
    }
}
