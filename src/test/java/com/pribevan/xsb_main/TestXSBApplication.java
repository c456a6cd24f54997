package com.pribevan.xsb_main;

import stub.server.StubServer;

/**
 * The app under Robolectric (which picks Test + the manifest's Application by name): the stub server is up before
 * the app starts, as the backend is for the real app.
 */
public class TestXSBApplication extends XSBApplication {

    @Override
    public void onCreate() {
        try {
            StubServer.start();
        } catch (IllegalStateException alreadyServing) {
            // another Robolectric sandbox of this run holds the port: that server answers
        }
        super.onCreate();
    }
}
