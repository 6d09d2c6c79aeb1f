package com.telronia.ws;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.telronia.AppConfig;
import com.telronia.TestSupport;
import com.telronia.pojo.Base;
import com.telronia.pojo.FCMData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WebServiceTest {

    @Test
    public void notFoundAndNoServerGiveNullToTheListenerOnTheMainThread() throws Exception {
        int deadPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            deadPort = socket.getLocalPort();
        }
        String[] urls = {TestSupport.SERVER.getBaseUrl() + AppConfig.Params.READ + "GetNothing",
                "http://127.0.0.1:" + deadPort + "/AOMC/" + AppConfig.Params.READ + "GetCountry"};
        Map<Integer, String> results = new HashMap<>();
        WsCallCompleteListener listener = (result, code) ->
                results.put(code, Looper.myLooper() == Looper.getMainLooper() ? String.valueOf(result) : "off main");

        for (int i = 0; i < urls.length; i++) {
            new AsyncWebServiceAdapter<Map<String, String>, Base>()
                    .getResponseObject(new WebService<>(new HashMap<>(), urls[i], Base.class, 0), listener, 41 + i);
        }
        TestSupport.waitFor(() -> results.size() == 2);

        assertEquals("null", results.get(41));
        assertEquals("null", results.get(42));
    }

    @Test
    public void getSendsTheMapAsQueryAndPostSendsTheJsonBody() {
        TestSupport.SERVER.clearReceived();
        Map<String, String> param = new LinkedHashMap<>();
        param.put("Username", "asha");
        param.put("Password", "secret1");
        param.put("Note", "a b&c=d/é");

        Base login = new WebService<>(param, AppConfig.Params.GET_LOGIN_DETAILS, Base.class, 0).getResponse();

        assertEquals("AOMC1001", login.getUserDetailsList().get(0).getRegNo());
        JsonObject query = TestSupport.SERVER.received("GetLoginDetail").get(0);
        assertEquals(3, query.size());
        assertEquals("a b&c=d/é", query.get("Note").getAsString());
        assertEquals("secret1", query.get("Password").getAsString());

        FCMData token = new FCMData();
        token.setImeiNo("356938035643809");
        token.setFirebaseInstanceId("token-1");
        token.setAppName("AOMC");
        token.setPlatform("Android");

        Base added = new WebService<>(token, AppConfig.Params.ADD_DEVICE_TOKEN, Base.class, 1).getResponse();

        assertEquals(0L, added.getErrorCode().longValue());
        JsonObject body = TestSupport.SERVER.received("AddDeviceToken").get(0);
        assertEquals("356938035643809", body.get("IMEINo").getAsString());
        assertEquals("token-1", body.get("DeviceRegID").getAsString());
        assertEquals("AOMC", body.get("AppName").getAsString());
        assertEquals("Android", body.get("Platform").getAsString());
    }
}
