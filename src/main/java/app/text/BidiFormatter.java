/*
 * Wraps text with Unicode direction marks and embedding controls so that it keeps its own
 * direction inside a left-to-right or right-to-left context. unicodeWrap guesses the text's
 * overall direction with DirectionHeuristics.DEFAULT_LTR and adds a leading LRM or RLM based on
 * how the text begins. It embeds the text between directional controls when its direction differs
 * from the context, then adds a trailing mark based on how the text ends. The two static scanners
 * find the first and last strong direction, honoring nested embeddings, each through its own
 * DirectionScanner.
 */
package app.text;

import android.text.SpannableStringBuilder;

import app.heuristics.DirectionHeuristic;

public final class BidiFormatter {
    /**
     * Direction of the surrounding context, true for right-to-left; it decides which mark is added
     * and whether embedding is needed.
     */
    public final boolean isRtl;


    /**
     * U+200E LEFT-TO-RIGHT MARK.
     */
    public static final String LRM;


    /**
     * U+200F RIGHT-TO-LEFT MARK.
     */
    public static final String RLM;

    /**
     * Shared formatters for a left-to-right and a right-to-left context.
     */
    public static final BidiFormatter LTR;

    public static final BidiFormatter RTL;

    static {
        LRM = Character.toString('\u200E');
        RLM = Character.toString('\u200F');
        LTR = new BidiFormatter(false);
        RTL = new BidiFormatter(true);
    }


    public BidiFormatter(boolean isRtlContext) {
        isRtl = isRtlContext;
    }


    // Returns -1 for left-to-right, 1 for right-to-left and 0 when no direction is found
    public static int getEntryDirectionality(CharSequence str) {
        DirectionScanner scanner = new DirectionScanner(str);
        // The scan starts at the first character and runs until embeddingLevelDir records a
        // non-zero embedding level.
        scanner.index = 0;
        int embeddingLevelDir = 0;
        int embeddingLevelSeen = 0;
        int strongTypeSeen = 0;

        while (scanner.index < scanner.length && embeddingLevelDir == 0) {
            byte dirType;
            scanner.lastChar = scanner.text.charAt(scanner.index);
            // A high surrogate is read as a full code point and the index moves past both chars;
            // other chars below U+0700 are looked up in DIRECTIONALITY_CACHE, and the rest through
            // Character.getDirectionality.
            if (Character.isHighSurrogate(scanner.lastChar)) {
                int codePoint = Character.codePointAt(scanner.text, scanner.index);
                scanner.index += Character.charCount(codePoint);
                dirType = Character.getDirectionality(codePoint);
            } else {
                scanner.index++;
                char lastChar = scanner.lastChar;
                if (lastChar < '\u0700') {
                    dirType = DirectionScanner.DIRECTIONALITY_CACHE[lastChar];
                } else {
                    dirType = Character.getDirectionality(lastChar);
                }
            }

            switch (dirType) {
                // A strong character outside any embedding decides the result at once; inside an
                // embedding its level is kept and the loop ends.
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                    if (embeddingLevelSeen == 0) {
                        return -1;
                    }
                    embeddingLevelDir = embeddingLevelSeen;
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                    if (embeddingLevelSeen == 0) {
                        return 1;
                    }
                    embeddingLevelDir = embeddingLevelSeen;
                    break;
                // Opening an embedding or override raises the level and remembers its direction; a
                // pop lowers the level and forgets that direction.
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                    embeddingLevelSeen++;
                    strongTypeSeen = -1;
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                    embeddingLevelSeen++;
                    strongTypeSeen = 1;
                    break;
                case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                    embeddingLevelSeen--;
                    strongTypeSeen = 0;
                    break;
                // Boundary neutrals are skipped without ending the scan.
                case Character.DIRECTIONALITY_BOUNDARY_NEUTRAL:
                    break;
                default:
                    // Any other type ends the scan only inside an embedding, since at level 0 this
                    // assigns 0 and the loop goes on.
                    embeddingLevelDir = embeddingLevelSeen;
                    break;
            }
        }
        if (embeddingLevelDir == 0) {
            return 0;
        }
        // If the embedding holding the first character is still open, its direction is the answer.
        // Example: RLE followed by 'a' records level 1 and returns 1, the embedding's direction
        // rather than that of 'a'.
        if (strongTypeSeen != 0) {
            return strongTypeSeen;
        }

        // Otherwise walks back toward the start with previousType, tracking levels until it meets
        // the opener at the recorded level and returns its direction; other types are ignored.
        while (scanner.index > 0) {
            switch (scanner.previousType()) {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                    if (embeddingLevelDir == embeddingLevelSeen) {
                        return -1;
                    }
                    embeddingLevelSeen--;
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                    if (embeddingLevelDir == embeddingLevelSeen) {
                        return 1;
                    }
                    embeddingLevelSeen--;
                    break;
                case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                    embeddingLevelSeen++;
                    break;
            }
        }
        return 0;
    }


