package com.lanvitec.deathspectator.command;

import com.lanvitec.deathspectator.DeathData;
import com.lanvitec.deathspectator.ObituaryMain;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_11560;
import net.minecraft.class_11561;
import net.minecraft.class_1268;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_3222;
import net.minecraft.class_3895;
import net.minecraft.class_5250;
import net.minecraft.class_9262;
import net.minecraft.class_9302;
import net.minecraft.class_9334;

/**
 * Builds the obituary book, caches it in ObituaryMain.obituary, and shows it. Page layout relies
 * on a pixel-width estimate of the book font.
 */
public class ObituaryCommand {
    // Represents the maximum width of lines in a page
    private static final int PAGE_MAX_WIDTH = 116;

    private static final int MAX_LINES_PER_PAGE = 14;

    // Default character width in pixels in the written book menu
    private static final int DEFAULT_CHAR_WIDTH = 6;

    // Character widths that differ from the default value
    private static final Map<Character, Integer> CHAR_WIDTHS = Map.ofEntries(
            Map.entry('i', 2),
            Map.entry('!', 2),
            Map.entry(',', 2),
            Map.entry('.', 2),
            Map.entry(';', 2),
            Map.entry(':', 2),
            Map.entry('|', 2),
            Map.entry('l', 3),
            Map.entry('`', 3),
            Map.entry(' ', 4),
            Map.entry('[', 4),
            Map.entry(']', 4),
            Map.entry('(', 4),
            Map.entry(')', 4),
            Map.entry('{', 4),
            Map.entry('}', 4),
            Map.entry('t', 4),
            Map.entry('f', 5),
            Map.entry('~', 7)
    );

