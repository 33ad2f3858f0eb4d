package com.mojang.serialization;

/** Stand-in for DataFixerUpper's DynamicOps (host). */
public interface DynamicOps<T> {
}
