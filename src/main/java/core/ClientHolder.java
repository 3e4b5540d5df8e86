package core;

import clients.ClientOptions;
import loader.LoadedClient;

public class ClientHolder {

    /**
     * This stays null until a load succeeds, and is null again after a close or failure.
     */
    public static LoadedClient activeClient = null;

    public static final ClientOptions client = new ClientOptions(new ClientOptions.Builder()); //this just constructs the options object.
}
