// Stand-in for Brigadier: a tree of literal and argument nodes, walked one space-separated word at a time.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

    public void register(LiteralArgumentBuilder<S> command) { root.then(command); }
    public ParseResults<S> parse(String input, S source) { return new ParseResults<>(input, source); }

    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> ctx = new CommandContext<>(source);
        ArgumentBuilder<S, ?> node = root;
        // Words are split on single spaces, so unlike Brigadier's StringReader no quoted or greedy
        // argument can hold a space.
        for (String word : input.split(" ")) node = child(node, word, ctx);
        if (node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.getCommand().run(ctx);
    }

    private ArgumentBuilder<S, ?> child(ArgumentBuilder<S, ?> node, String word, CommandContext<S> ctx) throws CommandSyntaxException {
        CommandSyntaxException error = new CommandSyntaxException("Unknown or incomplete command at '" + word + "'");
        // Children are tried in registration order and the first that accepts the word wins;
        // Brigadier instead prefers a matching literal over any argument.
        for (ArgumentBuilder<S, ?> c : node.getArguments()) {
            if (!c.getRequirement().test(ctx.getSource())) continue;
            if (c.type == null) {
                if (c.name.equals(word)) return c;
            } else try {
                ctx.args.put(c.name, c.type.parse(word));
                return c;
            } catch (CommandSyntaxException e) { error = e; }
        }
        throw error;
    }

    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        int cut = parse.input().lastIndexOf(' ') + 1;
        CommandContext<S> ctx = new CommandContext<>(parse.source());
        SuggestionsBuilder builder = new SuggestionsBuilder(parse.input().substring(cut));
        try {
            ArgumentBuilder<S, ?> node = root;
            for (String word : parse.input().substring(0, cut).split(" ")) if (!word.isEmpty()) node = child(node, word, ctx);
            for (ArgumentBuilder<S, ?> c : node.getArguments()) {
                if (!c.getRequirement().test(parse.source())) continue;
                if (c.type == null && c.name.startsWith(builder.getRemaining())) builder.suggest(c.name);
                else if (c.suggestions != null) c.suggestions.getSuggestions(ctx, builder);
            }
        } catch (CommandSyntaxException ignored) {
        }
        return builder.buildFuture();
    }
}
