/*
 * Checks the WebApi and DeviceApi clients against a local HTTP server on WEB_PORT: registering and
 * signing in, binding a light and listing bindings and users, and sending light commands through
 * the cloud with success and error replies. webStandInAnswers waits for the server before any test
 * runs, and pointAddressesAtStandIn redirects the app's address settings so every client URL
 * reaches that server. Both clients answer through callbacks; web and remote put the callback's
 * value into an AtomicReference and poll until it is set.
 */
package com.Welrerio.LEDWifiMagicHome.command2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.Host;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.Common.AppSettings;
import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOModuleItem;
import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOUserAccount;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandBuilder;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import util.codec.PasswordEncoder;
import util.convert.ByteConverter;

/**
 * The cloud clients against the web stand-in (stubs/web, started by stubs/with-lights.sh, which also brings up the
 * stand-in lights): accounts and bindings through WebApi, remote light commands through DeviceApi.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudApiTest {
    /**
     * Falls back to port 8089 when WEB_PORT is not set.
     */
    static final int PORT = Integer.parseInt(System.getenv().getOrDefault("WEB_PORT", "8089"));
    static final String WEB = "http://127.0.0.1:" + PORT;
    /**
     * The MAC of the light that remote commands address.
     */
    static final String BULB = "ACCF23000002"; // stand-in RGBW bulb, newest frames
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void webStandInAnswers() throws Exception {
        // At most 100 tries, each with a 200 ms connect timeout and then a 100 ms pause, so the
        // wait is bounded at about 100 × 300 ms = 30 s.
        for (int i = 0; i < 100; i++) {
            try (Socket s = new Socket()) {
                s.connect(new InetSocketAddress("127.0.0.1", PORT), 200);
                return;
            } catch (java.io.IOException notYet) {
                Thread.sleep(100);
            }
        }
        throw new AssertionError("web stand-in not answering at " + WEB + " (run the tests through stubs/with-lights.sh)");
    }

    @Before
    public void pointAddressesAtStandIn() {
        AppSettings settings = AppSettings.getInstance();
        // Each key is "Address_" plus a built-in URL and each value is the matching local URL, so
        // the clients reach this server instead of the built-in one.
        settings.putString("Address_http://cloud-server.example/WebApi/Cloud/Service.ashx", WEB + "/WebApi/Cloud/Service.ashx");
        settings.putString("Address_https://api.service.example/WebMagicHome/api/", WEB + "/WebMagicHome/api/");
        // Both the https and http forms of the API address are redirected.
        settings.putString("Address_http://api.service.example/WebMagicHome/api/", WEB + "/WebMagicHome/api/");
    }

    /**
     * A null value counts as no answer yet, so a callback that delivers null fails after 10 s as
     * "no callback".
     */
    static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        assertTrue("no callback", Host.await(10000, () -> ref.get() != null));
        return ref.get();
    }

    <T> ApiResult<T> web(java.util.function.Consumer<WebApi.ResultCallback<T>> call) throws InterruptedException {
        AtomicReference<ApiResult<T>> result = new AtomicReference<>();
        // result::set serves as the callback, so whatever ApiResult the call delivers ends up in
        // result.
        call.accept(result::set);
        return await(result);
    }

    /** Sends bytes to the light through the cloud; gives the reply hex, or "error code message". */
    String remote(String mac, byte[] data, int count) throws InterruptedException {
        AtomicReference<String> reply = new AtomicReference<>();
        // count matches the reply length the tests expect: 4 bytes for the power reply ("F0710061"
        // is 8 hex digits) and 14 for a state query.
        DeviceApi.sendDataCommandInBackground(mac, data, count, new DeviceApi.DeviceCallback<String>() {
            public void onSuccess(String hex) { reply.set(hex); }
            // Errors are folded into one string so a test compares a single value; the connection
            // argument is not kept.
            public void onError(int code, String message, int connection) { reply.set("error " + code + " " + message); }
        });
        return await(reply);
    }

    String signedInUser() throws InterruptedException {
        // nanoTime makes a fresh account on every call, so registration never meets the
        // taken-account reply.
        String user = "u" + System.nanoTime() + "@home.example", pwd = PasswordEncoder.encode("secret1");
        assertEquals(0, web((WebApi.ResultCallback<Boolean> cb) -> WebApi.registerUser(context, user, pwd, cb)).getErrorCode());
        assertTrue(web((WebApi.ResultCallback<Boolean> cb) -> WebApi.loginUser(context, user, pwd, cb)).getData());
        return user;
    }

    @Test
    public void registerThenSignInAndWrongPasswordOrTakenAccountRefused() throws Exception {
        String user = "u" + System.nanoTime() + "@home.example", pwd = PasswordEncoder.encode("secret1");
        assertEquals(0, web((WebApi.ResultCallback<Boolean> cb) -> WebApi.registerUser(context, user, pwd, cb)).getErrorCode());
        // Registering the same account a second time gives error code 100.
        assertEquals(100, web((WebApi.ResultCallback<Boolean> cb) -> WebApi.registerUser(context, user, pwd, cb)).getErrorCode());
        // enabled is cleared first, so the test can see that a failed login leaves it false and a
        // successful one sets it.
        WebApi.enabled = false;
        ApiResult<Boolean> wrong = web(cb -> WebApi.loginUser(context, user, PasswordEncoder.encode("secret2"), cb));
        assertEquals(100, wrong.getErrorCode());
        assertFalse(WebApi.enabled);
        ApiResult<Boolean> right = web(cb -> WebApi.loginUser(context, user, pwd, cb));
        assertEquals(0, right.getErrorCode());
        assertTrue(right.getData() && WebApi.enabled);
    }

    @Test
    public void bindLightThenListBoundLightsAndItsUsers() throws Exception {
        String user = signedInUser();
        SOModuleItem module = new SOModuleItem();
        module.MacAddress = BULB;
        module.ModuleID = "AK001-ZJ200";
        module.TimeZoneID = "UTC";
        module.DeviceType = 0x44;
        assertEquals(0, web((WebApi.ResultCallback<Boolean> cb) -> WebApi.bindModule(context, module, null, cb)).getErrorCode());
        ApiResult<List<SOModuleItem>> bound = web(WebApi::getBoundModules);
        assertEquals(0, bound.getErrorCode());
        // Exactly one binding, because the account was created fresh in this test.
        assertEquals(1, bound.getData().size());
        assertEquals(BULB, bound.getData().get(0).MacAddress);
        // DeviceType comes back as it was sent.
        assertEquals(0x44, bound.getData().get(0).DeviceType);
        ApiResult<List<SOUserAccount>> users = web(cb -> WebApi.getBoundUsers(BULB, cb));
        assertTrue(users.getData().stream().anyMatch(a -> a.UserID.equals(user)));
    }

    @Test
    public void remoteCommandSwitchesTheLightAndItsStateComesBack() throws Exception {
        AppSettings.getInstance().putString("AccountUserID", "me@home.example");
        AppSettings.getInstance().putString("AccountUserPwd", "a1b2");
        for (boolean on : new boolean[]{false, true}) {
            // The same four-byte reply comes back for both off and on.
            assertEquals("F0710061", remote(BULB, CommandBuilder.buildPowerCommand(on, true), 4));
            String state = remote(BULB, CommandBuilder.buildQueryCommand(), 14);
            // The hex reply is turned back into bytes and parsed like a reply read from the LAN.
            DeviceStateInfoBase2014 info = CommandBuilder.ResponseParser.parseDeviceState(ByteConverter.toBytes(state));
            assertEquals(on, info.isOn());
        }
        // a remote command leaves the stored account signed in
        assertEquals("me@home.example", AppSettings.getInstance().getString("AccountUserID", ""));
        assertEquals("a1b2", AppSettings.getInstance().getString("AccountUserPwd", ""));
    }

    @Test
    public void errorReplyReachesTheCallersErrorPath() throws Exception {
        // For an unknown MAC, the server's code and message reach onError unchanged.
        assertEquals("error 2 device offline", remote("ACCF230000FF", CommandBuilder.buildQueryCommand(), 14));
    }
}