    // Returns -1 for left-to-right, 1 for right-to-left and 0 when no direction is found
    public static int getExitDirectionality(CharSequence str) {
        DirectionScanner scanner = new DirectionScanner(str);
        // Scans from the end, so the last strong character, or the embedding around the last
        // character, decides.
        scanner.index = scanner.length;
        int embeddingLevelSeen = 0;
        int lastNonEmbeddingDir = 0;

        while (scanner.index > 0) {
            switch (scanner.previousType()) {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                    if (embeddingLevelSeen == 0) {
                        return -1;
                    }
                    // Inside an embedding only the first level met from the end is kept, so
                    // characters earlier in the text do not change it.
                    if (lastNonEmbeddingDir == 0) {
                        lastNonEmbeddingDir = embeddingLevelSeen;
                    }
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                    if (embeddingLevelSeen == 0) {
                        return 1;
                    }
                    if (lastNonEmbeddingDir == 0) {
                        lastNonEmbeddingDir = embeddingLevelSeen;
                    }
                    break;
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                    // Reaching the opener at the kept level returns its direction; any other
                    // opener closes one level. Example: 'abc' RLE alef PDF: the PDF gives level 1,
                    // alef keeps level 1, and the RLE matches and returns 1.
                    if (lastNonEmbeddingDir == embeddingLevelSeen) {
                        return -1;
                    }
                    embeddingLevelSeen--;
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                    if (lastNonEmbeddingDir == embeddingLevelSeen) {
                        return 1;
                    }
                    embeddingLevelSeen--;
                    break;
                // Walking backwards, a pop means entering an embedding, so the level rises.
                case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                    embeddingLevelSeen++;
                    break;
                case Character.DIRECTIONALITY_BOUNDARY_NEUTRAL:
                    break;
                default:
                    if (lastNonEmbeddingDir == 0) {
                        lastNonEmbeddingDir = embeddingLevelSeen;
                    }
                    break;
            }
        }
        // Reached when the text is empty or no strong direction is settled.
        return 0;
    }


    public final SpannableStringBuilder unicodeWrap(CharSequence str) {
        // The whole-text direction comes from DEFAULT_LTR; a null str returns null before it is
        // read.
        DirectionHeuristic heuristic = DirectionHeuristics.DEFAULT_LTR;
        if (str == null) return null;
        boolean isRtl = heuristic.isRtl(str, str.length());
        SpannableStringBuilder result = new SpannableStringBuilder();

        // entryRtl applies the fixed heuristic for that direction to str. In a left-to-right
        // context LRM is prepended when that reports right-to-left or the text starts
        // right-to-left. In a right-to-left context RLM is prepended when it reports left-to-right
        // or the text starts left-to-right. Otherwise nothing is prepended.
        boolean entryRtl = (isRtl ? DirectionHeuristics.RTL : DirectionHeuristics.LTR).isRtl(str, str.length());
        String exitMark = "";
        result.append(!this.isRtl && (entryRtl || getEntryDirectionality(str) == 1) ? LRM
                : this.isRtl && (!entryRtl || getEntryDirectionality(str) == -1) ? RLM : "");

        // When the text's direction differs from the context, the text is enclosed between RLE
        // (U+202B) or LRE (U+202A) and PDF (U+202C), so its characters lay out in their own
        // direction.
        if (isRtl != this.isRtl) {
            result.append(isRtl ? '\u202B' : '\u202A');
            result.append(str);
            result.append('\u202C');
        } else {
            result.append(str);
        }

        // The trailing mark follows the same rule as the leading one but consults
        // getExitDirectionality, so it depends on how the text ends.
        boolean exitRtl = (isRtl ? DirectionHeuristics.RTL : DirectionHeuristics.LTR).isRtl(str, str.length());
        if (!this.isRtl && (exitRtl || getExitDirectionality(str) == 1)) {
            exitMark = LRM;
        } else if (this.isRtl && (!exitRtl || getExitDirectionality(str) == -1)) {
            exitMark = RLM;
        }
        result.append(exitMark);

        return result;
    }
}
