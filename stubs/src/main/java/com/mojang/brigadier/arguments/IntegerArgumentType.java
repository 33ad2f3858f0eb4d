package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Stand-in for Brigadier's IntegerArgumentType (host). */
public record IntegerArgumentType(int minimum) implements ArgumentType<Integer> {
    public static IntegerArgumentType integer(int minimum) {
        return new IntegerArgumentType(minimum);
    }

    public static int getInteger(CommandContext<?> context, String name) {
        return context.getArgument(name, Integer.class);
    }

    @Override
    public Integer parse(String word) throws CommandSyntaxException {
        // Allows only nine digits, so 2147483647, a valid int in Brigadier, is refused.
        if (!word.matches("-?\\d{1,9}") || Integer.parseInt(word) < minimum) {
            throw new CommandSyntaxException("Expected an integer of at least " + minimum + ", found " + word);
        }
        return Integer.parseInt(word);
    }
}
