/*
 * Wraps a MutexImpl as a three-argument VersionCheck: invoke passes first only to b_2.a, then
 * calls MutexImpl.createHandler with null, second and third.
 */
package app.sync;

import function.VersionCheck;

public final class OwnedMutexCall implements VersionCheck {
    public final MutexImpl owner;

    public OwnedMutexCall(MutexImpl mutexImpl) {
        this.owner = mutexImpl;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        android.support.v4.media.session.b_2.a(first);
        return MutexImpl.createHandler(this.owner, null, second, third);
    }
}
