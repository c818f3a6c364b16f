package app.expr;

/**
 * Base class for the tokens of an expression; {@code kind} tells which sort of token it is.
 */
public abstract class Token {
    public final int kind;


    /**
     * The kind is fixed at construction, and each subclass passes its own constant.
     */
    public Token(int kind) {
        this.kind = kind;
    }
}
