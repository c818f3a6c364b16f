/*
 * Wraps exp4j's builder for the calculator keypad. parse only calls build, so the syntax and
 * operators are exactly exp4j's defaults, and invalid text fails there.
 */
package app.category;

import net.objecthunter.exp4j.Expression;
import net.objecthunter.exp4j.ExpressionBuilder;

/**
 * The calculator keypad's arithmetic: parses the typed text ("12*3/4") with exp4j.
 */
public final class ExpressionParser extends ExpressionBuilder {

    public ExpressionParser(String expression) {
        super(expression);
    }

    /** Parses the text; evaluate() on the result gives its value. */
    public Expression parse() {
        return build();
    }
}
