package com.calrevel.text;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;

/**
 * Turns the config's lightly tagged text into a chat component. {@code <red>}, {@code <bold>} and the
 * other ChatFormatting names style what follows, {@code </red>} ends the innermost open tag and
 * {@code <reset>} ends them all. Any other {@code <...>} stays as literal text.
 */
public final class MiniText {
    private static final Pattern TAG = Pattern.compile("<(/?)([A-Za-z_]+)>");

    private MiniText() {
    }

    public static Component parse(String text) {
        MutableComponent result = Component.empty();
        Deque<ChatFormatting> open = new ArrayDeque<>();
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
                open.push(format);
            } else if (!open.isEmpty()) {
                open.pop();
            }
        }
        append(result, text.substring(textStart), open);
        return result;
    }

    private static void append(MutableComponent result, String text, Deque<ChatFormatting> open) {
        if (text.isEmpty()) {
            return;
        }
        // Outermost tag first, so an inner colour overrides an outer one.
        Style style = Style.EMPTY;
        for (Iterator<ChatFormatting> formats = open.descendingIterator(); formats.hasNext(); ) {
            style = style.applyFormat(formats.next());
        }
        result.append(Component.literal(text).withStyle(style));
    }
}
