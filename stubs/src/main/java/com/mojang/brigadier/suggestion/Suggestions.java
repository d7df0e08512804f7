// Replacement for Brigadier's Suggestions (not served here).
package com.mojang.brigadier.suggestion;

import java.util.List;

/**
 * Plain strings in this stub, while Brigadier's list holds Suggestion objects with text ranges.
 */
public record Suggestions(List<String> getList) {
}
