package com.mojang.serialization;

/** Stand-in for DataFixerUpper's DynamicOps (host): names the format a codec reads and writes. */
public interface DynamicOps<T> {
}
