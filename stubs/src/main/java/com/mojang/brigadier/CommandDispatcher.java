// Replacement for Brigadier's CommandDispatcher (not served here): parses typed commands through the
// registered tree and runs the command of the node the input ends on.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> root = new ArrayList<>();

    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        root.add(command);
        return command;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        return find(root, new StringReader(input), context).run(context);
    }

    /**
     * The first node whose requirement passes and that parses is followed without backtracking,
     * unlike Brigadier, which parses each candidate child and keeps the best result.
     */
    private Command<S> find(List<ArgumentBuilder<S, ?>> nodes, StringReader reader, CommandContext<S> context) throws CommandSyntaxException {
        int start = reader.getCursor();
        for (ArgumentBuilder<S, ?> node : nodes) {
            reader.setCursor(start);
            if (!node.getRequirement().test(context.getSource())) continue;
            try {
                node.parse(reader, context);
            } catch (CommandSyntaxException e) {
                continue;
            }
            if (!reader.canRead()) {
                if (node.getCommand() != null) return node.getCommand();
            } else if (reader.peek() == ' ') {
                reader.skip();
                return find(node.getArguments(), reader, context);
            }
        }
        throw new CommandSyntaxException("Unknown or incomplete command");
    }

    /** Suggestions for the last word of the input, from the nodes that can stand there. */
    @SuppressWarnings("unchecked")
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) throws CommandSyntaxException {
        String[] words = input.split(" ", -1);
        CommandContext<S> context = new CommandContext<>(source);
        List<ArgumentBuilder<S, ?>> nodes = root;
        for (int i = 0; i < words.length - 1 && nodes != null; i++) {
            List<ArgumentBuilder<S, ?>> next = null;
            for (ArgumentBuilder<S, ?> node : nodes) {
                try {
                    node.parse(new StringReader(words[i]), context);
                    next = node.getArguments();
                    break;
                } catch (CommandSyntaxException e) {
                    // not this node
                }
            }
            nodes = next;
        }
        SuggestionsBuilder builder = new SuggestionsBuilder();
        // The first argument with a provider returns only its own suggestions, while Brigadier
        // merges every child's suggestions.
        for (ArgumentBuilder<S, ?> node : nodes == null ? List.<ArgumentBuilder<S, ?>>of() : nodes) {
            if (node instanceof RequiredArgumentBuilder<?, ?> && ((RequiredArgumentBuilder<S, ?>) node).getSuggestionsProvider() != null)
                return ((RequiredArgumentBuilder<S, ?>) node).getSuggestionsProvider().getSuggestions(context, builder);
            if (node instanceof LiteralArgumentBuilder<?> literal) builder.suggest(literal.getLiteral());
        }
        return builder.buildFuture();
    }
}
