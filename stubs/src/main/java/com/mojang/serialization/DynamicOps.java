// Stand-in for DataFixerUpper's DynamicOps (not served here): names the format a codec works in.
package com.mojang.serialization;

/**
 * Empty in this stub, while DataFixerUpper's DynamicOps holds the operations that build and read
 * values.
 */
public interface DynamicOps<T> {
}
