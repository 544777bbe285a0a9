package com.tuya.smart.app;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.CloudServer;

/**
 * A test of the app with the cloud stand-in running.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class CloudTest {

    protected CloudServer cloud;

    @Before
    public void startCloud() throws Exception {
        cloud = CloudServer.start();
    }

    @After
    public void stopCloud() {
        cloud.stop();
    }
}
