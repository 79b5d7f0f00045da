package io.renririo.junk.removal.common;

// Marks a source value that has not been emitted yet.
final class NotSet {
    /**
     * The only instance, compared by identity.
     */
    public static final NotSet NOT_SET = new NotSet();

    private NotSet() {
    }
}
