/*
 * Checks Api, its nested builder and options types, and MissingFeatureException. An Api keeps the
 * exact name and builder it was constructed with. A builder that overrides buildClient gets all
 * six arguments from buildClientDeprecated, in order and unchanged, and its client is returned. A
 * dynamic proxy stands in as the client; every method on it returns null, and the tests use it
 * only for identity checks with assertSame.
 */
package auth.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.b_2;

import connection.ConnectionCallback;
import connection.ConnectionFailureListener;
import feature.Feature;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Api keeps its name and builder; MissingFeatureException's message. */
@RunWith(RobolectricTestRunner.class)
public class ApiTest {
    /**
     * The invocation handler answers every call with null, so the proxy needs no real client
     * behaviour.
     */
    private final Api.Client client = (Api.Client) Proxy.newProxyInstance(
            Api.Client.class.getClassLoader(), new Class<?>[] {Api.Client.class}, (p, m, a) -> null);

    @Test
    public void keepsNameAndBuilder() {
        Api.AbstractClientBuilder<Api.Client, Api.ApiOptions.NoOptions> builder =
                new Api.AbstractClientBuilder<Api.Client, Api.ApiOptions.NoOptions>() {};
        Api<Api.ApiOptions.NoOptions> api = new Api<>("Test.API", builder, new Api.AnyClientKey<>());
        assertEquals("Test.API", api.name);
        assertSame(builder, api.clientBuilder);
        assertTrue(Api.ApiOptions.NO_OPTIONS instanceof Api.ApiOptions.NoOptions);
        // A builder that does not override buildClient cannot make a client.
        assertEquals("buildClient must be implemented", assertThrows(UnsupportedOperationException.class,
                () -> builder.buildClientDeprecated(null, null, null, null, null, null)).getMessage());
    }

    @Test
    public void deprecatedBuildForwards() {
        List<Object> seen = new ArrayList<>();
        Api.AbstractClientBuilder<Api.Client, Api.ApiOptions.NoOptions> builder =
                new Api.AbstractClientBuilder<Api.Client, Api.ApiOptions.NoOptions>() {
                    @Override
                    public Api.Client buildClient(Context context, Looper looper, b_2 settings, Api.ApiOptions.NoOptions options,
                                                  ConnectionCallback callbacks, ConnectionFailureListener failed) {
                        // Recording each argument as it arrives lets the test compare both order
                        // and identity with what was passed in.
                        seen.addAll(Arrays.asList(context, looper, settings, options, callbacks, failed));
                        return client;
                    }
                };
        Context context = RuntimeEnvironment.getApplication();
        b_2 settings = new b_2();
        // These ClientListeners instances arrive in parameters typed as ConnectionCallback and
        // ConnectionFailureListener. The list comparison below uses equals, which is identity for
        // these anonymous instances, so the forward must pass the same objects.
        ClientListeners.ConnectionCallbacks callbacks = new ClientListeners.ConnectionCallbacks() {};
        ClientListeners.OnConnectionFailedListener failed = new ClientListeners.OnConnectionFailedListener() {};
        assertSame(client, builder.buildClientDeprecated(context, Looper.getMainLooper(), settings,
                Api.ApiOptions.NO_OPTIONS, callbacks, failed));
        // The main looper is fetched twice, but it is the same object each time, so both lists
        // hold equal elements.
        assertEquals(List.of(context, Looper.getMainLooper(), settings, Api.ApiOptions.NO_OPTIONS, callbacks, failed), seen);
    }

    @Test
    public void missingFeatureMessage() {
        // The message is "Missing " followed by the feature. A null feature does not throw; it
        // yields "Missing null".
        Feature feature = new Feature("maps");
        MissingFeatureException e = new MissingFeatureException(feature);
        assertSame(feature, e.feature);
        assertEquals("Missing maps", e.getMessage());
        assertEquals("Missing null", new MissingFeatureException(null).getMessage());
    }
}
