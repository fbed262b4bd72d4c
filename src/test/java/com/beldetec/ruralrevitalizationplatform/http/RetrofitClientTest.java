/*
 * Robolectric tests that drive RetrofitClient against a local MockWebServer. In each test a canned
 * reply is queued, a call is made through the client, and the test then idles the main looper
 * until the Listener records a callback. The tests check the request line and form body, the
 * progress dialog around login, the prompt dialog on failures (including the login flag cleared
 * for message 2000), how HttpRequest turns annotated fields into parameters, and that a
 * self-signed HTTPS server is refused. The base URL is set as a system property before
 * RetrofitClient.init runs. Both steps are redone when a test switches the server to HTTPS.
 */
package com.beldetec.ruralrevitalizationplatform.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.beldetec.ruralrevitalizationplatform.activity.LoginActivity;
import com.beldetec.ruralrevitalizationplatform.annotation.RequestParametersIgnore;
import com.beldetec.ruralrevitalizationplatform.annotation.RequestParametersJson;
import com.beldetec.ruralrevitalizationplatform.annotation.RequestParametersKey;
import com.beldetec.ruralrevitalizationplatform.http.bean.HttpResult;
import com.beldetec.ruralrevitalizationplatform.http.bean.user.UserInfoBean;
import com.beldetec.ruralrevitalizationplatform.http.request_bean.HttpRequest;
import com.beldetec.ruralrevitalizationplatform.http.request_bean.common.CheckVersionRequestBean;
import com.beldetec.ruralrevitalizationplatform.http.request_bean.user.LoginRequestBean;
import com.google.gson.JsonParser;

import java.net.InetAddress;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProgressDialog;

import retrofit2.Call;