    /**
     * The bare form opens the whole book. The playername form prints one player's death message in
     * chat. Suggestions list only players who are online now, but any known name is accepted.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("obituary")
                // Show all deaths
                .executes(context -> execute(context.getSource(), ""))
                // Show specific death
                .then(class_2170.method_9244("playername", StringArgumentType.string())
                        .suggests((context, builder) -> {
                            context.getSource().method_9211().method_3760().method_14571().forEach(
                                    player -> builder.suggest(player.method_7334().name())
                            );
                            return builder.buildFuture();
                        })
                        .executes(context -> execute(context.getSource(), StringArgumentType.getString(context, "playername")))
                )
        );
    }

    private static int execute(class_2168 source, String playerName) {
        // Check if the source is a player
        if (source.method_44023() == null) return 0;

        // Generate the obituary if it doesn't exist
        if (ObituaryMain.obituary == null) {
            List<class_2561> pages = new ArrayList<>();

            // A page holds at most four deaths, fewer if the lines run out
            Iterator<Map.Entry<UUID, DeathData>> iterator = ObituaryMain.deaths.entrySet().iterator();
            // A full page holds the header plus up to four entries. totalLines starts at 1 for the
            // header.
            int entriesOnPage = 0;
            int totalLines = 1; // Account for the header line
            class_5250 pageText = class_2561.method_43470("");

            while (iterator.hasNext()) {
                // Each entry takes 3 lines. A message that wraps to 2 lines gets 1 padding newline
                // plus the trailing one, so it uses 3 lines.
                int newLines = 3; // Lines reserved for each entry
                Map.Entry<UUID, DeathData> pair = iterator.next();

                // Ensure the death data and message aren't null
                class_2561 deathMessage = pair.getValue().getDeathMessage();

                // Null messages still advance the loop and entriesOnPage. They add no text,
                // though, so a page can end up empty or short.
                if (!(pair.getValue() == null || deathMessage == null)) {
                    newLines -= getLinesInBookPage(deathMessage);
                    pageText.method_10852(deathMessage);
                    // When a message needs more than 3 lines, newLines goes negative and no padding
                    // is added; the entry then takes as many lines as its message.
                    pageText.method_27693("\n".repeat(Math.max(newLines, 0)));
                    pageText.method_27693("\n");
                    totalLines += Math.max(3, 3 - newLines);
                }

                // A page is closed after its fourth entry, when the line count reaches 14, or at
                // the last entry. The last entry always closes a page, so no text is left
                // unflushed.
                if (entriesOnPage < 3 && totalLines < MAX_LINES_PER_PAGE && iterator.hasNext()) {
                    entriesOnPage++;
                    continue;
                }

                pages.add(pageText);
                pageText = class_2561.method_43470("");
                entriesOnPage = 0;
                totalLines = 1;
            }

            int totalPages = pages.size();

            // Generate the menu and header
            List<class_2561> finalPages = new ArrayList<>();
            // The "<<" link goes to page 1. The ">>" link goes to totalPages + 1, one past the
            // last page, which jumps to the end.
            class_5250 pageHeader = class_2561.method_43470("")
                    // << symbols
                    .method_10852(class_2561.method_43470("<<").method_10862(class_2583.field_24360.method_10982(true)
                            .method_10958(new class_2558.class_10605(1))))
                    .method_27693(" == ")
                    .method_10852(class_2561.method_43470("Obituary").method_10862(class_2583.field_24360.method_10982(true)))
                    .method_27693(" == ")
                    .method_10852(class_2561.method_43470(">>").method_10862(class_2583.field_24360.method_10982(true)
                            .method_10958(new class_2558.class_10605(totalPages + 1))))
                    .method_27693("\n");
            // With no deaths the book still gets one page holding only the header.
            if (totalPages > 0) {
                for (class_2561 page : pages) {
                    // Each page gets a copy of the header, because appending to the shared header
                    // would chain the pages together.
                    finalPages.add(pageHeader.method_27661().method_10852(page));
                }
            } else {
                finalPages.add(pageHeader);
            }

            // Use Mojang-given classes to construct data components
            List<class_9262<class_2561>> pagePairs = finalPages.stream().map(
                    page -> new class_9262<class_2561>(page.method_27661(), Optional.of(page.method_27661()))
            ).toList();

            class_9302 content = new class_9302(
                    // Title
                    new class_9262<>("Obituary", Optional.empty()),
                    // Author
                    "SERVER",
                    // Generation
                    0,
                    pagePairs,
                    // Resolved
                    true
            );

            // The cached book is only replaced here. Handlers in ObituaryMain clear it whenever
            // the death map changes.
            ObituaryMain.obituary = new class_1799(class_1802.field_8360);
            ObituaryMain.obituary.method_57379(class_9334.field_49606, content);
        }

        class_1799 book = ObituaryMain.obituary;

        // Show book to player
        if (book != null && book.method_58694(class_9334.field_49606) != null) {
            if (playerName.isEmpty()) {
                // Attempt to display book screen; sometimes an error can occur
                class_3222 player = source.method_44023();
                class_1661 inventory = player.method_31548();
                // Opening a book screen needs the book in the hand. The selected slot briefly
                // holds a copy of the book, the open packet is sent, and the original stack is
                // put back. Each swap is synced so the client sees both states.
                int slot = inventory.method_67532();
                class_1799 itemStack = inventory.method_5438(slot).method_7972();
                try {
                    inventory.method_5447(slot, book.method_7972());
                    player.field_7512.method_34252();
                    player.field_13987.method_14364(new class_3895(class_1268.field_5808));
                } catch (Exception e) {
                    source.method_9213(class_2561.method_43470("Error displaying book: " + e.getMessage()));
                    return 0;
                } finally {
                    // The original item is put back whether or not the book could be shown.
                    inventory.method_5447(slot, itemStack);
                    player.field_7512.method_34252();
                }

                return 1;
            } else {
                // The name is resolved through the server's name-to-id cache, so offline players
                // can be looked up as well.
                class_11561 userNameToIdResolver = source.method_9211().method_73550().comp_4407();
                Optional<class_11560> optionalNameAndId = userNameToIdResolver.method_14515(playerName);
                if (!optionalNameAndId.isEmpty()) {
                    DeathData data = ObituaryMain.deaths.get(optionalNameAndId.get().comp_4422());
                    if (data != null) {
                        source.method_9226(() -> class_2561.method_43470("[Obituary] ").method_10852(data.getDeathMessage()), false);
                        return 1;
                    }
                }

                // This one message covers both an unknown name and a player with no recorded
                // death.
                source.method_9213(class_2561.method_43469("command.deathspectator.executor.notdead", playerName));
                return 0;
            }
        }

        source.method_9213(class_2561.method_43470("Failed to load book"));
        return 0;
    }

    /**
    * Estimates how many lines the text occupies on a written book page
    * */
    public static int getLinesInBookPage(class_2561 text) {
        // Counts wrapped lines by word wrap against PAGE_MAX_WIDTH. Each newline ends a line,
        // whether or not the line is empty. For example, "ab\n" gives 1 line, because the
        // last-line check sees width 0 after the newline.
        if (text == null || text.getString().isEmpty()) {
            return 0;
        }

        final int[] lineCount = {0};
        final int[] currentLineWidth = {0};
        final StringBuilder currentWord = new StringBuilder();
        final boolean[] isBold = {false};

        // Process the text using the visit method to handle styles properly
        text.method_27658((style, content) -> {
            // Bold is read per styled segment. A word that spans segments is measured with
            // whichever bold flag is current when it gets flushed.
            isBold[0] = style.method_10984();

            for (int i = 0; i < content.length(); i++) {
                char c = content.charAt(i);

                if (c == '\n') {
                    // Handle line break
                    addWordToLine(currentWord, currentLineWidth, lineCount, isBold[0]);
                    if (currentLineWidth[0] > 0) {
                        lineCount[0]++;
                        currentLineWidth[0] = 0;
                    } else {
                        // Empty line counts as a line
                        lineCount[0]++;
                    }
                } else {
                    int charWidth = getCharWidth(c, isBold[0]);

                    if (c == ' ') {
                        // Space - finish current word
                        addWordToLine(currentWord, currentLineWidth, lineCount, isBold[0]);

                        // Check if adding a space would exceed the max width
                        if (currentLineWidth[0] + charWidth > PAGE_MAX_WIDTH) {
                            lineCount[0]++;
                            currentLineWidth[0] = charWidth;
                        } else {
                            currentLineWidth[0] += charWidth;
                        }
                    } else {
                        currentWord.append(c);
                    }
                }
            }

            return Optional.empty();
        }, class_2583.field_24360);

        // Add any remaining word
        addWordToLine(currentWord, currentLineWidth, lineCount, isBold[0]);

        // Add the last line if it has content
        if (currentLineWidth[0] > 0) {
            lineCount[0]++;
        }

        return lineCount[0];
    }

