package androidx.activity;

/**
 * EdgeToEdge under its short name: a lets the activity draw behind the system bars.
 */
public final class q_2 {
    private q_2() {
    }

    public static void a(ComponentActivity activity) {
        EdgeToEdge.enable(activity);
    }
}
