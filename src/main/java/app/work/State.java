package app.work;

/**
 * Shared SUCCESS and IN_PROGRESS instances; interface fields are implicitly public static final.
 */
public interface State {
    Success SUCCESS = new Success();
    InProgress IN_PROGRESS = new InProgress();
}