    /**
     * Helper method to add a completed word to the current line
     *
     * @param word             The word to add
     * @param currentLineWidth Reference to the current line width
     * @param lineCount        Reference to the current line count
     * @param isBold           Whether the text is bold
     */
    private static void addWordToLine(StringBuilder word, int[] currentLineWidth, int[] lineCount, boolean isBold) {
        if (word.length() == 0) {
            return;
        }

        int wordWidth = calculateWordWidth(word, isBold);

        // If the word alone exceeds the max width, we need to break it
        if (wordWidth > PAGE_MAX_WIDTH) {
            // This logic is a bit simplified for character breaking
            for (int i = 0; i < word.length(); i++) {
                char c = word.charAt(i);
                int charWidth = getCharWidth(c, isBold);

                if (currentLineWidth[0] + charWidth > PAGE_MAX_WIDTH) {
                    lineCount[0]++;
                    currentLineWidth[0] = charWidth;
                } else {
                    currentLineWidth[0] += charWidth;
                }
            }
        } else if (currentLineWidth[0] + wordWidth > PAGE_MAX_WIDTH) {
            // The word doesn't fit on the current line, start a new one
            lineCount[0]++;
            currentLineWidth[0] = wordWidth;
        } else {
            // The word fits on the current line
            currentLineWidth[0] += wordWidth;
        }

        word.setLength(0);
    }

    /**
    * Returns the width of a character in pixels in the written book menu
     *
     * @param c      The character to measure
     * @param isBold Whether the character is bold
     * @return The width of the character in pixels
    **/
    private static int getCharWidth(char c, boolean isBold) {
        int baseWidth = CHAR_WIDTHS.getOrDefault(c, DEFAULT_CHAR_WIDTH);
        // Non-space character width increases by 1 if bold
        return baseWidth + (isBold && c != ' ' ? 1 : 0);
    }

    /**
     * Calculates the total width of a word in pixels
     *
     * @param word   The word to measure
     * @param isBold Whether the word is bold
     * @return The width of the word in pixels
     */
    private static int calculateWordWidth(StringBuilder word, boolean isBold) {
        int width = 0;
        for (int i = 0; i < word.length(); i++) {
            char c = word.charAt(i);
            width += getCharWidth(c, isBold);
        }
        return width;
    }
}