@RunWith(RobolectricTestRunner.class)
public class RetrofitClientTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own server, port and
     * reply queue.
     */
    private final MockWebServer server = new MockWebServer();
    private LoginActivity activity;

    /** Records what CallbackCommon hands on; onFailure answers false, so CallbackCommon shows its dialog. */
    static class Listener<T> implements OnHttpResultListener<T> {
        /**
         * Set by either callback; await polls it until it turns true.
         */
        boolean done;
        T result;
        Throwable throwable;

        @Override
        public void onResponse(Call<T> call, T httpResult) {
            result = httpResult;
            done = true;
        }

        @Override
        public boolean onFailure(Call<T> call, T httpResult, Throwable t) {
            result = httpResult;
            throwable = t;
            done = true;
            return false;
        }
    }

    @Before
    public void setUp() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        pointClientAtServer();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // Clearing the property keeps one test's server address from leaking into the next test in
        // the same JVM.
        System.clearProperty("ruralplatform.base_url");
    }

    private void pointClientAtServer() {
        // server.url gives the local address with the /ESCMS/mobile/ path, and an https scheme
        // once useHttps has been called. The trailing slash is needed because Retrofit refuses a
        // base URL without one, and relative paths such as login.do resolve against it.
        System.setProperty("ruralplatform.base_url", server.url("/ESCMS/mobile/").toString());
        RetrofitClient.init();
    }

    private static void await(Listener<?> listener) throws InterruptedException {
        // Up to 1000 rounds of 10 ms, about ten seconds. Each round idles the main looper so that
        // posted callbacks and dialog work run on the test thread.
        for (int i = 0; i < 1000 && !listener.done; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if neither callback arrived within the limit.
        assertTrue(listener.done);
    }

    /**
     * Helper for the failure cases: it queues one reply with the given status and body, logs in as
     * farmer/secret, and waits for the callback.
     */
    private Listener<HttpResult<UserInfoBean>> login(String body, int code) throws InterruptedException {
        server.enqueue(new MockResponse().setResponseCode(code).setBody(body));
        Listener<HttpResult<UserInfoBean>> listener = new Listener<>();
        RetrofitClient.getInstance().Login(activity, new HttpRequest<>(new LoginRequestBean("farmer", "secret")), listener);
        await(listener);
        return listener;
    }

    private static String shownMessage() {
        // The prompt must be the newest dialog shown in this test, it must be AppCompat's
        // AlertDialog, and it must still be showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        // The title is looked up by AppCompat's alertTitle id because the dialog is the androidx
        // AlertDialog; the message uses the platform's android.R.id.message.
        assertEquals("提示", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void loginPostsTheFormBehindAProgressDialogAndHandsOnTheUser() throws Exception {
        server.enqueue(new MockResponse().setBody(
                "{\"success\":true,\"message\":\"\",\"data\":{\"userId\":\"7\",\"userName\":\"farmer\",\"realName\":\"王芳\"}}"));
        Listener<HttpResult<UserInfoBean>> listener = new Listener<>();
        RetrofitClient.getInstance().Login(activity, new HttpRequest<>(new LoginRequestBean("farmer", "secret")), listener);

        // Checked before await because the call is asynchronous; the progress dialog must already
        // be up when Login returns.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        assertEquals("请稍后...", ((ShadowProgressDialog) shadowOf(progress)).getMessage().toString());
        await(listener);

        // Once the callback has run, the progress dialog must have been dismissed.
        assertFalse(progress.isShowing());
        RecordedRequest request = server.takeRequest();
        // The full request line pins both the POST method and the path made from the base URL plus
        // login.do.
        assertEquals("POST /ESCMS/mobile/login.do HTTP/1.1", request.getRequestLine());
        String form = request.getBody().readUtf8();
        // Checked with contains because HttpRequest collects parameters in a HashMap, so the order
        // of fields in the body is not fixed; the body is passed as the message so a failure shows
        // it.
        assertTrue(form, form.contains("userName=farmer") && form.contains("password=secret"));
        assertNull(listener.throwable);
        // The user is read from data, which is parsed into UserInfoBean through HttpResult's type
        // argument.
        assertEquals("7", listener.result.getData().getUserId());
        assertEquals("王芳", listener.result.getData().getRealName());
    }

    @Test
    public void failuresShowThePromptDialog() throws Exception {
        // A 200 reply with success false still counts as a failure: onFailure receives the parsed
        // result, and its message is the text the dialog shows.
        Listener<HttpResult<UserInfoBean>> listener = login("{\"success\":false,\"message\":\"密码错误\"}", 200);
        assertEquals("密码错误", listener.result.getMessage());
        assertEquals("密码错误", shownMessage());

        // Message "2000" clears the saved login flag once 确定 is tapped.
        SharedPreferences preferences = activity.getSharedPreferences("ruralrevitalizationplatform", Context.MODE_PRIVATE);
        // commit writes synchronously, unlike apply, so the flag is stored before the next login
        // starts.
        preferences.edit().putBoolean("isLogin", true).commit();
        login("{\"success\":false,\"message\":\"2000\"}", 200);
        assertEquals("2000", shownMessage());
        // The flag is still set while the dialog is open; only the positive button clears it.
        assertTrue(preferences.getBoolean("isLogin", false));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // AlertDialog delivers a button click to its listener through a posted message, so the
        // looper is idled before the flag is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(preferences.getBoolean("isLogin", true));

        // A 500 reply with an empty body yields no parsed result, so result stays null and the
        // dialog falls back to the generic network message.
        listener = login("", 500);
        assertNull(listener.result);
        assertEquals("请检查网络状态", shownMessage());
    }

    @Test
    public void checkVersionPostsTheVersionCodeWithoutAProgressDialog() throws Exception {
        server.enqueue(new MockResponse().setBody(
                "{\"success\":true,\"message\":\"\",\"data\":{\"versionCode\":102,\"versionName\":\"v1.0.2\"}}"));
        // With Object as the type argument, Gson parses data into a plain map, which is why the
        // result is cast to Map below.
        Listener<HttpResult<Object>> listener = new Listener<>();
        RetrofitClient.getInstance().CheckVersion(activity, new HttpRequest<>(new CheckVersionRequestBean()), listener);

        // Null because no dialog has been shown in this test: CheckVersion, unlike Login, puts up
        // no progress dialog.
        assertNull(ShadowDialog.getLatestDialog());
        await(listener);

        RecordedRequest request = server.takeRequest();
        assertEquals("/ESCMS/mobile/appVersion.do", request.getPath());
        // The whole body is versionCode=101: the bean's only field holds BuildConfig.VERSION_CODE,
        // which is 101 in this build, and no data entry is added because no field is marked for
        // JSON.
        assertEquals("versionCode=101", request.getBody().readUtf8());
        assertEquals("v1.0.2", ((Map<?, ?>) listener.result.getData()).get("versionName"));
    }

    /**
     * Has one field for each rule of getRequestParameters: a static field, a renamed key, an
     * ignored field, an ignore turned off, two JSON fields (one named, one not) and a null value.
     */
    static class AnnotatedBean {
        static String shared = "left out";
        @RequestParametersKey("user_name")
        String name = "farmer";
        @RequestParametersIgnore
        String token = "left out";
        @RequestParametersIgnore(false)
        String area = "north";
        @RequestParametersJson("crop")
        String cropName = "rice";
        @RequestParametersJson
        int acres = 12;
        String note = null;
    }

    @Test
    public void requestParametersFollowTheAnnotations() {
        Map<String, String> parameters = new HttpRequest<>(new AnnotatedBean()).getRequestParameters();

        // Three entries: user_name and area as plain fields, plus data holding cropName as crop
        // and acres as acres. shared, token and the null note are dropped.
        assertEquals(3, parameters.size());
        assertEquals("farmer", parameters.get("user_name"));
        assertEquals("north", parameters.get("area"));
        // Compared as parsed JSON because the key order inside data follows getDeclaredFields,
        // which promises no order.
        assertEquals(new JsonParser().parse("{\"crop\":\"rice\",\"acres\":12}"), new JsonParser().parse(parameters.get("data")));
    }

    @Test
    public void aSelfSignedServerIsRefused() throws Exception {
        HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName("127.0.0.1").build();
        // false serves HTTPS directly rather than tunnelling through a CONNECT proxy.
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false);
        // Re-initialised so the client picks up the new https base URL.
        pointClientAtServer();
        Listener<HttpResult<Object>> listener = new Listener<>();
        RetrofitClient.getInstance().CheckVersion(activity, new HttpRequest<>(new CheckVersionRequestBean()), listener);
        await(listener);

        // The throwable is passed as the message so a different failure shows what it actually
        // was.
        assertTrue(String.valueOf(listener.throwable), listener.throwable instanceof SSLHandshakeException);
        // No request is recorded because the handshake fails before any HTTP request reaches the
        // server.
        assertEquals(0, server.getRequestCount());
        assertEquals("请检查网络状态", shownMessage());
        // The trust manager is also called directly, to show that it rejects this certificate
        // itself. ECDHE_ECDSA fits the EC key that HeldCertificate generates by default.
        assertThrows(CertificateException.class, () -> HttpsTrustManager.httpsTrustManager.checkServerTrusted(
                new X509Certificate[]{certificate.certificate()}, "ECDHE_ECDSA"));
    }
}
