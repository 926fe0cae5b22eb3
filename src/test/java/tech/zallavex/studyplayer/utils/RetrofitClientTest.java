package tech.zallavex.studyplayer.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import tech.zallavex.stub.backend.BackendServer;

public class RetrofitClientTest {
    /** The two AuthApi calls, typed loosely so the test needs no DTO classes. */
    interface Auth {
        @POST("v1/auth/send-code") Call<JsonObject> sendCode(@Body Map<String, String> body);
        @POST("v1/auth/register") Call<JsonObject> register(@Body Map<String, String> body);
        @POST("v1/auth/login") Call<JsonObject> login(@Body Map<String, String> body);
    }

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer(0);
        server.start();
        System.setProperty(RetrofitClient.HOST_PROPERTY, server.origin());
    }

    @After
    public void tearDown() {
        System.clearProperty(RetrofitClient.HOST_PROPERTY);
        server.stop();
    }

    @Test
    public void loginRefusesWrongPasswordAndGivesTokenForRightOne() throws Exception {
        assertEquals("http://127.0.0.1:1/x", RetrofitClient.url("https://app.example:4443/x").replaceFirst(":\\d+/", ":1/"));
        Auth auth = RetrofitClient.getClientOnChildThread().create(Auth.class);
        String phone = "13800000000";
        Map<String, String> account = Map.of("username", "amy", "phone", phone, "password", "Secret123");

        assertFalse("register without a sent code", auth.register(account).execute().body().get("success").getAsBoolean());
        JsonObject sent = auth.sendCode(Map.of("phone", phone, "type", "register")).execute().body();
        assertEquals(6, sent.getAsJsonObject("data").get("code").getAsString().length());
        assertTrue(auth.register(account).execute().body().get("success").getAsBoolean());

        JsonObject wrong = auth.login(Map.of("userIdentifier", "amy", "password", "wrong", "deviceId", "d1")).execute().body();
        assertFalse(wrong.get("success").getAsBoolean());
        assertFalse(wrong.has("data"));

        JsonObject right = auth.login(Map.of("userIdentifier", phone, "password", "Secret123", "deviceId", "d1")).execute().body();
        assertTrue(right.get("success").getAsBoolean());
        assertEquals(3, right.getAsJsonObject("data").get("token").getAsString().split("\\.").length);
        assertEquals("FREE", right.getAsJsonObject("data").get("payPlan").getAsString());
    }
}
