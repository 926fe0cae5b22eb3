/*
 * Callback holding three captured objects whose invoke runs a resource group DAO query for kind 0
 * and forwards to Transformations.e for any other kind. The fields are typed Object so one class
 * can hold either set.
 */
package unnamed;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Transformations;

import java.io.Serializable;

import tech.zallavex.studyplayer.data.db.resource.ResourceGroupDao_Impl;

public final class LiveDataFunction implements LiveDataSource {

    public final int kind;
    public final Object repository;
    public final Serializable source;
    public final Object mediator; // MediatorLiveData<X>

    public LiveDataFunction(Object repository, Serializable source, Object mediator, int kind) {
        this.kind = kind;
        this.repository = repository;
        this.source = source;
        this.mediator = mediator;
    }

    @Override
    public final Object invoke(Object x) {

        switch(kind) {

            // Here source and mediator must both be Strings and x a Resource2, or the casts throw
            // ClassCastException.
            case 0:
                return ResourceGroupDao_Impl.runQuery(
                        (ResourceGroupDao_Impl) repository,
                        (String) source,
                        (String) mediator,
                        (Resource2) x
                );

            // Every kind other than 0 lands here, casting the captured objects to the second set
            // of types.
            default:
                return Transformations.e(
                        (LiveDataSource) repository,
                        (Reference2) source,
                        (MediatorLiveData) mediator,
                        x);
        }
    }
}
