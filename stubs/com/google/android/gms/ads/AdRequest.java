// Stands in for the ads SDK's AdRequest (also the name clients.ClientOptions): a request holds
// nothing here, since no ad server is asked.
package com.google.android.gms.ads;

public class AdRequest {

    public AdRequest(Builder builder) {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
