/*
 * Describes a client API as a name plus a builder that creates its client, with an interface for a
 * client's connect, scope, feature and disconnect calls and a family of option types. Building
 * goes through AbstractClientBuilder, whose buildClient has to be overridden.
 */
package auth.api;

import android.accounts.Account;
import android.content.Context;
import android.os.Looper;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import connection.ConnectionCallback;
import connection.ConnectionFailureListener;
import feature.Feature;
import remote.RemoteService;

import java.util.Set;

public final class Api<O extends Api.ApiOptions> {
    public final String name;
    public final AbstractClientBuilder<?, O> clientBuilder;

    /**
     * The client key ties the builder's client type C to this API at compile time; only the name
     * and builder are kept.
     */
    public <C extends Client> Api(@RecentlyNonNull String name, @RecentlyNonNull AbstractClientBuilder<C, O> clientBuilder, @RecentlyNonNull AnyClientKey<C> clientKey) {
        this.name = name;
        this.clientBuilder = clientBuilder;
    }

    public static final class AnyClientKey<C extends Client> extends ClientKey<C> {
    }

    public static class ClientKey<C> {
    }

    /**
     * A client is expected to be connected through connect before isConnected reports true, and
     * closed with disconnect, which takes a reason string.
     */
    public interface Client {
        void connect(@RecentlyNonNull com.google.android.gms.common.internal.a_2.e_2 callbacks);

        boolean isConnected();

        Set<Scope> getScopes();

        /**
         * Receives a remote service together with the set of scopes to use with it.
         */
        void getRemoteService(RemoteService service, Set<Scope> scopes);

        void disconnect(@RecentlyNonNull String reason);

        boolean requiresSignIn();

        int getMinApkVersion();

        boolean requiresAccount();

        @RecentlyNonNull
        Feature[] getAvailableFeatures();

        @RecentlyNonNull
        String getEndpointPackageName();

        @RecentlyNullable
        String getAttributionTag();

        void setConnectionCallbacks(@RecentlyNonNull com.google.android.gms.common.internal.a_2.c_2 connectionCallbacks);

        boolean isSigned();
    }

    /**
     * T is bound to Client, so each builder produces an object with the connection methods above.
     */
    public static abstract class AbstractClientBuilder<T extends Client, O> extends BaseClientBuilder<T, O> {
        @Deprecated
        @RecentlyNonNull
        public T buildClientDeprecated(@RecentlyNonNull Context context, @RecentlyNonNull Looper looper, @RecentlyNonNull com.google.android.gms.common.internal.b_2 clientSettings, @RecentlyNonNull O options, @RecentlyNonNull ClientListeners.ConnectionCallbacks connectionCallbacks, @RecentlyNonNull ClientListeners.OnConnectionFailedListener connectionFailedListener) {
            // Forwards every argument unchanged to buildClient, so both entry points share one
            // implementation and fail the same way if it is not overridden.
            return buildClient(context, looper, clientSettings, options, connectionCallbacks, connectionFailedListener);
        }

        @RecentlyNonNull
        public T buildClient(@RecentlyNonNull Context context, @RecentlyNonNull Looper looper, @RecentlyNonNull com.google.android.gms.common.internal.b_2 clientSettings, @RecentlyNonNull O options, @RecentlyNonNull ConnectionCallback connectionCallbacks, @RecentlyNonNull ConnectionFailureListener connectionFailedListener) {
            // Throws UnsupportedOperationException whenever a subclass does not override this
            // method, so an Api with a bare builder cannot create a client.
            throw new UnsupportedOperationException("buildClient must be implemented");
        }
    }

    public static abstract class BaseClientBuilder<T, O> {
    }

    /**
     * Option types passed to the builder; an API with nothing to configure uses the shared
     * NO_OPTIONS value.
     */
    public interface ApiOptions {
        @RecentlyNonNull
        final NoOptions NO_OPTIONS = new NoOptions();

        /**
         * For APIs whose options name the Android account to act for.
         */
        interface HasAccountOptions extends ApiOptions {
            @RecentlyNonNull
            Account getAccount();
        }

        /**
         * For APIs that act for a Google sign-in account, which may be absent.
         */
        interface HasGoogleSignInOptions extends ApiOptions {
            @RecentlyNullable
            GoogleSignInAccount getGoogleSignInAccount();
        }

        final class NoOptions implements ApiOptions {
            public NoOptions() {
            }
        }
    }
}
