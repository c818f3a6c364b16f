/*
 * Returns every payload unchanged, so no content is ever consumed.
 */
package app.compat;

public final class PassThroughReceiver implements ContentReceiver {
    @Override
    public final ContentPayload onReceive(ContentPayload contentPayload) {
        return contentPayload;
    }
}
