package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Stand-in for Brigadier's ArgumentType (host); it parses one word, where Brigadier reads from a StringReader. */
public interface ArgumentType<T> {
    T parse(String word) throws CommandSyntaxException;
}
