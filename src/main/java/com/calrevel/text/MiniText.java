package com.calrevel.text;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;

/**
 * Config text to chat: a ChatFormatting name such as &lt;red&gt; styles what follows, &lt;/red&gt;
 * ends the innermost open tag, &lt;reset&gt; ends them all, and any other &lt;...&gt; stays text.
 */
public final class MiniText {
    private static final Pattern TAG = Pattern.compile("<(/?)([A-Za-z_]+)>");

    private MiniText() {
    }

    public static Component parse(String text) {
        MutableComponent result = Component.empty();
        List<ChatFormatting> open = new ArrayList<>();
        Matcher tag = TAG.matcher(text);
        int textStart = 0;
        while (tag.find()) {
            ChatFormatting format = ChatFormatting.getByName(tag.group(2));
            if (format == null) {
                continue;
            }
            append(result, text.substring(textStart, tag.start()), open);
            textStart = tag.end();
            if (format == ChatFormatting.RESET) {
                open.clear();
            } else if (tag.group(1).isEmpty()) {
                open.add(format);
            } else if (!open.isEmpty()) {
                open.remove(open.size() - 1);
            }
        }
        append(result, text.substring(textStart), open);
        return result;
    }

    private static void append(MutableComponent result, String text, List<ChatFormatting> open) {
        if (!text.isEmpty()) {
            // Outermost first, so an inner colour overrides an outer one.
            Style style = Style.EMPTY;
            for (ChatFormatting format : open) {
                style = style.applyFormat(format);
            }
            result.append(Component.literal(text).withStyle(style));
        }
    }
}
