/*
 * Checks MiniText's tag handling. Plain text becomes one unstyled part, known tags stack and
 * close, and unknown tags stay as text.
 */
package com.calrevel.text;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;

class MiniTextTest {
    @Test
    void tagsStyleWhatFollowsUntilClosedOrResetAndOtherTagsStayText() {
        assertEquals(List.of(Style.EMPTY), styles(MiniText.parse("Crazy Dave")));
        // Trace: a is plain, b red, c red and bold; </red> closes the innermost tag, bold, so d is
        // red; e is red and italic; <reset> clears everything, and f with the unknown <shiny>
        // forms one plain part.
        Component text = MiniText.parse("a<red>b<bold>c</red>d<italic>e<reset>f<shiny>");
        assertEquals("abcdef<shiny>", text.getString());
        Style red = Style.EMPTY.applyFormat(ChatFormatting.RED);
        assertEquals(List.of(Style.EMPTY, red, red.applyFormat(ChatFormatting.BOLD), red,
                red.applyFormat(ChatFormatting.ITALIC), Style.EMPTY), styles(text));
    }

    private static List<Style> styles(Component text) {
        return text.getSiblings().stream().map(Component::getStyle).toList();
    }
}
