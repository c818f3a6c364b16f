package C4;

/**
 * The system bar padding listener (insets.InsetsListener) under the name a screen uses.
 */
public class l_2 extends insets.InsetsListener {

    public l_2(int kind) {
        super(kind);
    }
}
