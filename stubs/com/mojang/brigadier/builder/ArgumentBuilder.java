// Stand-in (stubs/) for Brigadier's ArgumentBuilder: a command node with its requirement, command and children.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    private Predicate<S> requirement = source -> true;
    private Command<S> command;

    protected abstract T getThis();

    /** True if the word is this node's, after putting what it parsed into the context. */
    protected abstract boolean accept(String word, CommandContext<S> context);

    public abstract void listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) throws CommandSyntaxException;

    public T then(ArgumentBuilder<S, ?> child) {
        children.add(child);
        return getThis();
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    public List<ArgumentBuilder<S, ?>> getChildren() {
        return children;
    }

    public Predicate<S> getRequirement() {
        return requirement;
    }

    public Command<S> getCommand() {
        return command;
    }

    /** The child that takes the word: a literal first, then an argument that parses it. */
    public ArgumentBuilder<S, ?> childFor(String word, CommandContext<S> context) throws CommandSyntaxException {
        for (boolean literals : new boolean[] {true, false}) {
            for (ArgumentBuilder<S, ?> child : children) {
                if (child.requirement.test(context.getSource()) && (child instanceof LiteralArgumentBuilder) == literals
                        && child.accept(word, context)) return child;
            }
        }
        throw new CommandSyntaxException("Unknown command at: " + word);
    }
}
