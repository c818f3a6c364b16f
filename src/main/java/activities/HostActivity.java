package activities;

/**
 * The screens' base activity under the name the envelope click listener casts to.
 */
public class HostActivity extends app.host.HostActivity {
}
